/*
 * Handles full-screen events of a loaded interstitial, reaching the manager through its
 * InterstitialLoadCallback. Each outcome drops the manager's ad so show cannot present it again;
 * showing also starts the 70 second gap checked by show.
 */
package app.ads;

import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Defines callbacks for full-screen content events.<br>
 */
final class InterstitialContentCallback extends FullScreenContentCallback {
    final InterstitialLoadCallback owner;



    @Override public final void onAdFailedToShowFullScreenContent(AdError adError) {
        InterstitialAdManager adManager = owner.owner;
        adManager.ad = null;

    }

    @Override public final void onAdShowedFullScreenContent() {
        // update the last shown
        InterstitialAdManager adManager = owner.owner;
        adManager.lastShownTime = System.currentTimeMillis();
        adManager.ad = null;

    }

    @Override public final void onAdDismissedFullScreenContent() {
        // reload the ad on close
        InterstitialAdManager adManager = owner.owner;

        if (adManager.listener != null) {
            adManager.listener.onClosed();
        }

        adManager.ad = null;

        // A kind 0 AdRetryTask calls load after 1000 ms; Handler() binds to the looper of the
        // calling thread.
        new Handler().postDelayed(new AdRetryTask(this, 0),1000);

    }

 
    InterstitialContentCallback(InterstitialLoadCallback loadCallback) {


        owner = loadCallback;
    }
}
