/*
 * Runnable posted on a handler that drives interstitial reloading in two modes chosen by kind.
 * Kind 0 walks from an InterstitialContentCallback through its load callback to the manager and
 * reloads after a dismissed ad. Any other kind holds the manager itself. It retries a failed load
 * up to two times while the device is online and the app is in the foreground, and otherwise
 * reposts itself through scheduleRetry.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrivo.android.main.WallpaperApplication;

final class AdRetryTask implements Runnable {
  public int kind; // 0: reload the ad after it was dismissed, otherwise: retry a failed load
     /**
      * Its runtime type must match kind: InterstitialContentCallback for 0 and
      * InterstitialAdManager otherwise, or the cast in run throws ClassCastException.
      */
     final Object/* InterstitialContentCallback | InterstitialAdManager */ target;
    public AdRetryTask(Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    public AdRetryTask(InterstitialAdManager adManager) {
        this(adManager, 1);
    }

    @Override public final void run() { 
        switch (kind) {
         
            case 0: {
                InterstitialContentCallback contentCallback = (InterstitialContentCallback) target;
                InterstitialLoadCallback callback = contentCallback.owner;
                InterstitialAdManager adManager = callback.owner;
                adManager.load();
                break;
            }

            default: {
                InterstitialAdManager adManager = (InterstitialAdManager) target;
                if (adManager.retryCount < 2 && adManager.loadFailed) {
                    if (this.isDeviceOnline() && WallpaperApplication.getInstance().isInForeground()) {

                        adManager.retryCount++;
                        adManager.load();
                        break;

                    }
                }


                adManager.scheduleRetry(adManager);

                break;

            }
        }
    }

    private boolean isDeviceOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) (WallpaperApplication.getInstance().getCurrentActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
