/*
 * Exercises the main screen's preview loop on a clock the test moves by hand. A few stored integer
 * and boolean settings pick flying pictures or the large picture with nine thumbnails. Pictures
 * are either the bundled ones on a first run or rows written to the database before launch, with
 * the in-memory registry wiped. Checks read pixel colours and alpha from views and drawings to
 * tell which picture or shape is shown. A gallery left empty turns each picture action into a
 * notice and a jump to GalleryAdderActivity.
 */
package com.solrivo.android.main.activity;

import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.*;

import app.database.ImageDatabase;
import app.gallery.ImageRegistry;
import app.picture.ImageUtils;
import host.AppHost;
import models.ImageTile;

import static com.solrivo.android.main.utility.AppUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The preview (the large picture and nine thumbnails, or flying pictures) and the empty gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPreviewTest {

    /**
     * Both before and after, so registry, database and settings from one test never reach the
     * next.
     */
    @Before
    @After
    public void reset() { AppHost.reset(); }

    /**
     * MainScreen.start waits until the pictures are loaded; the extra 20 ms lets the loop's first
     * step run too.
     */
    private static MainActivity start() {
        MainActivity a = MainScreen.start();
        idle(20); // the loop's first step, 10 ms after loading
        return a;
    }

    /**
     * Moves the main looper's clock ahead and runs each task that falls due, in order, so timed
     * steps happen without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A picture added in an earlier run: its row stays, that process's registry is gone. */
    private static void addedBefore(String path) {
        ImageDatabase db = ImageDatabase.getInstance(AppHost.app());
        db.ensureOpen();
        ImageUtils.insertPicture(db, 1, path);
        // Clears the registry the insert filled, so the next start has to rebuild it from the
        // database row alone.
        AppHost.reset();
    }

    /**
     * Samples the centre pixel of the shown bitmap; the tests tell their pictures apart by this
     * colour.
     */
    private static int colour(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * With "H" 1, "I" 3 and "K" 1, the checks below show one tile, at most 3 px per axis per
     * frame, and a round shape with see-through corners.
     */
    @Test
    public void firstRunLoadsTheBundledPicturesAndFliesThemInTheChosenShapeCountAndSpeed() {
        putInt(AppHost.app(), "H", 1);
        putInt(AppHost.app(), "I", 3);
        putInt(AppHost.app(), "K", 1);
        MainActivity a = start();
        ImageRegistry registry = ImageRegistry.getInstance();
        // No pictures were added, so the registry holds the four bundled ones, all of type 0 with
        // keys under "pictures/".
        assertEquals(4, registry.size());
        for (int i = 0; i < 4; ++i)
            assertTrue(registry.getEntry(i).getType() == 0 && registry.getEntry(i).getKey().startsWith("pictures/"));

        // Gives the flying view time to place its tiles before they are read.
        idle(20);
        List<ImageTile> tiles = a.flyingView.getTiles();
        assertEquals(1, tiles.size());
        ImageTile tile = tiles.get(0);
        int moved = 0;
        // Three 12 ms frames: each frame moves the tile at most 3 px along each axis, and across
        // all three it has to move at least once.
        for (int frame = 0; frame < 3; ++frame) {
            int x = tile.left, y = tile.top;
            idle(12);
            int dx = Math.abs(tile.left - x), dy = Math.abs(tile.top - y);
            assertTrue(dx <= 3 && dy <= 3);
            moved += dx + dy;
        }
        assertTrue(moved > 0);
        Bitmap shot = Bitmap.createBitmap(a.flyingView.getWidth(), a.flyingView.getHeight(), Bitmap.Config.ARGB_8888);
        a.flyingView.draw(new Canvas(shot));
        // For a 100 px tile, half is 50, so the second check samples the centre while the first
        // samples just inside the corner.
        int half = (tile.right - tile.left) / 2;
        assertEquals(0, Color.alpha(shot.getPixel(tile.left + 1, tile.top + 1))); // outside the circle
        assertEquals(255, Color.alpha(shot.getPixel(tile.left + half, tile.top + half)));
    }

    @Test
    public void theLargePictureStepsAndTheThumbnailsWrapFourPicturesRefillingOnEachNinthStep() {
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Map<String, Integer> byPath = new HashMap<>();
        for (int i = 0; i < 4; ++i) {
            String path = AppHost.picture(i + ".png", colours[i]).getPath();
            byPath.put(path, colours[i]);
            addedBefore(path);
        }
        // "F" false turns flying off, so the large picture and the thumbnails are what is shown.
        putBoolean(AppHost.app(), "F", false);
        MainActivity a = start();
        int[] order = new int[4]; // the registry's order, shuffled when the loop starts
        for (int i = 0; i < 4; ++i)
            order[i] = byPath.get(ImageRegistry.getInstance().getEntry(i).getKey());
        assertEquals(order[0], colour(a.mainImage));
        // The refreshes start at 0, 1, 2 (showing 2,3,0,1,2,3,0,1,2), then 3.
        for (int start = 0; start < 4; ++start) {
            for (int i = 0; i < 9; ++i)
                assertEquals(order[(start + i) % 4], colour(a.leftImages[i]));
            idle(2500);
            assertEquals(order[(start + 1) % 4], colour(a.mainImage));
            // The first check already comes after a step, so seven more steps reach the next
            // refill; after that it takes eight after the step the loop takes.
            idle(start == 0 ? 7 * 2500 : 8 * 2500);
        }
    }

    @Test
    public void anEmptyGallerySendsEachPictureActionToTheAdderWithANotice() {
        File gone = AppHost.picture("gone.png", Color.RED);
        addedBefore(gone.getPath());
        gone.delete(); // the first step drops the one picture, its file being gone
        MainActivity a = start();
        assertEquals(0, ImageRegistry.getInstance().size());
        // All six actions are called with a null view; each must show exactly one toast and start
        // the adder exactly once.
        for (View.OnClickListener action : new View.OnClickListener[]{a::onAddClick, a::onGalleryClick, a::onFullClick,
                a::onFullClickWithId, a::onSlideClick, a::onSetLiveClick}) {
            int toasts = ShadowToast.shownToastCount();
            action.onClick(null);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Gallery is empty, add some images first", ShadowToast.getTextOfLatestToast());
            assertEquals(GalleryAdderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // getNextStartedActivity takes each started intent off the queue, so null here proves
            // no second screen was started.
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }
}
