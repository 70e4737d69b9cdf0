/*
 * Tells a GalleryAdderActivity's adapter which grid range to load once scrolling stops. Positions
 * are read from the grid given at construction, not from the callback's view.
 */
package com.solrivo.android.main.activity;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.GridView;

final class GridScrollListener implements AbsListView.OnScrollListener {
    final GalleryAdderActivity activity;
    final GridView gridView;

    @Override
    public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    GridScrollListener(final GalleryAdderActivity activity, final GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        // Runs only when the grid settles. For example, after a fling that ends with positions 12
        // to 23 visible, the adapter is asked to load 12 through 23.
        if (scrollState == SCROLL_STATE_IDLE) {
            final int firstVisiblePosition = gridView.getFirstVisiblePosition();
            final int lastVisiblePosition = gridView.getLastVisiblePosition();
            Log.i("statechanged", "checklog:" + firstVisiblePosition + ":" + lastVisiblePosition);
            this.activity.adapter.loadVisibleRange(firstVisiblePosition, lastVisiblePosition);
        }
    }
}
