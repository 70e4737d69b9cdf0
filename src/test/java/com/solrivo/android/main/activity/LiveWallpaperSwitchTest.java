/*
 * Checks that the main screen offers the live wallpaper when it is not set and offers removal once
 * it is. The button starts the system chooser for this app's LiveService, and the test then plays
 * the chooser's part by setting the component itself. After a pause and resume the screen swaps
 * its rows. Removing runs in the background: the label changes at once, and it comes back once the
 * screen has switched to the offer row again.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.view.*;
import android.widget.TextView;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.dynamic.LiveService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import host.AppHost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen sets and removes the live wallpaper and shows which is in place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveWallpaperSwitchTest.SystemWallpaper.class)
public class LiveWallpaperSwitchTest {

    /** Robolectric's WallpaperManager ignores clear(); the system puts a static wallpaper back. */
    @Implements(WallpaperManager.class)
    public static class SystemWallpaper extends ShadowWallpaperManager {
        /**
         * Replaces the shadow's clear() so that removing the live wallpaper leaves a wallpaper in
         * place, as a device would.
         */
        @Implementation
        protected void clear() {
            // A 1 × 1 bitmap for the home screen (FLAG_SYSTEM); the null crop hint takes the whole
            // bitmap and true allows backup.
            setBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), null, true, WallpaperManager.FLAG_SYSTEM);
        }
    }

    /**
     * Runs before and after each test, so no shared host state leaks between tests.
     */
    @Before
    @After
    public void reset() { AppHost.reset(); }

    @Test
    public void setOpensTheChooserWithLiveServiceAndRemoveClearsIt() throws Exception {
        // Gets past the terms screen first, so the launcher intent opens MainActivity itself;
        // setup() takes it through create, start and resume.
        AppHost.agree();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName())).setup();
        MainActivity a = controller.get();
        // The rows depend on the loaded pictures, so nothing is checked until imagesLoaded turns
        // true; the test fails if await gives up.
        assertTrue(AppHost.await(() -> a.imagesLoaded.get()));
        View need = a.findViewById(R.id.need_live), remove = a.findViewById(R.id.remove_live);
        // With no live wallpaper set yet, the remove row is hidden.
        assertEquals(View.GONE, remove.getVisibility());

        ((ViewGroup) need).getChildAt(0).performClick();
        // The button starts the chooser for a result, so it shows up among the started-for-result
        // activities, not the plain ones.
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        ComponentName live = new ComponentName(a, LiveService.class);
        assertEquals(live, chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The chooser sets it (as the system), then the main screen is in front again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        WallpaperManager.getInstance(a).setWallpaperComponent(live);
        // The screen checks the wallpaper again when it comes back to the front, so pause then
        // resume is what makes it see the change.
        controller.pause().resume();
        assertEquals(View.GONE, need.getVisibility());
        assertEquals(View.VISIBLE, remove.getVisibility());

        TextView removeButton = a.findViewById(R.id.tv_remove);
        // The label reads "Removing.." straight after the click, before the removal finishes; the
        // await below waits for the offer row to return.
        removeButton.performClick();
        assertEquals("Removing..", removeButton.getText().toString());
        assertTrue(AppHost.await(() -> need.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, remove.getVisibility());
        assertEquals(a.getString(R.string.label_remove_live), removeButton.getText().toString());
    }
}
