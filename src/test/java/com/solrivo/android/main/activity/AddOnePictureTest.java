/*
 * Robolectric test of adding a single picture from MainActivity. The fifth child beside the add
 * button is tapped and the READ_MEDIA_IMAGES request (code 1) is answered. A refusal must start
 * nothing and show a toast. A grant must start a chooser wrapping an image GET_CONTENT with
 * request code 100. The picked content URI resolves through Media, a provider under authority
 * "media" whose single row holds the path in picked. Receiving the same result twice must leave
 * one new registry entry and one database row.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.Color;
import android.net.Uri;
import android.view.*;

import com.bithy.android.lwpayeshatakia.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import app.database.ImageDatabase;
import app.gallery.ImageRegistry;
import host.AppHost;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One picture added through the permission request and the picker. */
@RunWith(RobolectricTestRunner.class)
public class AddOnePictureTest {

    private static final String[] PERMISSION = {android.Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * Must be set before the provider is queried, since every query returns this path as its only
     * row.
     */
    static String picked;

    /** MediaStore's provider for the picked URI: one row, the file's "_data". */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] columns, String s, String[] args, String o) {
            // Built with whatever columns the caller asked for, so the single value lands in the
            // first of them, which the caller reads as "_data".
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{picked});
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] args) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] args) { return 0; }
    }

    @Before
    @After
    public void reset() { AppHost.reset(); }

    /** Taps "Add one", checks that the permission is asked for, and answers. */
    private static void addOne(MainActivity a, int answer) {
        ((ViewGroup) a.findViewById(R.id.add).getParent()).getChildAt(4).performClick();
        // Each tap must raise a fresh request with code 1 for exactly the image permission.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(PERMISSION, request.requestedPermissions);
        // Clears earlier started activities so the checks after answering see only what the answer
        // started.
        shadowOf(a).clearNextStartedActivities();
        // The grant is recorded in the shadow before the callback, so the permission is held when
        // onRequestPermissionsResult runs.
        if (answer == PERMISSION_GRANTED)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        a.onRequestPermissionsResult(1, PERMISSION, new int[]{answer});
    }

    private static int rows(String path) {
        ImageDatabase db = ImageDatabase.getInstance(AppHost.app());
        db.ensureOpen();
        // Counts rows for this path that have type 1 and dynamic 1.
        Cursor cursor = db.rawQuery("select count(*) from picture_tbl where type = 1 and dynamic = 1 and path = '" + path + "'");
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        // Closes the database after counting; the next call reopens it through ensureOpen.
        db.closeDatabase();
        return count;
    }

    @Test
    public void aRefusalShowsTheNoticeAndAGrantOpensThePickerWhosePickIsStoredOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSION);
        AppHost.agree();
        MainActivity a = AppHost.launchApp();
        // The taps wait until the main screen reports its images as loaded.
        assertTrue(AppHost.await(() -> a.imagesLoaded.get()));
        addOne(a, PERMISSION_DENIED);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Picking image from gallery will work only if you grant the permission", ShadowToast.getTextOfLatestToast());

        addOne(a, PERMISSION_GRANTED);
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        // The started intent is a chooser that carries the GET_CONTENT request in EXTRA_INTENT.
        Intent content = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());

        picked = AppHost.picture("picked.png", Color.RED).getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        Intent result = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        ImageRegistry registry = ImageRegistry.getInstance();
        // Counting from the size before the picks keeps the check independent of pictures already
        // registered.
        int before = registry.size();
        for (int i = 0; i < 2; ++i) { // the second pick of the same file adds nothing
            shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, result);
            assertTrue(registry.containsEntry(picked));
            assertEquals(before + 1, registry.size());
            assertEquals(1, rows(picked));
        }
    }
}
