/*
 * Handles grid item taps for three host screens, choosing the behaviour from the type passed to
 * the constructor. Type 0 records the tapped position on a GalleryActivity and opens an action
 * popup anchored to the tapped view. Type 1 flips a GalleryAdderActivity item between counts 1 and
 * -1 and inserts or deletes its picture row to match. Any other type, which SelectorActivity
 * passes as 2, flips the sign of the registry entry and saves it to the "dynamic" column. Each
 * branch casts the host to a concrete activity, so type and host must be passed as a matching
 * pair.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import app.database.ImageDatabase;
import app.gallery.ImageRegistry;
import models.TrackedName;
import app.picture.ImageUtils;
import popup.ActionItem;
import popup.ActionPopup;

final class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Branch selector: 0 expects a GalleryActivity host, 1 a GalleryAdderActivity, and any other
     * value a SelectorActivity.
     */
    public final int type;
    final BannerAppCompatActivity host;

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        switch (type) {
            // Negating flips the entry's sign, so 1 becomes -1 and -1 becomes 1, while 0 stays 0.
            // The in-memory registry is updated first and the same value is then written to the
            // row with the entry's _id.
            default: {
                final SelectorActivity selectorActivity = (SelectorActivity) this.host;
                final ImageDatabase database = SelectorActivity.openDatabase(selectorActivity);
                final long entryId = ImageRegistry.getInstance().getEntryId(position);
                final int newType = -1 * ImageRegistry.getInstance().getEntryType(position);
                ImageRegistry.getInstance().setEntryValue(position, newType);
                final ContentValues contentValues = new ContentValues();
                contentValues.put("dynamic", newType);
                database.update(contentValues, "_id=?", new String[]{new StringBuilder().append(entryId).toString()});
                // openDatabase opened the shared database for this update, so it is closed here
                // once the write is done.
                database.closeDatabase();
                // Redraws the grid so cells read the new sign from the registry.
                selectorActivity.adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                final GalleryAdderActivity galleryAdderActivity = (GalleryAdderActivity) this.host;
                // Without a database nothing changes and the break is reached.
                if (galleryAdderActivity.database != null) {
                    final TrackedName trackedName = (TrackedName) galleryAdderActivity.adapter.getItem(position);
                    int count;
                    // A count of 0 or -1 becomes 1; any other count, for example 1 or 5, becomes
                    // -1.
                    if (trackedName.getCount() != 0 && trackedName.getCount() != -1) {
                        count = -1;
                    } else {
                        count = 1;
                    }
                    trackedName.setCount(count);
                    // The database row follows the new count: 1 inserts the picture and shows a
                    // toast, -1 deletes it.
                    if (trackedName.getCount() == 1) {
                        Toast.makeText(galleryAdderActivity, "added", Toast.LENGTH_LONG).show();
                        ImageUtils.insertPicture(galleryAdderActivity.database, 1, trackedName.getName());
                    } else {
                        ImageUtils.deletePicture(galleryAdderActivity.database, trackedName.getName());
                    }
                    galleryAdderActivity.adapter.notifyDataSetChanged();
                    return;
                }
                break;
            }
            case 0: {
                final GalleryActivity galleryActivity = (GalleryActivity)this.host;
                // Stores the position on the activity, which also receives the popup's selection
                // through setOnItemSelectedListener below.
                galleryActivity.currentId = position;
                final ActionItem actionItem = new ActionItem(1, galleryActivity.getResources().getString(R.string.set_text), galleryActivity.getResources().getDrawable(R.drawable.set_wallpaper));
                ActionItem actionItem2;
                // An entry of type -1 gets the add action (id 2). Every other type, including 0,
                // gets the remove action (id 3).
                if (ImageRegistry.getInstance().getEntryType(position) == -1) {
                    actionItem2 = new ActionItem(2, galleryActivity.getResources().getString(R.string.add_to_lwp), galleryActivity.getResources().getDrawable(R.drawable.add));
                } else {
                    actionItem2 = new ActionItem(3, galleryActivity.getResources().getString(R.string.del_from_lwp), galleryActivity.getResources().getDrawable(R.drawable.del));
                }
                final ActionItem actionItem3 = new ActionItem(4, galleryActivity.getResources().getString(R.string.full_screen_lp), galleryActivity.getResources().getDrawable(R.drawable.view));
                final ActionItem actionItem4 = new ActionItem(9, galleryActivity.getResources().getString(R.string.remove_from_gallery), galleryActivity.getResources().getDrawable(R.drawable.remove_gallery));
                final ActionPopup actionPopup = new ActionPopup(galleryActivity);
                actionPopup.addAction(actionItem);
                actionPopup.addAction(actionItem2);
                actionPopup.addAction(actionItem3);
                actionPopup.addAction(actionItem4);
                // The activity receives the chosen action id: 1, 2 or 3, 4, or 9.
                actionPopup.setOnItemSelectedListener(galleryActivity);
                actionPopup.showAnchoredTo(view);
            }
        }
    }

    public ActivityItemClickListener(final BannerAppCompatActivity host, final int type) {
        this.type = type;
        this.host = host;
    }
}
