/*
 * Robolectric test of the first run. The launcher's MainActivity finishes at once and starts
 * DemoActivity. There, the agree button's background follows the terms checkbox and the terms link
 * opens ShowTermsAndCondition. Agreeing finishes that screen, stores true under preference key "l"
 * and starts a MainActivity that stays open and shows its main layout.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.utility.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first run goes through the terms screen to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Before
    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void agreeingToTheTermsLeadsFromTheLauncherToTheMainScreen() {
        // With nothing stored under "l", the main screen finishes and hands over to the terms
        // screen.
        Activity first = AppHost.launchApp();
        assertTrue(first instanceof MainActivity);
        assertTrue(first.isFinishing());

        DemoActivity demo = AppHost.launchNext(first);
        Button agree = demo.findViewById(R.id.agree_id);
        CheckBox box = demo.findViewById(R.id.cb_agree_terms_cond);
        // Checking and unchecking the box switches the agree button between its enabled and
        // disabled backgrounds.
        box.setChecked(true);
        assertEquals(R.drawable.round_button_background_boarder_enable_welcome_screen,
                shadowOf(agree.getBackground()).getCreatedFromResId());
        box.setChecked(false);
        assertEquals(R.drawable.round_button_background_boarder_enable_welcome_screen_disable,
                shadowOf(agree.getBackground()).getCreatedFromResId());

        demo.findViewById(R.id.terms_and_service).performClick();
        assertEquals(ShowTermsAndCondition.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());

        agree.performClick();
        assertTrue(demo.isFinishing());
        assertTrue(AppUtils.getBoolean(demo, "l", false));

        MainActivity main = AppHost.launchNext(demo);
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.drawer_layout));
        assertNotNull(main.findViewById(R.id.shape_layout));
        assertNotNull(main.findViewById(R.id.slide_gallery_left_9));
    }
}
