/*
 * Robolectric test of InfoActivity, the about screen. It checks the version, app name, how-to line
 * and e-mail address shown. It then clicks each link by its visible text and checks the intent it
 * starts, including the four rows of the popup behind the "more" label. Last, it opens the licence
 * screen and compares its WebView data with the bundled legal notice asset. The helpers find views
 * by text, read the next started intent from the activity's shadow and fetch the latest popup
 * window's content.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.bithy.android.lwpayeshatakia.R;
import host.AppHost;
import java.io.*;
import java.util.ArrayList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The about screen, and the legal notice it opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Runs before and after each test so no launched screen or stored value carries over.
     */
    @Before @After public void reset() { AppHost.reset(); }

    @Test public void theAboutScreenShowsTheAppAndOpensItsLinks() throws IOException {
        InfoActivity a = AppHost.launch(InfoActivity.class);
        // The store address for this package: the rate row opens it and the share row's text ends
        // with it.
        String name = a.getString(R.string.app_name), store = "https://play.google.com/store/apps/details?id=" + a.getPackageName();
        assertEquals("Version 1.0", text(a, R.id.txt_version));
        assertEquals(name, text(a, R.id.app_name));
        assertTrue(text(a, R.id.how_to_set).endsWith(" " + name + "."));
        assertEquals("support@mail.example", text(a, R.id.tv_email));
        View screen = a.getWindow().getDecorView();
        click(screen, R.string.more);
        assertTrue(next(a, Intent.ACTION_VIEW).getDataString().startsWith("https://play.google.com/store/apps/dev"));
        click(screen, R.string.label_terms);
        // Terms and privacy both start ShowTermsAndCondition. Only the privacy link sets
        // for_policy to true.
        assertFalse(next(a, ShowTermsAndCondition.class.getName()).hasExtra("for_policy"));
        click(screen, R.string.label_privacy);
        assertTrue(next(a, ShowTermsAndCondition.class.getName()).getBooleanExtra("for_policy", false));
        // Each popup row is reached by clicking the label again first, which opens a new latest
        // popup.
        click(screen, R.string.label_more);
        click(popup(), R.string.rate);
        assertEquals(store, next(a, Intent.ACTION_VIEW).getDataString());
        click(screen, R.string.label_more);
        click(popup(), R.string.share_link);
        assertTrue(next(a, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        click(screen, R.string.label_more);
        click(popup(), R.string.email_to);
        assertEquals("mailto:support@mail.example", next(a, Intent.ACTION_SENDTO).getDataString());
        click(screen, R.string.label_more);
        click(popup(), R.string.more);
        assertTrue(next(a, Intent.ACTION_VIEW).getDataString().startsWith("https://play.google.com/store/apps/dev"));
        click(screen, R.string.label_licence);
        LicenceActivity l = AppHost.launchNext(a);
        // The asset is decoded as UTF-8 and must equal the data last given to the WebView's
        // loadDataWithBaseURL.
        try (InputStream notice = l.getAssets().open("html/legal_notice.html")) {
            assertEquals(new String(notice.readAllBytes(), "UTF-8"),
                    shadowOf((WebView) l.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        }
    }

    private static View popup() {
        // Sees only the most recently shown popup window, so it must be called right after the
        // click that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(InfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the first view showing the text; in the popup, its row. */
    private static void click(View root, int text) {
        var found = new ArrayList<View>();
        root.findViewsWithText(found, root.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match in findViewsWithText order. A match with id tv_title is a popup
        // row's label, so its parent gets the click.
        View v = found.get(0);
        (v.getId() == R.id.tv_title ? (View) v.getParent() : v).performClick();
    }

    /** The next started intent, whose action (or else screen) is the one given. */
    private static Intent next(InfoActivity a, String what) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Implicit intents are matched by action and explicit ones by target class name. If
        // nothing was started, this throws instead of failing an assertion.
        assertEquals(what, next.getAction() != null ? next.getAction() : next.getComponent().getClassName());
        return next;
    }
}
