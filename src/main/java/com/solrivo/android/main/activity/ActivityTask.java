package com.solrivo.android.main.activity;

import android.app.WallpaperManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.bithy.android.lwpayeshatakia.R;

import app.gallery.ImageRegistry;
import app.picture.ImageUtils;

/**
 * MainActivity's steps, by kind: 0 one slideshow step; 1 loads the registry (run on a thread of
 * its own); 2 the first step of the loop, as onResume takes it; 3 clears the live wallpaper (run on
 * a thread of its own). Kinds 1 and 3 post kinds 4 and 5, their ends on the main thread.
 */
final class ActivityTask implements Runnable {
    final MainActivity activity;
    final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                activity.advanceSlideshow();
                break;
            case 1:
                ImageUtils.loadPictures(activity.getApplicationContext());
                activity.handler.post(new ActivityTask(activity, 4));
                break;
            case 2:
                activity.advanceSlideshow();
                activity.refreshLeftImages();
                break;
            case 3:
                // Any failure is printed; the screen is restored either way and shows the state
                // the system reports.
                try {
                    WallpaperManager.getInstance(activity).clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.handler.post(new ActivityTask(activity, 5));
                break;
            case 4:
                activity.imagesLoaded.set(true);
                // A screen that is not in front starts the loop from onResume instead.
                if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                        && ImageRegistry.getInstance().size() > 0) {
                    MainActivity.startSlideshow(activity);
                }
                break;
            case 5:
                ((TextView) activity.findViewById(R.id.tv_remove)).setText(R.string.label_remove_live);
                activity.updateLiveWallpaperState();
                break;
        }
    }

    ActivityTask(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
