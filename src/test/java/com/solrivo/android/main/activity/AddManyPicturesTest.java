/*
 * Robolectric tests of GalleryAdderActivity, which lists the device's pictures from the media
 * provider and adds them to the gallery registry and the picture database. Media is a test
 * ContentProvider under authority "media": it returns the static rows cursor and records the sort
 * order it was queried with. The first test creates fifteen PNG files, toggles two cells, adds and
 * removes them all, checks that thumbnails load after a scroll goes idle, and checks that taps
 * still write after the shared database is closed while the screen is paused. The second test
 * checks that refusing the permission closes the screen with a toast.
 */
package com.solrivo.android.main.activity;

import android.content.*;
import android.database.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.*;
import com.bithy.android.lwpayeshatakia.R;
import app.database.ImageDatabase;
import app.gallery.ImageRegistry;
import app.picture.ImageUtils;
import host.AppHost;
import models.TrackedName;
import org.junit.*;
import org.junit.runner.RunWith;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Adding the device's pictures (the host's media provider) to the gallery and taking them out. */
@RunWith(RobolectricTestRunner.class)
public class AddManyPicturesTest {
    @Before @After public void reset() { AppHost.reset(); }

    public static class Media extends ContentProvider {
        /**
         * Static, so the test can set the rows before the provider is built and read back the sort
         * order the screen asked for. Every query returns this same cursor.
         */
        static MatrixCursor rows;
        static String order;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            Media.order = order;
            return rows;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** In the start command's graphics mode, where decoding a file needs java.io opened. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDevicesPicturesInTheProvidersOrderAreAddedAndRemovedOneOrAll() {
        String[] paths = new String[15];
        Media.rows = new MatrixCursor(new String[]{"_id", "_data"});
        // Row i gets _id i and the path of a file coloured 0xff000000 | i, kept in paths[i] for
        // later checks.
        for (int i = 0; i < 15; ++i)
            Media.rows.addRow(new Object[]{i, paths[i] = AppHost.picture(i + ".png", 0xff000000 | i).getPath()});
        // Picture 1 is stored before launch, so its cell starts selected and the row count starts
        // at 1.
        ImageUtils.insertPicture(db(), 1, paths[1]);
        // Registers Media under the "media" authority so the screen's query reaches it.
        Robolectric.buildContentProvider(Media.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_MEDIA_IMAGES);
        // The main screen decodes on the main thread before this screen opens; Robolectric's native
        // graphics abort the process when their first decode is on another thread.
        android.graphics.BitmapFactory.decodeFile(paths[0]);
        GalleryAdderActivity s = AppHost.launch(GalleryAdderActivity.class);
        GridView grid = s.findViewById(R.id.gridview);
        // Waits until all fifteen rows are listed, more than one cell is laid out and the first
        // cell's thumbnail is decoded.
        assertTrue(AppHost.await(() -> grid.getCount() == 15 && grid.getChildCount() > 1 && thumb(grid, 0) != null));
        assertEquals("date_modified desc", Media.order);
        assertEquals(paths[14], ((TrackedName) grid.getItemAtPosition(14)).getName());
        assertEquals(R.drawable.fav_selected, shadowOf(grid.getChildAt(1).getBackground()).getCreatedFromResId());
        var reg = ImageRegistry.getInstance();
        // Tapping cell 0 adds a new picture and tapping cell 1 takes out the one already stored,
        // so the database still holds one row.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(reg.containsEntry(paths[0]) && !reg.containsEntry(paths[1]));
        assertEquals(1, rows());
        s.findViewById(R.id.add).performClick();
        // add stores all fifteen pictures and del takes every one out again, in both the database
        // and the registry.
        assertTrue(AppHost.await(() -> rows() == 15 && reg.size() == 15));
        s.findViewById(R.id.del).performClick();
        assertTrue(AppHost.await(() -> rows() == 0 && reg.size() == 0));

        // Jumping to the end lays out new cells whose thumbnails stay empty. They load only when
        // the grid's scroll listener gets state 0, SCROLL_STATE_IDLE, which is sent to it
        // directly.
        grid.setSelection(14);
        ShadowLooper.idleMainLooper();
        int last = grid.getChildCount() - 1;
        assertNull(thumb(grid, last));
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(grid, "mOnScrollListener")).onScrollStateChanged(grid, 0);
        assertTrue(AppHost.await(() -> thumb(grid, last) != null));

        // Other screens close the shared database while this one is hidden.
        var host = InstrumentationRegistry.getInstrumentation();
        // Pause, close and resume reproduce another screen closing the shared database while this
        // one is hidden. The tap afterwards must still write, taking the count from 0 to 1.
        host.callActivityOnPause(s);
        ImageDatabase.getInstance(s).closeDatabase();
        host.callActivityOnResume(s);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(1, rows());
    }

    @Test public void aRefusalClosesTheScreenWithANotice() {
        GalleryAdderActivity s = AppHost.launch(GalleryAdderActivity.class);
        // Launching asks for the permission with request code 0. Answering -1 (PERMISSION_DENIED)
        // must finish the screen and show a toast mentioning "grant".
        assertEquals(0, shadowOf(s).getLastRequestedPermission().requestCode);
        s.onRequestPermissionsResult(0, new String[]{READ_MEDIA_IMAGES}, new int[]{-1});
        assertTrue(s.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("grant"));
    }

    private static ImageDatabase db() {
        // ensureOpen is needed because a screen may have closed the shared instance.
        var db = ImageDatabase.getInstance(AppHost.app());
        db.ensureOpen();
        return db;
    }

    private static int rows() {
        return db().query(new String[]{"_id"}, null).getCount();
    }

    private static Object thumb(GridView grid, int i) {
        // Reads the bitmap inside the cell's tv image; it is null while the cell waits for its
        // thumbnail.
        return ((BitmapDrawable) ((ImageView) grid.getChildAt(i).findViewById(R.id.tv)).getDrawable()).getBitmap();
    }
}
