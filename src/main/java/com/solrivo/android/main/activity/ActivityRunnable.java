package com.solrivo.android.main.activity;

/**
 * SlideShowActivity's timer step. Kind 1 shows the next picture, which posts this runnable again.
 */
final class ActivityRunnable implements Runnable {
    final SlideShowActivity activity;
    final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                this.activity.showNextImage();
                break;
        }
    }

    ActivityRunnable(final SlideShowActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
