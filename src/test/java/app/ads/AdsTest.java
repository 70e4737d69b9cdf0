/*
 * Tests the app's ad handling under Robolectric: the ad sound being turned off at start-up, the
 * banner on screens with an ad container, and the interstitial manager's load, show and retry
 * rules. Time moves only when the main looper is idled, so each delay is checked by idling just
 * short of it and then past it. The install age is faked through the package info's
 * firstInstallTime, and connectivity through the active network of the shadow ConnectivityManager.
 * Assertions read the manager's fields ad, lastShownTime, loadFailed and retryCount directly, so
 * renaming or hiding those fields breaks these tests.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.bithy.android.lwpayeshatakia.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.solrivo.android.main.activity.LicenceActivity;
import com.solrivo.android.main.activity.MainActivity;
import com.solrivo.android.main.activity.SelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import app.picture.ImageUtils;
import host.AppHost;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start-up with sound off, the banner on the banner screens and the interstitial from
 * the main screen, through the ads stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * One day in milliseconds, 86,400,000; installedAgo takes multiples of it.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Context app = AppHost.app();

    /**
     * Runs both before and after each test, so every test starts from the host's reset state and
     * leaves it behind.
     */
    @Before
    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void theStartUpTurnsTheAdsSoundOff() {
        // The application's start-up runs before each test; the stand-in keeps the volume private.
        ReflectionHelpers.setStaticField(MobileAds.class, "appVolume", 1f);
        // The volume was set to 1 just above, so the assertion passes only if init, together with
        // the work it queues on the main looper, sets it to 0.
        ImageUtils.init(app);
        ShadowLooper.idleMainLooper();
        assertEquals(0f, (float) ReflectionHelpers.getStaticField(MobileAds.class, "appVolume"), 0f);
    }

    @Test
    public void theMainScreenHasABannerAndLoadsTheInterstitialThatTheNextScreenShows() {
        // Three days is past the two-day threshold checked in
        // noInterstitialIsRequestedBeforeTwoDays, so an interstitial is requested on launch.
        installedAgo(3 * DAY);
        AppHost.agree();
        Activity main = AppHost.launchApp();
        // The banner must be the first child of the ad container and already laid out, with a
        // height above zero.
        View banner = ((ViewGroup) main.findViewById(R.id.ad_container)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertTrue(banner.getHeight() > 0);

        // The interstitial loaded for the main screen is used up when SelectorActivity opens, and
        // a new one is loaded after one second of looper time.
        InterstitialAdManager ads = InterstitialAdManager.getCachedInstance();
        assertNotNull(ads.ad);
        AppHost.launch(SelectorActivity.class);
        assertNull(ads.ad);
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertNotNull(ads.ad);
    }

    @Test
    public void theBannerIsRequestedOnTheFirstLayoutOnlyAndDestroyedWithItsScreen() {
        ActivityController<LicenceActivity> screen = Robolectric.buildActivity(LicenceActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ViewGroup container = screen.get().findViewById(R.id.ad_container);
        AdView banner = (AdView) container.getChildAt(0);
        // A one-element array, so the anonymous listener can count loads.
        int[] loaded = {0};
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded[0]++;
            }
        });
        // The listener is attached after the first layout, so a further layout pass must not
        // request another ad and the count stays 0.
        container.requestLayout();
        container.getViewTreeObserver().dispatchOnGlobalLayout();
        ShadowLooper.idleMainLooper();
        assertEquals(0, loaded[0]);

        banner.loadAd(new AdRequest.Builder().build());
        ShadowLooper.idleMainLooper();
        assertEquals(1, loaded[0]);
        // After the screen is destroyed, a load no longer reaches the listener and the count stays
        // at 1.
        screen.pause().stop().destroy();
        banner.loadAd(new AdRequest.Builder().build());
        ShadowLooper.idleMainLooper();
        assertEquals(1, loaded[0]);
    }

    @Test
    public void noInterstitialIsRequestedBeforeTwoDays() {
        // One minute short of two days, 172,740,000 ms, so launching requests no interstitial.
        installedAgo(2 * DAY - 60_000);
        AppHost.agree();
        AppHost.launchApp();
        InterstitialAdManager ads = InterstitialAdManager.getCachedInstance();
        assertNull(ads.ad);

        // Exactly two days is already enough for a direct load to succeed.
        installedAgo(2 * DAY);
        ads.load();
        ShadowLooper.idleMainLooper();
        assertNotNull(ads.ad);
    }

    @Test
    public void theInterstitialIsShownAtMostOnceIn70SecondsAndReloadedOneSecondAfterItCloses() {
        installedAgo(3 * DAY);
        AppHost.agree();
        AppHost.launchApp();
        InterstitialAdManager ads = InterstitialAdManager.getCachedInstance();
        // Showing uses up the ad; the reload comes exactly 1000 ms later: not after 999 ms, but
        // after one more.
        ads.show();
        ShadowLooper.idleMainLooper();
        assertNull(ads.ad);
        ShadowLooper.idleMainLooper(999, MILLISECONDS);
        assertNull(ads.ad);
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertNotNull(ads.ad);

        // System.currentTimeMillis is the real clock here: the last show is moved back instead.
        ads.lastShownTime -= 60_000;
        // The last show is now 60 s back, under the 70 s gap, so show is refused and the ad stays
        // loaded.
        ads.show();
        ShadowLooper.idleMainLooper();
        assertNotNull(ads.ad);
        // 70 s back, or slightly more once the real clock has moved on, is enough for show to go
        // ahead and use up the ad.
        ads.lastShownTime = System.currentTimeMillis() - 70_000;
        ads.show();
        ShadowLooper.idleMainLooper();
        assertNull(ads.ad);
    }

    @Test
    public void aFailedLoadIsRetriedEvery5SecondsAtMostTwiceOnlineAndInTheForeground() {
        installedAgo(3 * DAY);
        AppHost.agree();
        // Offline, the first load fails, and 5 s later no retry has been counted.
        online(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        InterstitialAdManager ads = InterstitialAdManager.getCachedInstance();
        assertTrue(ads.loadFailed);
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertEquals(0, ads.retryCount);

        online(true);
        // Online but paused still gives no retry; only after resuming does one retry run and load
        // an ad.
        main.pause();
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertEquals(0, ads.retryCount);
        main.resume();
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertEquals(1, ads.retryCount);
        assertNotNull(ads.ad);

        // Setting the count to the two-retry limit means that the offline failure below is not
        // retried, even after 10 s online.
        ads.retryCount = 2;
        online(false);
        ads.load();
        ShadowLooper.idleMainLooper();
        online(true);
        ShadowLooper.idleMainLooper(10, SECONDS);
        assertNull(ads.ad);

        // Destroying the main screen clears the cached manager.
        main.pause().stop().destroy();
        assertNull(InterstitialAdManager.getCachedInstance());
    }

    private void installedAgo(long millis) {
        // Backdates the app's first install time in the shadow package manager's mutable package
        // info.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.firstInstallTime = System.currentTimeMillis() - millis;
    }

    private void online(boolean online) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A connected Wi-Fi network means online; a null active network means offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online ? network : null);
    }
}
