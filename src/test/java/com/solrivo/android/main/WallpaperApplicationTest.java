/*
 * Robolectric tests of the process state WallpaperApplication keeps. It stores the display's short
 * and long side in preferences under keys "8" and "7", and it tracks the current activity and
 * whether one is resumed. AppHost.reset runs before and after each test so no state carries over.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.graphics.Point;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import host.AppHost;

import static com.solrivo.android.main.utility.AppUtils.putInt;
import static com.solrivo.android.main.utility.AppUtils.getInt;
import static org.junit.Assert.*;

/**
 * The process state that WallpaperApplication keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperApplicationTest {

    private final WallpaperApplication app = (WallpaperApplication) AppHost.app();

    @Before
    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    @Config(qualifiers = "land")
    public void storesTheScreensShortAndLongSideOnce() {
        // In landscape x is the long side, so key "8" must hold y and key "7" must hold x.
        Point size = new Point();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getSize(size);
        assertTrue(size.x > size.y);
        assertEquals(size.y, getInt(app, "8", 0));
        assertEquals(size.x, getInt(app, "7", 0));

        // Values already stored survive a second onCreate, so existing sizes are not written over.
        putInt(app, "8", 100);
        putInt(app, "7", 200);
        app.onCreate();
        assertEquals(100, getInt(app, "8", 0));
        assertEquals(200, getInt(app, "7", 0));
    }

    @Test
    public void tracksTheCurrentActivityAndWhetherOneIsResumed() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        assertSame(first.get(), app.getCurrentActivity());
        // The most recently created activity becomes current even before it is started.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        assertSame(second.get(), app.getCurrentActivity());
        assertFalse(app.isInForeground());

        first.start().resume();
        assertSame(first.get(), app.getCurrentActivity());
        assertTrue(app.isInForeground());
        // Starting the second activity without resuming it leaves the resumed first one current.
        // Pausing the first then leaves no activity in the foreground.
        second.start();
        assertSame(first.get(), app.getCurrentActivity());
        first.pause();
        assertFalse(app.isInForeground());
    }
}
