/*
 * Drives LiveService's engine the way the system does: it is created, made visible, fed touches
 * and asked to draw onto bitmaps of chosen sizes. Stored settings and registry entries are set
 * first, and the main looper's clock is moved by hand, so interval steps, swipes, the fit or crop
 * of the picture and the flying frames can be checked one at a time. Entries come from add(),
 * whose dynamic flag decides whether the wallpaper shows them; with no entries the bundled
 * pictures load.
 */
package com.solrivo.android.main.dynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;

import app.gallery.ImageRegistry;
import com.solrivo.android.main.utility.FlyingView;
import host.AppHost;
import models.KeyedRecord;

import static com.solrivo.android.main.utility.AppUtils.putInt;
import static com.solrivo.android.main.utility.AppUtils.putBoolean;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live wallpaper's engine, driven as the system drives it (see StartLiveWallpaper).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveServiceTest {

    /**
     * Taken once per test instance; reset() clears the shared state it points into.
     */
    private final Context app = AppHost.app();

    @Before
    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadsThePicturesAndDrawsOneFittedWhole() {
        putBoolean(app, "F", false);
        LiveService.LiveEngine engine = visibleEngine();
        // getCurrentIndex stays below 0 until a picture is shown.
        assertTrue(AppHost.await(() -> engine.getCurrentIndex() >= 0));
        assertEquals(4, ImageRegistry.getInstance().size());

        // A 240 × 400 picture fitted into 800 × 800: 480 × 800 in the middle, black beside it.
        Bitmap frame = draw(engine, 800, 800);
        assertEquals(480, engine.getFrameBitmap().getWidth());
        assertEquals(Color.BLACK, frame.getPixel(10, 400));
        assertNotEquals(Color.BLACK, frame.getPixel(400, 400));
        assertEquals(engine.getFrameBitmap().getPixel(240, 400), frame.getPixel(400, 400));
    }

    @Test
    public void theIntervalOf4Times3SecondsStepsThroughType1EntriesOnly() {
        // Only entries 1 and 3 have dynamic 1, so those are the only ones the engine steps
        // through.
        add(0, 1, 0, 1);
        putBoolean(app, "F", false);
        // "4" 2 and "3" 3 give a 6 s interval: no change at 5999 ms, a step to index 3 at 6000 ms,
        // and 6 s later a wrap back to index 1, skipping 0 and 2.
        putInt(app, "4", 2);
        putInt(app, "3", 3);
        LiveService.LiveEngine engine = visibleEngine();
        assertEquals(1, engine.getCurrentIndex());
        ShadowLooper.idleMainLooper(5999, MILLISECONDS);
        assertEquals(1, engine.getCurrentIndex());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(3, engine.getCurrentIndex());
        ShadowLooper.idleMainLooper(6, SECONDS);
        assertEquals(1, engine.getCurrentIndex());
    }

    @Test
    public void screenOnSwipeAndIntervalEachFollowTheirSwitch() {
        add(1, 1, 1);
        putBoolean(app, "F", false);
        LiveService.LiveEngine engine = visibleEngine();
        // With "2" false no timed step happens, even over an hour.
        putBoolean(app, "2", false);
        ShadowLooper.idleMainLooper(3600, SECONDS);
        assertEquals(0, engine.getCurrentIndex());

        // With "1" true, becoming visible again steps to the next picture; with it false, the
        // index stays.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertEquals(1, engine.getCurrentIndex());
        putBoolean(app, "1", false);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertEquals(1, engine.getCurrentIndex());

        // A 100 px drag to the left goes forward, one to the right goes back, and a 25 px drag
        // changes nothing; with "G" false even a 100 px drag is ignored.
        swipe(engine, 200, 100);
        assertEquals(2, engine.getCurrentIndex());
        swipe(engine, 100, 200);
        assertEquals(1, engine.getCurrentIndex());
        swipe(engine, 100, 125);
        assertEquals(1, engine.getCurrentIndex());
        putBoolean(app, "G", false);
        swipe(engine, 200, 100);
        assertEquals(1, engine.getCurrentIndex());
    }

    @Test
    public void fitsTheWholePictureOrCropsItToTheFrame() {
        add(1);
        putBoolean(app, "F", false);
        LiveService.LiveEngine engine = visibleEngine();
        // A 40 × 60 picture in a 300 × 200 frame.
        draw(engine, 300, 200);
        // Fitting scales by min(300 / 40, 200 / 60) = 3.33, so 40 × 60 becomes 133 × 200; with "9"
        // false the picture is cropped to fill all 300 × 200.
        assertEquals(133, engine.getFrameBitmap().getWidth());
        assertEquals(200, engine.getFrameBitmap().getHeight());
        putBoolean(app, "9", false);
        draw(engine, 300, 200);
        assertEquals(300, engine.getFrameBitmap().getWidth());
        assertEquals(200, engine.getFrameBitmap().getHeight());
    }

    @Test
    public void aPictureWhoseFileIsGoneIsDroppedAndTheOnesAfterItStillShowAndFly() {
        add(1, 1, 1, 1);
        // With p0's file gone the engine drops that entry and shows p1, the next one.
        new File(app.getFilesDir(), "p0.png").delete();
        putBoolean(app, "F", false);
        LiveService.LiveEngine engine = visibleEngine();
        assertTrue(ImageRegistry.getInstance().getEntry(engine.getCurrentIndex()).getKey().endsWith("p1.png"));

        new File(app.getFilesDir(), "p1.png").delete();
        // "H" asks for four tiles, but p0 was dropped and p1's file is gone, so only p2 and p3
        // fly.
        putInt(app, "H", 4);
        FlyingView view = new FlyingView(app);
        view.setFrameSize(200, 300);
        view.updateFrame();
        assertEquals(2, view.getTiles().size());
        // After the registry is emptied, the next draw drops every tile.
        ImageRegistry.reset();
        view.draw(new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)));
        assertEquals(0, view.getTiles().size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flyingDrawsAFrameEvery12MsWhileVisible() {
        // Entry 1 has dynamic 0, so two pictures fly; "I" 10 makes the move each frame large
        // enough to change the drawing.
        add(1, 0, 1);
        putInt(app, "I", 10);
        LiveService.LiveEngine engine = visibleEngine();
        assertTrue(engine.isFlying());
        Bitmap first = draw(engine, 200, 300);
        // At 11 ms no new frame has run and the drawing is unchanged; at 12 ms one has.
        ShadowLooper.idleMainLooper(11, MILLISECONDS);
        assertTrue(first.sameAs(draw(engine, 200, 300)));
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        Bitmap moved = draw(engine, 200, 300);
        assertFalse(first.sameAs(moved));

        engine.onVisibilityChanged(false);
        // A next-task time of zero shows nothing is left scheduled once the engine is hidden, so
        // an idle second leaves the drawing as it was.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertTrue(moved.sameAs(draw(engine, 200, 300)));
    }

    private static LiveService.LiveEngine visibleEngine() {
        // setupService runs the service's create step; the engine is then created and shown the
        // way the system does it.
        LiveService service = Robolectric.setupService(LiveService.class);
        LiveService.LiveEngine engine = (LiveService.LiveEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        return engine;
    }

    /**
     * Registry entries of 40 × 60 picture files with these "dynamic" values (1: in the wallpaper).
     */
    private static void add(int... dynamic) {
        // Four colours, so at most four values can be passed.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < dynamic.length; ++i) {
            File file = AppHost.picture("p" + i + ".png", colors[i]);
            ImageRegistry.getInstance().addEntry(new KeyedRecord(1, dynamic[i], file.getPath(), i + 1));
        }
    }

    private static Bitmap draw(LiveService.LiveEngine engine, int width, int height) {
        // The frame size the engine draws for comes from this canvas, so the same engine can be
        // checked at several sizes.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        engine.drawFrame(new Canvas(frame));
        return frame;
    }

    private static void swipe(LiveService.LiveEngine engine, float fromX, float toX) {
        // Down, move and up at y 100, 10 ms apart; only the x positions vary between swipes.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }
}
