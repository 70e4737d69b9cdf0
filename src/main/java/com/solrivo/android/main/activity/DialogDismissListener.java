package com.solrivo.android.main.activity;

import android.content.DialogInterface;

/**
 * Drops the closed dialog from the activity, so the next showDialog builds it again around the
 * stored value.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;
    final int id;

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        this.activity.removeDialog(this.id);
    }

    DialogDismissListener(final MainActivity activity, final int id) {
        this.activity = activity;
        this.id = id;
    }
}
