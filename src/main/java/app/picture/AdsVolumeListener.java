/*
 * Once the Mobile Ads SDK finishes initialising, sets the app's ad volume to zero so ads play
 * muted; any exception from that call is printed and otherwise ignored.
 */
package app.picture;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdsVolumeListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        try {
            MobileAds.setAppVolume(0.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
