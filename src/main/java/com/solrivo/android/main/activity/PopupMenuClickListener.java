package com.solrivo.android.main.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.bithy.android.lwpayeshatakia.R;

/**
 * Runs the main screen's handler for an item of the vertical bar's popup (res/menu/activity_main):
 * the first item opens the shown picture full screen, the second the live wallpaper's selector.
 */
final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        if (item.getItemId() == R.id.menu_full) {
            this.activity.onFullClickWithId(null);
        } else if (item.getItemId() == R.id.menu_dynamic) {
            this.activity.onAddClick(null);
        }
        return true;
    }

    PopupMenuClickListener(final MainActivity activity) {
        this.activity = activity;
    }
}
