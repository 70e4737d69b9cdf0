/*
 * Decodes an image stream and installs it as the system wallpaper at a size read from stored
 * settings. run reads the width and height, suggests them to WallpaperManager, and builds the
 * bitmap through one of two ImageUtils paths chosen by a stored flag. It then sets the wallpaper
 * and recycles the bitmap.
 */
package app.picture;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.solrivo.android.main.utility.AppUtils;

import java.io.IOException;
import java.io.InputStream;

final class WallpaperSetter implements Runnable {
    final Context context;
    final InputStream stream;

    @Override
    public final void run() {
        Context context = this.context;
        WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
        // desired wallpaper size, read from stored settings with defaults
        int desiredWidth = AppUtils.getInt(context, "8", 400);
        int desiredHeight = AppUtils.getInt(context, "7", 600);
        wallpaperManager.suggestDesiredDimensions(desiredWidth, desiredHeight);
        // The stream is read but not closed here; closing it stays with whoever opened it.
        Bitmap sourceBitmap = BitmapFactory.decodeStream(stream);
        Bitmap wallpaperBitmap;
        // Flag defaults to true: crop to fit and centre on a desired-size RGB_565 canvas. Example: a
        // 400×300 crop on 400×600 draws at offsets 0 and 150.
        if(AppUtils.getBoolean(context, "9", true)) {
            wallpaperBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(wallpaperBitmap);
            Bitmap croppedBitmap = ImageUtils.cropBitmapToSize(desiredWidth, desiredHeight, sourceBitmap);
            int width = croppedBitmap.getWidth();
            int height = croppedBitmap.getHeight();
            // Integer division floors odd gaps: a crop 599 high on a 600-high canvas gets a
            // vertical offset of 0.
            canvas.drawBitmap(croppedBitmap, (desiredWidth - width) / 2, (desiredHeight - height) / 2, null);
        } else {
            // Height is passed before width here, the reverse of the cropBitmapToSize call above.
            wallpaperBitmap = ImageUtils.centerCropBitmap(desiredHeight, desiredWidth, sourceBitmap);
        }

        try {
            wallpaperManager.setBitmap(wallpaperBitmap);
            // Recycling follows only a successful setBitmap; on IOException the error is printed
            // and the bitmap is left as it is.
            wallpaperBitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    WallpaperSetter(Context context, InputStream inputStream) {
        this.context = context;
        this.stream = inputStream;
    }
}
