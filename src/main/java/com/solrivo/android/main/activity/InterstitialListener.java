package com.solrivo.android.main.activity;

import android.util.Log;
import android.view.View;

import listeners.AdEventListener;

/**
 * The main screen's listener for the interstitial. InterstitialAdManager itself keeps the ad,
 * reloads it after it is closed and retries a failed load, so this only logs.
 */
final class InterstitialListener implements AdEventListener {

    @Override
    public final void onLoaded(final View adView) {
        Log.i("interstitial", "checklog:loaded");
    }

    @Override
    public final void onClosed() {
        Log.i("interstitial", "checklog:closed");
    }

    @Override
    public final void onFailed() {
        Log.i("interstitial", "checklog:failed");
    }
}
