/*
 * Inserts or deletes the picture row for every item in a GalleryAdderActivity adapter, choosing
 * the action from the mode given at construction, and logs how long the work took.
 */
package com.solrivo.android.main.activity;

import android.util.Log;

import models.TrackedName;
import app.picture.ImageUtils;

final class FavoriteSyncRunnable implements Runnable {
    final GalleryAdderActivity activity;
    final int mode;

    @Override
    public final void run() {
        // Runs all the inserts or deletes inside one transaction, so they are committed together
        // at the end.
        activity.database.beginTransaction();
        final long currentTimeMillis = System.currentTimeMillis();
        for (int count = this.activity.adapter.getCount(), i = 0; i < count; ++i) {
            final TrackedName trackedName = (TrackedName)activity.adapter.getItem(i);
            // Mode 1 inserts each name; any other mode deletes it.
            if (this.mode == 1) {
                ImageUtils.insertPicture(activity.database, 1, trackedName.getName());
            }
            else {
                ImageUtils.deletePicture(activity.database, trackedName.getName());
            }
        }
        activity.database.commitTransaction();
        // Logs the elapsed milliseconds measured from just before the loop.
        Log.i("time taken", "checklog:" + (System.currentTimeMillis() - currentTimeMillis));
    }

    FavoriteSyncRunnable(final GalleryAdderActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }
}
