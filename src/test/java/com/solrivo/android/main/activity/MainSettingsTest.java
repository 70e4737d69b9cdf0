/*
 * Flips the main screen's check boxes, shape choice and flying switch, and picks a row in each of
 * the four option dialogs. Each change is read back from the stored settings, from the views, and
 * from a second MainActivity started afterwards, which must show the same values. Dialogs open one
 * at a time: the looper is idled before each click so the last one is fully dismissed, and the
 * latest dialog's list gives its checked row.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

import com.bithy.android.lwpayeshatakia.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import host.AppHost;

import static com.solrivo.android.main.utility.AppUtils.*;
import static org.junit.Assert.*;

/** The main screen's settings are stored, shown, and kept when the screen is made again. */
@RunWith(RobolectricTestRunner.class)
public class MainSettingsTest {

    /**
     * Same order as the keys "G", "1", "2", "9" read back in the first test.
     */
    private static final int[] BOXES = {R.id.cb_swipe_enable, R.id.cb_screen_on, R.id.cb_on_each, R.id.cb_ratio};
    /**
     * Each opens a single-choice dialog; the picks are stored under "3", "4", "H" and "I".
     */
    private static final int[] BUTTONS = {R.id.btn_unit, R.id.et_time, R.id.et_max_image, R.id.txt_speed};

    @Before
    @After
    public void reset() { AppHost.reset(); }

    /** BOXES[i] itself (label 0), or the label beside it in its row (label 1: swipe, screen-on). */
    private static View box(Activity a, int i, int label) {
        View box = a.findViewById(BOXES[i]);
        // Label 1 is the row's second child; clicking it toggles the same setting as the box.
        return label == 0 ? box : ((ViewGroup) box.getParent()).getChildAt(label);
    }

    @Test
    public void boxesLabelsShapesAndTheFlyingSwitchAreStoredShownAndKept() {
        MainActivity a = MainScreen.start();
        ((ViewGroup) a.findViewById(R.id.shape_layout)).getChildAt(2).performClick();
        assertEquals(2, a.flyingView.getShape());
        a.findViewById(R.id.imageFilterBackground).performClick();
        assertEquals(View.GONE, a.flyingView.getVisibility());
        // The swipe box is turned off and then back on through its label, and the screen-on box is
        // turned off by its label and back on by the box, so both labels are shown to act.
        box(a, 0, 0).performClick();
        assertFalse(getBoolean(a, "G", true));
        box(a, 0, 1).performClick();
        box(a, 1, 1).performClick();
        assertFalse(getBoolean(a, "1", true));
        box(a, 1, 0).performClick();
        box(a, 2, 0).performClick();
        ((View) box(a, 3, 0).getParent()).performClick();
        assertEquals(ImageView.ScaleType.CENTER_CROP, a.mainImage.getScaleType());

        MainActivity b = MainScreen.start();
        String[] keys = {"G", "1", "2", "9"};
        for (int i = 0; i < 4; ++i) {
            // Each default is the opposite of the expected value, so a pass proves that a value
            // was stored: "G" and "1" end true, "2" and "9" false.
            assertEquals(keys[i], i < 2, getBoolean(b, keys[i], i >= 2));
            assertEquals(keys[i], i < 2, ((CheckBox) box(b, i, 0)).isChecked());
        }
        assertTrue(((RadioButton) ((ViewGroup) ((ViewGroup) b.findViewById(R.id.shape_layout)).getChildAt(2)).getChildAt(0)).isChecked());
        assertFalse(getBoolean(b, "F", true));
        assertEquals(View.GONE, b.flyingView.getVisibility());
    }

    private static ListView open(Activity a, int button) {
        // Runs the pending dismissal of the previous dialog, so the latest dialog found after the
        // click is the new one.
        ShadowLooper.idleMainLooper(); // the last dialog's dismissal
        a.findViewById(button).performClick();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Each button's label, and the row that its dialog preselects. */
    private static void check(Activity a, int[] rows, String... labels) {
        for (int i = 0; i < 4; ++i) {
            assertEquals(labels[i], ((TextView) a.findViewById(BUTTONS[i])).getText().toString());
            assertEquals(rows[i], open(a, BUTTONS[i]).getCheckedItemPosition());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void eachDialogStoresItsPickShowsItAndPreselectsItWhenOpenedAgain() {
        MainActivity a = MainScreen.start();
        // At the defaults the preselected row is the value less one: 10 is row 9 and 1 is row 0.
        check(a, new int[]{0, 9, 9, 0}, "seconds", "10", "10", "1");
        int[] rows = {2, 4, 19, 6}; // hours, 5, 20 pictures, speed 7
        for (int i = 0; i < 4; ++i)
            open(a, BUTTONS[i]).performItemClick(null, rows[i], rows[i]);
        // Picking hours stores 3600, the seconds in one hour.
        assertEquals(3600, getInt(a, "3", 1));
        assertEquals(5, getInt(a, "4", 10));
        assertEquals(20, getInt(a, "H", 10));
        assertEquals(7, getInt(a, "I", 1));
        // Rebuilt on the next open (the closed dialog is dropped): the amounts now read in hours.
        assertEquals("5 hours", open(a, R.id.et_time).getAdapter().getItem(4).toString());
        ShadowDialog.getLatestDialog().dismiss();
        check(a, rows, "hours", "5", "20", "7");
        // A new screen reads the same stored picks and preselects the same rows.
        check(MainScreen.start(), rows, "hours", "5", "20", "7");
    }
}
