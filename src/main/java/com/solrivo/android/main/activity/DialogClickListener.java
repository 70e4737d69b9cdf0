package com.solrivo.android.main.activity;

import android.content.DialogInterface;

import com.solrivo.android.main.utility.AppUtils;

/**
 * Stores a row picked in one of MainActivity's dialogs (ids as in onCreateDialog) and closes the
 * dialog. The OK and Cancel buttons, whose which is negative, only close it.
 */
final class DialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final int id;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (which >= 0) {
            switch (this.id) {
                case 0:
                    // Rows 0, 1 and 2 are seconds, minutes and hours.
                    AppUtils.putInt(activity, "3", which == 0 ? 1 : (which == 1 ? 60 : 3600));
                    activity.updateUnitText();
                    break;
                case 1:
                    // Row N holds the amount N + 1; the same goes for the count and the speed.
                    AppUtils.putInt(activity, "4", which + 1);
                    activity.updateTimeText();
                    break;
                case 2:
                    AppUtils.putInt(activity, "H", which + 1);
                    activity.updateMaxImageText();
                    // FlyingView rereads the count itself; this redraws it at once.
                    activity.flyingView.invalidate();
                    break;
                case 3:
                    AppUtils.putInt(activity, "I", which + 1);
                    activity.updateSpeedText();
                    activity.flyingView.invalidate();
                    break;
            }
        }
        dialog.dismiss();
    }

    DialogClickListener(final MainActivity activity, final int id) {
        this.activity = activity;
        this.id = id;
    }
}
