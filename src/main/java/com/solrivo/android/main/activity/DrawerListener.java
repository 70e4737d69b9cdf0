package com.solrivo.android.main.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The main screen's drawer listener. The screen does nothing on the drawer's moves: opening and
 * closing are driven by onHamClick and onHomeClick.
 */
final class DrawerListener implements DrawerLayout.DrawerListener {

    @Override
    public final void onDrawerSlide(final View drawerView, final float slideOffset) {
    }

    @Override
    public final void onDrawerOpened(final View drawerView) {
    }

    @Override
    public final void onDrawerClosed(final View drawerView) {
    }

    @Override
    public final void onDrawerStateChanged(final int newState) {
    }
}
