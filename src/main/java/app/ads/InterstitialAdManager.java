/*
 * Keeps one process-wide interstitial ad manager that loads an ad, holds it until shown, and
 * reschedules loads on a main-thread handler. InterstitialLoadCallback stores the loaded ad, or
 * marks loadFailed and calls scheduleRetry. InterstitialContentCallback records lastShownTime,
 * clears the ad and queues a reload after dismissal. The package-visible fields are the state
 * those callbacks and AdRetryTask share.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.solrivo.android.main.WallpaperApplication;

import app.picture.ImageUtils;
import listeners.AdEventListener;

/**
 * Loads and shows interstitial ads through a single shared instance.
 */
public final class InterstitialAdManager {

    private static InterstitialAdManager instance;
    AdEventListener listener;
    private Runnable retryTask;
    InterstitialAd ad;
    private InterstitialAdLoadCallback loadCallback;
    Handler handler;
    boolean loadFailed;
    byte retryCount = 0;
    private AdRequest request;
    long lastShownTime = 0;

    /**
     * Reuses one AdRetryTask so that load and destroy can cancel the pending retry with
     * removeCallbacks; each call posts it again 5000 ms later.
     */
    static void scheduleRetry(InterstitialAdManager adManager) {
        if (adManager.retryTask == null) {
            adManager.retryTask = new AdRetryTask(adManager);
        }
        adManager.handler.postDelayed(adManager.retryTask, 5000);
    }

    private InterstitialAdManager(AdEventListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());

        WallpaperApplication.getInstance().getCurrentActivity();
        if (request == null)
            request = ImageUtils.buildAdRequest(WallpaperApplication.getInstance().getCurrentActivity());


        if (this.ad == null) {
            loadCallback = new InterstitialLoadCallback(this);
        }
    }

    /**
     * keep one instance of manager
     */
    public  static InterstitialAdManager getInstance(AdEventListener listener) {
        // The listener is used only when the first instance is created; later calls return the
        // existing manager and ignore their argument.
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager(listener);
                }
            }
        }
        return instance;
    }

    public static InterstitialAdManager getCachedInstance(){
        return instance;
    }

    /**
     * Destroy the instance of ad manager
     */
    public  final void destroy() {
        try {
            handler.removeCallbacks(retryTask);
        } catch (Exception e) {

            e.printStackTrace();
        }
        ad = null;
        listener = null;
        // Clearing the singleton makes the next getInstance build a fresh manager with a new
        // listener.
        instance = null;

    }

    /**
     * Shows the loaded ad, at most once every 70 seconds.
     */

    public  final void show() {



        // lastShownTime is set when an ad is shown, so a call 30000 ms later gives 30000 < 70000
        // and returns without showing.
        if (System.currentTimeMillis() - lastShownTime < (70 * 1000))
            return;


        WallpaperApplication.getInstance().getCurrentActivity();

        try {
            WallpaperApplication.getInstance().isInForeground();
            if (ad != null) {
                ad.show(WallpaperApplication.getInstance().getCurrentActivity());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the ad
     */
    public final void load() {

        if (request != null && this.loadCallback != null) {

            // Loading stops here unless ImageUtils.isInstalledForDays reports true for 2.
            boolean isInstalledForActiveDays = ImageUtils.isInstalledForDays(WallpaperApplication.getInstance(), 2);
            if (!isInstalledForActiveDays) {
                return;
            }


            loadFailed = false;
             try {
                // Cancels a queued retry so it cannot start a second load on top of this one.
                handler.removeCallbacks(retryTask);
            } catch (Exception e) {
                e.printStackTrace();
            }

              InterstitialAd.load(WallpaperApplication.getInstance(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, loadCallback);

        }

    }

}
