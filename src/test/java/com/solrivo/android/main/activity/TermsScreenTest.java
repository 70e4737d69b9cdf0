/*
 * Opens the terms screen with a boolean extra and checks what it shows: the name filled into the
 * terms, the policy HTML loaded into the WebView, and a scroll down to the policy once the window
 * gets focus. With the finish flag set, it closes before any layout is set.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bithy.android.lwpayeshatakia.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The terms and privacy screen. */
@RunWith(RobolectricTestRunner.class)
public class TermsScreenTest {

    @Before
    @After
    public void reset() { AppHost.reset(); }

    /**
     * Sets the named boolean extra to true; the screen reads it on launch.
     */
    private static ShowTermsAndCondition open(String flag) {
        return AppHost.launch(new Intent(AppHost.app(), ShowTermsAndCondition.class).putExtra(flag, true));
    }

    @Test
    @Config(qualifiers = "h120dp") // short enough that the policy lies below the fold
    public void showsTheTermsWithTheNameAndThePolicyAndScrollsToThePolicy() {
        ShowTermsAndCondition a = open("for_policy");
        for (int id : new int[]{R.id.terms_and_condition1, R.id.terms_and_condition12, R.id.terms_and_condition3}) {
            String text = ((TextView) a.findViewById(id)).getText().toString();
            // The text must hold the name with no '%' left.
            assertTrue(text, text.contains("John Doe") && !text.contains("%"));
        }
        assertEquals("TERMS OF SERVICE OF JOHN DOE", ((TextView) a.findViewById(R.id.terms_and_condition2)).getText().toString());
        assertEquals(a.policyHtml, shadowOf((WebView) a.findViewById(R.id.start_apps_privacy_policy)).getLastLoadData().data);

        // The scroll to the policy waits for focus, when layout has given the section its
        // position; top > 0 makes the scroll check mean something.
        a.onWindowFocusChanged(true);
        int top = a.findViewById(R.id.section_privacy_policy).getTop();
        assertTrue(top > 0);
        assertEquals(top, a.findViewById(R.id.scroller).getScrollY());
    }

    @Test
    public void needToFinishClosesBeforeAnyLayout() {
        // Finishing in creation leaves no layout set, so the scroller is not found.
        ShowTermsAndCondition a = open("need_to_finish");
        assertTrue(a.isFinishing());
        assertNull(a.findViewById(R.id.scroller));
    }
}
