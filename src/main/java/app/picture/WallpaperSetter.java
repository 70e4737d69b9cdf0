package app.picture;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.solrivo.android.main.utility.AppUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the stream, fits it to the stored size and sets it as the wallpaper.
 */
final class WallpaperSetter implements Runnable {
    final Context context;
    final InputStream stream;

    @Override
    public final void run() {
        Context context = this.context;
        WallpaperManager instance = (WallpaperManager) context.getSystemService("wallpaper");
        // desired wallpaper size, read from stored settings with defaults
        int v = AppUtils.getInt(context, "8", 400);
        int v2 = AppUtils.getInt(context, "7", 600);
        instance.suggestDesiredDimensions(v, v2);
        Bitmap decodeStream = BitmapFactory.decodeStream(stream);
        Bitmap centerCropBitmap;
        // Flag defaults to true: crop to fit and centre on a v×v2 RGB_565 canvas. Example: a
        // 400×300 crop on 400×600 draws at offsets 0 and 150.
        if(AppUtils.getBoolean(context, "9", true)) {
            centerCropBitmap = Bitmap.createBitmap(v, v2, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(centerCropBitmap);
            Bitmap cropBitmapToSize = ImageUtils.cropBitmapToSize(v, v2, decodeStream);
            int width = cropBitmapToSize.getWidth();
            int height = cropBitmapToSize.getHeight();
            canvas.drawBitmap(cropBitmapToSize, (v - width) / 2, (v2 - height) / 2, null);
        } else {
            centerCropBitmap = ImageUtils.centerCropBitmap(v2, v, decodeStream);
        }

        try {
            instance.setBitmap(centerCropBitmap);
            // Recycled only after setBitmap succeeds; on IOException the bitmap is left as is.
            centerCropBitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    WallpaperSetter(Context context, InputStream inputStream) {
        this.context = context;
        this.stream = inputStream;
    }
}
