/*
 * Sets a picture as the wallpaper through ImageUtils, and checks the bitmap that WallpaperManager
 * receives through a shadow that keeps a copy of it. The target size comes from the stored ints
 * "8" and "7", 400 by 600, and the boolean "9" chooses between fitting and cropping. The file also
 * checks the two sizing helpers directly, and that opening missing pictures drops them from both
 * the registry and the database. The host is reset before and after each test.
 */
package app.picture;

import android.app.WallpaperManager;
import android.graphics.*;

import com.solrivo.android.main.utility.AppUtils;
import app.database.ImageDatabase;
import app.gallery.ImageRegistry;
import host.AppHost;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowWallpaperManager;
import static org.junit.Assert.*;

/** A picture set as the wallpaper, fitted or cropped to the stored screen size. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SetWallpaperTest.KeptWallpaper.class)
public class SetWallpaperTest {
    /** Keeps a copy of the set bitmap: WallpaperSetter recycles its own once set. */
    @Implements(WallpaperManager.class)
    public static class KeptWallpaper extends ShadowWallpaperManager {
        /**
         * Static, so that set() can poll for it after setting the wallpaper.
         */
        static Bitmap kept;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect hint, boolean backup, int which) {
            // A copy, because the passed bitmap is recycled once it has been set.
            kept = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            return super.setBitmap(bitmap, hint, backup, which);
        }
    }

    @Before @After public void reset() {
        AppHost.reset();
        KeptWallpaper.kept = null;
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWidePictureIsFittedWithMarginsOrCroppedToCover() {
        // Width 400 and height 600, the size that set() asserts.
        AppUtils.putInt(AppHost.app(), "8", 400);
        AppUtils.putInt(AppHost.app(), "7", 600);
        // An 80x40 picture: the left half is blue and the right half red.
        Bitmap halves = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.BLUE);
        Canvas right = new Canvas(halves);
        right.clipRect(40, 0, 80, 40);
        right.drawColor(Color.RED);
        var png = new ByteArrayOutputStream();
        halves.compress(Bitmap.CompressFormat.PNG, 100, png);

        // Fitted, 80x40 scales to 400x200 and is centred in 600, covering rows 200 to 400. Rows
        // 190 and 410 are margin, and OR-ing two pixels gives black only if both are black.
        Bitmap fit = set(png), crop;
        assertEquals(Color.BLUE, fit.getPixel(100, 300));
        assertEquals(Color.RED, fit.getPixel(300, 300));
        assertEquals(Color.BLACK, fit.getPixel(200, 190) | fit.getPixel(200, 410));
        AppUtils.putBoolean(AppHost.app(), "9", false);
        // Cropped, 80x40 scales to 1200x600, and the centre 400 columns are x 400 to 800. Blue
        // ends at 600, so output columns 0 to 199 are blue and 200 to 399 red.
        crop = set(png);
        assertEquals(Color.BLUE, crop.getPixel(5, 5));
        assertEquals(Color.RED, crop.getPixel(395, 595));
    }

    @Test public void fitKeepsTheAspectInsideAndCropCoversTheSize() {
        Bitmap wide = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888), tall = Bitmap.createBitmap(300, 1200, Bitmap.Config.ARGB_8888);
        // Fitting inside 400x600 scales 1600x1200 by 0.25 to 400x300, and 300x1200 by 0.5 to
        // 150x600.
        assertSize(400, 300, ImageUtils.cropBitmapToSize(400, 600, wide));
        assertSize(150, 600, ImageUtils.cropBitmapToSize(400, 600, tall));
        // Height comes first here; either shape is scaled to cover and then cropped to exactly
        // 400x600.
        assertSize(400, 600, ImageUtils.centerCropBitmap(600, 400, wide));
        assertSize(400, 600, ImageUtils.centerCropBitmap(600, 400, tall));
    }

    @Test public void openingAMissingPictureDropsItsEntryAndRow() {
        var db = ImageDatabase.getInstance(AppHost.app());
        db.ensureOpen();
        File gone = AppHost.picture("gone.png", Color.RED);
        ImageUtils.insertPicture(db, 1, gone.getPath());
        ImageUtils.insertPicture(db, 0, "pictures/none.png");
        ImageUtils.insertPicture(db, 1, AppHost.picture("kept.png", Color.RED).getPath());
        // Deleting the file leaves its row pointing nowhere, like the row for pictures/none.png.
        assertTrue(gone.delete());
        var reg = ImageRegistry.getInstance();
        // Each null result drops the missing entry at index 0, so the second call reaches the next
        // missing one; only the kept picture remains in the registry and in the table.
        assertNull(reg.openStream(AppHost.app(), 0));
        assertNull(reg.openStream(AppHost.app(), 0));
        assertEquals(1, reg.size());
        assertEquals(1, db.query(new String[]{"_id"}, null).getCount());
    }

    private static Bitmap set(ByteArrayOutputStream png) {
        ImageUtils.setWallpaperFromStream(AppHost.app(), new ByteArrayInputStream(png.toByteArray()));
        // Clears the kept copy after reading it, so the next call waits for its own wallpaper.
        assertTrue(AppHost.await(() -> KeptWallpaper.kept != null));
        Bitmap set = KeptWallpaper.kept;
        KeptWallpaper.kept = null;
        assertSize(400, 600, set);
        return set;
    }

    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
