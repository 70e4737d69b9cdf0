package com.solrivo.android.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.bithy.android.lwpayeshatakia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (!controller.get().isFinishing())
            controller.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void agreeingLeadsToTheMainScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Activity main = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(main.isFinishing());
        Activity demo = launch(shadowOf(main).getNextStartedActivity());
        assertTrue(demo instanceof DemoActivity);
        ((CheckBox) demo.findViewById(R.id.cb_agree_terms_cond)).setChecked(true);
        ((Button) demo.findViewById(R.id.agree_id)).performClick();
        Activity again = launch(shadowOf(demo).getNextStartedActivity());
        assertTrue(again instanceof MainActivity);
        assertFalse(again.isFinishing());
        assertEquals(View.VISIBLE, again.findViewById(R.id.slide_gallery_right).getVisibility() == View.VISIBLE || again.findViewById(R.id.flying_view_right).getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }
}
