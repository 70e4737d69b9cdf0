/*
 * Hosts an adaptive banner AdView inside a given container and defers the ad request until the
 * container has been laid out. The constructor inserts the view and attaches two listeners. A
 * BannerAdListener forwards load results to the AdEventListener. A BannerLayoutListener, on the
 * first layout, picks a width through computeAdSize on API 30 and up or computeFallbackAdSize
 * below, then loads the ad. The package-visible fields are the state those two listeners read and
 * write.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import listeners.AdEventListener;

public final class BannerAdController {


    AdEventListener listener;
    AdView adView;
    Context context;
    ViewGroup container;
    /**
     * Set by BannerLayoutListener on the first layout pass so that later layout callbacks do not
     * request another ad.
     */
    boolean requested;
    String adUnitId;

    public BannerAdController(Activity activity, String adUnitId, AdEventListener listener, ViewGroup viewGroup) {

        this.context = activity;
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.container = viewGroup;


        Log.i("inside: laod banner", "seelog");
        // With a null container no AdView is created, which is why pause, resume and destroy check
        // adView for null.
        if (container != null) {
            adView = new AdView(context);
            // Index 0 makes the banner the container's first child.
            container.addView(adView, 0);

            adView.setAdListener(new BannerAdListener(this));

            ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(
                    new BannerLayoutListener(this)
            );
        }


    }


    /**
     * Converts a pixel width to dp and asks for an anchored adaptive banner of that width. The
     * container width is preferred; a container not yet measured reports 0, and then the window
     * width is used instead. For example, a 1080 px container at density 2.75 gives 392 dp.
     * Callers must be on API 30 or higher, which BannerLayoutListener ensures.
     */
    static AdSize computeAdSize(BannerAdController bannerAdController) {
        // Determine the screen width (less decorations) to use for the ad width.
        WindowManager windowManager;
        Rect windowBounds = null;
        if (bannerAdController.context instanceof Activity) {
            Activity activity = (Activity) bannerAdController.context;
            windowManager = activity.getWindowManager();
        } else {
            windowManager = (WindowManager) bannerAdController.context.getSystemService(Context.WINDOW_SERVICE);

        }
        WindowMetrics wm = null;
        int currentSdk = Build.VERSION.SDK_INT;

        if (currentSdk >= Build.VERSION_CODES.R) {
            wm = windowManager.getCurrentWindowMetrics();
        }


        if (currentSdk >= Build.VERSION_CODES.R) {
            windowBounds = wm.getBounds();
        }

        float widthPixels = bannerAdController.container.getWidth();
        int adWidth;

        // Converts to dp.
        if (widthPixels == 0) {

            // windowBounds is only non-null on API 30 and up.
            adWidth = (int) (windowBounds.width() / bannerAdController.context.getResources().getDisplayMetrics().density);

        } else {
            adWidth = (int) (widthPixels / bannerAdController.context.getResources().getDisplayMetrics().density);
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(bannerAdController.context, adWidth);
    }

    /**
     * Width source for devices below API 30: the default display's metrics, or the resource
     * display metrics if that lookup throws. For example, 720 px at density 2.0 yields a 360 dp
     * banner.
     */
    static AdSize computeFallbackAdSize(BannerAdController bannerAdController) {
        // Determine the screen width (less decorations) to use for the ad width.
        try {
            Display display;
            WindowManager windowManager;
            DisplayMetrics outMetrics;

            if (bannerAdController.context instanceof Activity activity) {
                windowManager = activity.getWindowManager();
                display = windowManager.getDefaultDisplay();
            } else {
                windowManager = (WindowManager) bannerAdController.context.getSystemService(
                        Context.WINDOW_SERVICE);
                display = windowManager.getDefaultDisplay();
            }
            outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            int widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            int adWidth = (int) (widthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(bannerAdController.context, adWidth);
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to the display metrics of the resources
            DisplayMetrics displayMetrics = bannerAdController.context.getResources().getDisplayMetrics();
            float widthPixels = displayMetrics.widthPixels;
            float density = displayMetrics.density;
            int adWidth = (int) (widthPixels / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(bannerAdController.context, adWidth);
        }

    }

    public final void pause() {
        if (adView == null)
            return;
        adView.pause();
    }

    public final void resume() {
        if (adView == null)
            return;
        adView.resume();
    }

    public final void destroy() {
        if (adView != null)
            adView.destroy();
    }


}
