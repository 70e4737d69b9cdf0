/*
 * Global layout listener that performs the banner request once the container has been laid out,
 * when its width can be measured.
 */
package app.ads;

import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import app.picture.ImageUtils;

final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BannerAdController manager;

    @Override
    public final void onGlobalLayout() {
        // The listener stays registered, so this flag turns every layout pass after the first into
        // a no-op.
        if (!manager.requested) {

            manager.requested = true;
            try {
                manager.adView.setAdUnitId(manager.adUnitId);
                AdSize adSize;
                int currentSdk = Build.VERSION.SDK_INT;
                if (currentSdk >= 30) {
                    adSize = BannerAdController.computeAdSize(manager);
                } else {
                    adSize = BannerAdController.computeFallbackAdSize(manager);
                }
                // Sets the ad size and request the ad.
                manager.adView.setAdSize(adSize);
                AdRequest adRequest = ImageUtils.buildAdRequest(manager.context);
                manager.adView.loadAd(adRequest);
                Log.i("calling request ads:", "seelog:");

            } catch (Exception e) {
                e.printStackTrace();
                Log.i("loading exception:", "seelog:" + e.getMessage());
                if (manager.listener != null) {
                    manager.listener.onFailed();
                }
            }
        }

    }

    BannerLayoutListener(BannerAdController bannerAdController) {
        manager = bannerAdController;
    }
}
