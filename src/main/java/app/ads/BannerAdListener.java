/*
 * Relays AdView events for one BannerAdController to its AdEventListener. Loads pass the AdView,
 * closes and load failures are reported without arguments, and impressions and openings are not
 * forwarded. Each relay is skipped when the controller has no listener.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

final class BannerAdListener extends AdListener {
    final BannerAdController manager;
    @Override
    public final void onAdLoaded() {
        if (manager.listener != null) {
            manager.listener.onLoaded(manager.adView);
        }
    }

    @Override
    public final void onAdImpression() {

    }

    @Override
    public final void onAdClosed() {
        if (manager.listener != null) {
            manager.listener.onClosed();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Log.i("ad load failed error:", "seelog: " + adError.getMessage());
        if (manager.listener != null) {
            manager.listener.onFailed();
        }

    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
    }


    BannerAdListener(BannerAdController controller) {

        manager = controller;
    }
}
