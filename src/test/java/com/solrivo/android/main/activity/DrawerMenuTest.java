/*
 * Robolectric tests of MainActivity's navigation. The menu button opens and closes the drawer, and
 * each of the drawer's ten rows starts a given screen, link or action. The list button's popup
 * rows and the vertical bar's popup menu items are checked the same way. Helpers pick toolbar
 * buttons by index among the rate button's siblings, step the drawer's animation frame by frame,
 * and reduce the next started intent to a short string. The tall screen qualifier keeps all ten
 * rows laid out.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.PopupWindow;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bithy.android.lwpayeshatakia.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import host.AppHost;

import static androidx.core.view.GravityCompat.START;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The drawer and its ten rows, the list button's popup and the vertical bar's popup menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // room for all ten drawer rows
public class DrawerMenuTest {

    /**
     * The store address for this package, opened by the rate rows of the drawer and the popup.
     */
    private static final String RATE = "https://play.google.com/store/apps/details?id=com.bithy.android.lwpayeshatakia";

    @Before
    @After
    public void reset() { AppHost.reset(); }

    /** The first toolbar's buttons: 0 menu, 1 list, 2 vertical bar. */
    private static View toolbar(Activity a, int i) {
        // Indexes the rate button's parent, so reordering that toolbar changes which button an
        // index picks.
        return ((ViewGroup) a.findViewById(R.id.rate).getParent()).getChildAt(i);
    }

    /** Frames pass, each frame's scroll step moving the drawer on. */
    private static void settle(DrawerLayout drawer) {
        // Forty 16 ms frames give about 640 ms. computeScroll is called by hand after each frame
        // so the drawer's settle advances.
        for (int i = 0; i < 40; ++i) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** The next started activity's class, else its address, else its action. */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // An explicit intent gives its simple class name, with the regex cutting up to the last
        // dot. Otherwise it gives the data URI, else the action, and null when nothing was
        // started.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName().replaceAll(".*\\.", "")
                : i.getData() != null ? i.getData().toString() : i.getAction();
    }

    @Test
    public void theMenuButtonOpensAndClosesTheDrawerAndEachRowRunsItsHandler() {
        // Granted before launch so the image permission is already held on the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity a = MainScreen.start();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // Three taps: open, close, open. Each is settled before the check.
        for (boolean open : new boolean[]{true, false, true}) {
            toolbar(a, 0).performClick();
            settle(drawer);
            assertEquals(open, drawer.isDrawerOpen(START));
        }
        ViewGroup rows = a.findViewById(R.id.all_item);
        // Home only closes the drawer and starts nothing, which matches row 0's null below.
        rows.getChildAt(0).performClick(); // Home
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(START));
        // Row order: nothing, selector, gallery, full image, slideshow, share chooser, adder,
        // store page, developer page, about.
        String[] started = {null, "SelectorActivity", "GalleryActivity", "FullImageActivity", "SlideShowActivity",
                Intent.ACTION_CHOOSER, "GalleryAdderActivity", RATE,
                "https://play.google.com/store/apps/developer?id=example_developer", "InfoActivity"};
        assertEquals(10, rows.getChildCount());
        for (int i = 0; i < 10; ++i) {
            rows.getChildAt(i).performClick();
            assertEquals("row " + i, started[i], next(a));
        }
    }

    @Test
    public void theListPopupAndTheBarMenuRunTheirActions() {
        MainActivity a = MainScreen.start();
        String[] started = {RATE, null, "SelectorActivity", "FullImageActivity", "SlideShowActivity"};
        // The popup is reopened before each row, and every row click must dismiss it. Row 1 starts
        // nothing.
        for (int i = 0; i < 5; ++i) {
            toolbar(a, 1).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((ViewGroup) popup.getContentView().findViewById(R.id.tracks)).getChildAt(i).performClick();
            assertFalse(popup.isShowing());
            assertEquals("popup row " + i, started[i], next(a));
        }
        int[] items = {R.id.menu_full, R.id.menu_dynamic};
        for (int i = 0; i < 2; ++i) {
            toolbar(a, 2).performClick();
            // performIdentifierAction runs the item's handler the way a menu click would.
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(items[i], 0);
            assertEquals(i == 0 ? "FullImageActivity" : "SelectorActivity", next(a));
        }
    }
}
