package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Defines callbacks for interstitial ad loading events
 */
final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    // owner of it
    final InterstitialAdManager owner;

    @Override public final void onAdLoaded(InterstitialAd ad) {

        // save the ad to be shown later
        owner.ad = ad;

        if (owner.listener != null) {
            // Interstitials have no view to hand over, so null is passed.
            owner.listener.onLoaded(null);
        }

        // Each loaded ad gets its own content callback, which handles its dismissal and the reload
        // that follows.
        ad.setFullScreenContentCallback(new InterstitialContentCallback(this));

    }

    @Override public final void onAdFailedToLoad(LoadAdError adError) {

        // Cleared so show() never presents an ad from an earlier load.
        owner.ad = null;
        if (owner.listener != null){
            owner.listener.onFailed();
        }
        // The retry task acts only while this is true. load() clears it before each new request.
        owner.loadFailed = true;
        owner.scheduleRetry(owner);
    }

    /**
     * Creates {@link InterstitialLoadCallback}
     *
     * @param manager the manager that receives the loaded ad
     */
    InterstitialLoadCallback(InterstitialAdManager manager) {


        owner = manager;
    }
}
