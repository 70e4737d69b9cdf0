/*
 * Robolectric tests of GalleryActivity and SelectorActivity over three pictures a, b and c,
 * inserted with type 1 before each test. The gallery tests tap a cell, choose a row of its popup,
 * and check the registry, the database rows and the grid's thumbnails. They also cover a reload
 * when the adder returns, removals that empty the gallery, and a picture whose file is missing.
 * The selector test flips one picture's live-wallpaper flag between 1 and -1, sets all on or off,
 * and switches the image scale. Helpers count rows through the shared database and read thumbnail
 * bitmaps.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;
import com.bithy.android.lwpayeshatakia.R;
import app.database.ImageDatabase;
import app.gallery.ImageRegistry;
import app.picture.ImageUtils;
import host.AppHost;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.File;
import java.util.ArrayList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The gallery, and the choice of the live wallpaper's pictures (a tap flips 1 and -1). */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Refetched after each reset in add, so every test uses the current registry instance.
     */
    ImageRegistry reg;

    @Before public void add() {
        AppHost.reset();
        reg = ImageRegistry.getInstance();
        // Each file's colour comes from its name's hash with full alpha, so the three pictures
        // differ.
        for (String n : new String[]{"a", "b", "c"})
            ImageUtils.insertPicture(db(), 1, AppHost.picture(n, 0xff000000 | n.hashCode()).getPath());
    }

    @After public void reset() { AppHost.reset(); }

    @Test public void aPicturesPopupActsOnItAndAddingManyRefreshesTheGrid() {
        GalleryActivity g = AppHost.launch(GalleryActivity.class);
        GridView grid = g.findViewById(R.id.gridview);
        // Thumbnails arrive after launch, so all three are awaited, and b's and c's are kept for
        // the identity checks below.
        assertTrue(AppHost.await(() -> thumb(grid, 0) != null && thumb(grid, 1) != null && thumb(grid, 2) != null));
        Object b = thumb(grid, 1), c = thumb(grid, 2);
        pick(grid, 1, R.string.del_from_lwp);
        assertEquals(-1, reg.getEntryType(1));
        // dynamic -1 marks the picture as out of the live wallpaper while its row stays.
        assertEquals(1, rows("dynamic=-1 and _id=" + reg.getEntryId(1)));
        pick(grid, 1, R.string.full_screen_lp);
        assertEquals(1, next(g, FullImageActivity.class).getIntExtra("id", -1));
        // Removing cell 0 deletes a, leaving two rows with b first. After the looper runs, the
        // grid shows b's and c's bitmaps unchanged instead of reloading them.
        pick(grid, 0, R.string.remove_from_gallery);
        assertEquals(2, rows(null));
        assertTrue(reg.getEntry(0).getKey().endsWith("b"));
        idleMainLooper();
        assertSame(b, thumb(grid, 0));
        assertSame(c, thumb(grid, 1));

        g.findViewById(R.id.add_multiple).performClick();
        Intent many = next(g, GalleryAdderActivity.class);
        // Inserted while the adder is open, so only the refresh on the returned result, even a
        // cancel, can bring d into the grid as its third cell with a new bitmap.
        ImageUtils.insertPicture(db(), 1, AppHost.picture("d", 0xff0000ff).getPath());
        shadowOf(g).receiveResult(many, Activity.RESULT_CANCELED, null);
        assertEquals(3, grid.getCount());
        assertTrue(AppHost.await(() -> thumb(grid, 2) != null && thumb(grid, 2) != c));
    }

    @Test public void aGalleryEmptiedByItsRemovalsStaysEmptyAfterARestart() {
        GridView grid = AppHost.launch(GalleryActivity.class).findViewById(R.id.gridview);
        for (int i = 0; i < 3; ++i) {
            pick(grid, 0, R.string.remove_from_gallery);
            idleMainLooper();
        }
        // After three removals, a reset followed by a fresh load from the database must find no
        // pictures in either store.
        AppHost.reset();
        ImageUtils.loadPictures(AppHost.app());
        assertEquals(0, rows(null) + reg.size());
    }

    @Test public void aPictureWhoseFileIsGoneLeavesTheGridAndTheRegistryInStep() throws InterruptedException {
        // Deleting b's file before launch makes its thumbnail load fail.
        assertTrue(new File(reg.getEntry(1).getKey()).delete());
        GridView grid = AppHost.launch(GalleryActivity.class).findViewById(R.id.gridview);
        assertTrue(AppHost.await(() -> thumb(grid, 0) != null && thumb(grid, 2) != null));
        // Threads named "Thread-" are joined for up to 2 s each, so the gone picture's load
        // finishes before the grid is compared with the registry.
        for (Thread loader : Thread.getAllStackTraces().keySet())
            if (loader.getName().startsWith("Thread-"))
                loader.join(2000); // the thumbnail loaders, the gone picture's among them
        idleMainLooper();
        assertEquals(reg.size(), grid.getCount());
        // Removing cell 2, c, must remove the registry entry at the same position, so b stays at
        // index 1 and two rows remain.
        pick(grid, 2, R.string.remove_from_gallery);
        assertTrue(reg.getEntry(1).getKey().endsWith("b"));
        assertEquals(2, rows(null));
    }

    @Test public void aTapFlipsOneLiveWallpaperPictureAndAllOnOrOffSetsEvery() {
        SelectorActivity s = AppHost.launch(SelectorActivity.class);
        GridView grid = s.findViewById(R.id.gridview);
        // One tap on cell 1 sets its flag from 1 to -1 in the registry and the database. Its
        // background becomes fav_unselected while cell 0 stays fav_selected, and a second tap sets
        // the flag back to 1.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals(-1, reg.getEntryType(1));
        assertEquals(1, rows("dynamic=-1 and _id=" + reg.getEntryId(1)));
        idleMainLooper();
        assertEquals(R.drawable.fav_unselected, shadowOf(grid.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.fav_selected, shadowOf(grid.getChildAt(0).getBackground()).getCreatedFromResId());
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals(1, reg.getEntryType(1));
        assertEquals(3, rows("dynamic=1"));
        // del sets all three flags to -1 (summing to -3) and add sets them all back to 1.
        s.findViewById(R.id.del).performClick();
        assertEquals(-3, reg.getEntryType(0) + reg.getEntryType(1) + reg.getEntryType(2));
        assertEquals(3, rows("dynamic=-1"));
        s.findViewById(R.id.add).performClick();
        assertEquals(3, rows("dynamic=1"));
        // img_ratio switches the cells to CENTER_INSIDE once the looper lets the grid redraw.
        s.findViewById(R.id.img_ratio).performClick();
        idleMainLooper();
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, ((ImageView) grid.getChildAt(0).findViewById(R.id.tv)).getScaleType());
    }

    private static ImageDatabase db() {
        var db = ImageDatabase.getInstance(AppHost.app());
        db.ensureOpen();
        return db;
    }

    private static int rows(String where) {
        return db().query(new String[]{"_id"}, where).getCount();
    }

    private static Object thumb(GridView grid, int i) {
        // Returns null instead of throwing while the image holds no BitmapDrawable, so await can
        // poll it.
        return ((ImageView) grid.getChildAt(i).findViewById(R.id.tv)).getDrawable() instanceof BitmapDrawable d ? d.getBitmap() : null;
    }

    /** Taps a cell, then the row of that title in the popup it opens. */
    private static void pick(GridView grid, int i, int title) {
        // The popup row is the parent of the view that shows the title, so the parent gets the
        // click.
        grid.performItemClick(grid.getChildAt(i), i, 0);
        var found = new ArrayList<View>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(found, grid.getContext().getString(title), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    private static Intent next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Checks the explicit intent's target class before returning the intent for its extras or
        // a reply.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
