/*
 * Robolectric tests of FullImageActivity and SlideShowActivity. Before each test, three
 * one-pixel-high PNGs of widths 1, 2 and 3 are written and stored as pictures, so the shown
 * bitmap's width tells which picture is on screen. The tests fling, advance the main looper's
 * clock or press buttons. They then read the width, the slide animation's starting X and the
 * options menu icon.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.utility.AppUtils;
import app.database.ImageDatabase;
import app.gallery.ImageRegistry;
import app.picture.ImageUtils;
import host.AppHost;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import java.awt.image.BufferedImage;
import java.io.*;
import java.time.Duration;
import javax.imageio.ImageIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The full picture and the slideshow. */
@RunWith(RobolectricTestRunner.class)
public class FullPictureTest {
    /** Pictures 0, 1 and 2, told apart by their widths 1, 2 and 3. */
    @Before public void add() throws IOException {
        AppHost.reset();
        var db = ImageDatabase.getInstance(AppHost.app());
        db.ensureOpen();
        // The files are stored in width order, so extra id 1 opens the 2-pixel picture and id 2
        // the 3-pixel one.
        for (int width = 1; width <= 3; ++width) {
            File file = new File(AppHost.app().getFilesDir(), width + ".png");
            ImageIO.write(new BufferedImage(width, 1, BufferedImage.TYPE_INT_RGB), "png", file);
            ImageUtils.insertPicture(db, 1, file.getPath());
        }
    }

    @After public void reset() { AppHost.reset(); }

    @Test public void flingsStepBothWaysWrappingAndTheButtonsActOnTheShownPicture() {
        FullImageActivity f = AppHost.launch(intent(FullImageActivity.class, 1));
        ImageView v = f.findViewById(R.id.full_image_view);
        assertEquals(2, shown(v));
        // A fling from x 200 to 100 moves left and steps forward. A second one wraps from the last
        // picture to the first.
        fling(f, 200, 100);
        assertEquals(3, shown(v));
        assertEquals(1f, fromX(v), 0);
        fling(f, 200, 100);
        assertEquals(1, shown(v));
        // A fling the other way from the first picture wraps back to the last, with the step-back
        // animation.
        fling(f, 100, 200);
        assertEquals(3, shown(v));
        assertEquals(-1f, fromX(v), 0);

        View del = f.findViewById(R.id.del);
        assertEquals(R.drawable.del, menuIcon(f));
        // Deleting takes the shown picture (index 2, row _id 3) out of the live wallpaper by
        // setting its type and dynamic column to -1. The add button and icon then replace del.
        del.performClick();
        assertEquals(-1, ImageRegistry.getInstance().getEntryType(2));
        assertEquals(1, ImageDatabase.getInstance(f).query(new String[]{"_id"}, "dynamic=-1 and _id=3").getCount());
        assertEquals(View.GONE, del.getVisibility());
        assertEquals(View.VISIBLE, f.findViewById(R.id.add).getVisibility());
        assertEquals(R.drawable.add, menuIcon(f));
        f.findViewById(R.id.clip).performClick();
        // The clip button passes the shown picture's index, 2, as the id extra.
        assertEquals(2, shadowOf(f).getNextStartedActivity().getIntExtra("id", -1));
        f.findViewById(R.id.anim).performClick();
        assertEquals("Animation is disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test public void aPictureWhoseFileIsGoneIsDroppedAndTheNextShown() {
        // With 3.png gone, opening id 2 drops that picture, leaving two, and shows the 1-pixel one
        // instead.
        new File(AppHost.app().getFilesDir(), "3.png").delete();
        FullImageActivity f = AppHost.launch(intent(FullImageActivity.class, 2));
        assertEquals(1, shown(f.findViewById(R.id.full_image_view)));
        assertEquals(2, ImageRegistry.getInstance().size());
    }

    @Test public void theSlideshowStepsEveryThreeSecondsWhileResumedAndOnFlings() {
        // setup runs the activity through resume. Given id 0 it first shows the 2-pixel picture,
        // then moves on one every 3000 ms and wraps from 3 to 1.
        var c = Robolectric.buildActivity(SlideShowActivity.class, intent(SlideShowActivity.class, 0)).setup();
        ImageView v = c.get().findViewById(R.id.full_image_view);
        assertEquals(2, shown(v));
        wait(3000);
        assertEquals(3, shown(v));
        wait(3000);
        assertEquals(1, shown(v));
        // While paused, 4000 ms pass with no step. Resuming moves on one at once, from 1 to 2.
        c.pause();
        wait(4000);
        assertEquals(1, shown(v));
        c.resume();
        assertEquals(2, shown(v));
        fling(c.get(), 100, 200);
        assertEquals(1, shown(v));
        assertEquals(-1f, fromX(v), 0);
        fling(c.get(), 100, 200);
        assertEquals(3, shown(v));
    }

    private static Intent intent(Class<?> screen, int id) {
        return new Intent(AppHost.app(), screen).putExtra("id", id);
    }

    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
    }

    /** 1 for AppUtils.nextSlideIn (a step forward), -1 for AppUtils.previousSlideIn (a step back). */
    private static float fromX(View v) {
        // Reads the animation's private mFromXValue by reflection, so it depends on the platform's
        // field name.
        return ReflectionHelpers.getField(v.getAnimation(), "mFromXValue");
    }

    private static void fling(GestureDetector.OnGestureListener screen, float fromX, float toX) {
        // The up event (action 1) comes 50 ms after the down event, both at y 300, so only x
        // differs. The x velocity is 1000.
        screen.onFling(MotionEvent.obtain(0, 0, 0, fromX, 300, 0), MotionEvent.obtain(0, 50, 1, toX, 300, 0), 1000, 0);
    }

    private static int menuIcon(FullImageActivity f) {
        // A PopupMenu only supplies an empty Menu to inflate into. Item 1 is the entry whose icon
        // follows the del/add state.
        Menu menu = new PopupMenu(f, f.findViewById(R.id.add)).getMenu();
        f.onCreateOptionsMenu(menu);
        f.onPrepareOptionsMenu(menu);
        return shadowOf(menu.getItem(1).getIcon()).getCreatedFromResId();
    }
}
