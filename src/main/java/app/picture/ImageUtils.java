package app.picture;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;

import app.database.ImageDatabase;
import app.gallery.ImageRegistry;
import models.KeyedRecord;

/**
 * The app's picture helpers: the picture table and the registry kept in step, the wallpaper
 * setter, bitmap fitting, and the ad and mail calls.
 */
public final class ImageUtils {

    /**
     * Starts the ads SDK; AdsVolumeListener turns its sound off once it is ready.
     */
    public static void init(Context context) {
        MobileAds.initialize(context, new AdsVolumeListener());
    }

    /**
     * The file path behind a picked picture: a file URI gives its own path, a content URI the
     * MediaStore "_data" column (a picker document is looked up by its MediaStore id first).
     * Returns null when no path can be found.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // A document id such as "image:42" names row 42 of the MediaStore images.
            String documentId = DocumentsContract.getDocumentId(uri);
            selection = "_id=?";
            selectionArgs = new String[]{documentId.substring(documentId.indexOf(':') + 1)};
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Adds a row (type, dynamic 1, path). Only a positive row id is mirrored into the registry,
     * so a path already stored (the column is unique) or a null path adds nothing.
     */
    public static void insertPicture(ImageDatabase database, int type, String path) {
        if (path == null)
            return;
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("dynamic", 1);
        values.put("path", path);
        long id = database.insert(values);

        if (id > 0) {
            ImageRegistry.getInstance().addEntry(new KeyedRecord(type, 1, path, id));
        }
    }

    /**
     * Removes the row of this path and its registry entry (records are equal by key alone).
     */
    public static void deletePicture(ImageDatabase database, String path) {
        database.delete("path=?", new String[]{path});
        ImageRegistry.getInstance().removeEntry(new KeyedRecord(path));
    }

    /**
     * Sets the picture read from the stream as the wallpaper on a thread of its own. A null
     * stream (a picture that could not be opened) does nothing.
     */
    public static void setWallpaperFromStream(Context context, InputStream stream) {
        if (stream == null)
            return;
        new Thread(new WallpaperSetter(context, stream)).start();
    }

    /**
     * Opens the mail app on a message to the support address, its subject naming the app.
     */
    public static void sendFeedbackMail(Activity activity, String appName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + appName);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // No mail app to take the message.
            e.printStackTrace();
        }
    }

    public static AdRequest buildAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /**
     * True when the app was first installed at least this many days ago. For example, 2 days
     * means 172,800,000 ms or more since the install.
     */
    public static boolean isInstalledForDays(Context context, int days) {
        try {
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return System.currentTimeMillis() - firstInstallTime >= days * 24L * 60 * 60 * 1000;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Scales the picture to fit inside width × height, keeping its aspect. For example, a
     * 1600×1200 picture inside 400×600 becomes 400×300.
     */
    public static Bitmap cropBitmapToSize(int width, int height, Bitmap bitmap) {
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }

    /**
     * Scales the picture to cover width × height, keeping its aspect, and cuts that size out of
     * its centre. Note the order: height first. For example, 1600×1200 for 400×600 is scaled to
     * 800×600 and its middle 400 columns are kept.
     */
    public static Bitmap centerCropBitmap(int height, int width, Bitmap bitmap) {
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int scaledWidth = Math.max(width, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(height, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        Bitmap result = Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2, width, height);
        // The scaled copy is freed unless it is the caller's picture or the result itself.
        if (scaled != bitmap && scaled != result)
            scaled.recycle();
        return result;
    }

    /**
     * Decodes the registry's picture at index in two passes, halving while it still covers
     * width × height. For example, a 4000 × 3000 picture for a 1080 × 2340 screen decodes at full
     * size, and for 400 × 600 at 1/4 (1000 × 750). Returns null when it cannot be read.
     */
    public static Bitmap decodeSampled(Context context, int index, int width, int height) {
        ImageRegistry registry = ImageRegistry.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream boundsStream = registry.openStream(context, index);
        if (boundsStream == null)
            return null;
        BitmapFactory.decodeStream(boundsStream, null, options);
        closeQuietly(boundsStream);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return null;

        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;

        InputStream pixelStream = registry.openStream(context, index);
        if (pixelStream == null)
            return null;
        Bitmap decoded = BitmapFactory.decodeStream(pixelStream, null, options);
        closeQuietly(pixelStream);
        return decoded;
    }

    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the registry from picture_tbl (rows _id, type, dynamic, path become
     * KeyedRecord(type, dynamic, path, _id)), skipping keys it already holds. On a first run, before
     * any picture was stored, every file under the assets folder "pictures" is stored first as type 0,
     * which openStream reads as an asset path. Runs on the caller's thread, so call it off the
     * main thread; it is synchronized so that two loaders never share the database at once.
     */
    public static synchronized void loadPictures(Context context) {
        ImageDatabase database = ImageDatabase.getInstance(context);
        if (!database.ensureOpen())
            return;

        // picture_tbl is the only table written, and its AUTOINCREMENT keeps a sequence row even
        // after every picture is removed, so no sequence row means no picture was ever stored.
        Cursor count = database.rawQuery("select count(*) from sqlite_sequence");
        boolean firstRun = count.moveToFirst() && count.getLong(0) == 0;
        count.close();
        if (firstRun) {
            String[] names = null;
            try {
                names = context.getAssets().list("pictures");
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (names != null) {
                database.beginTransaction();
                for (String name : names)
                    insertPicture(database, 0, "pictures/" + name);
                database.commitTransaction();
            }
        }

        ImageRegistry registry = ImageRegistry.getInstance();
        Cursor cursor = database.query(new String[]{"_id", "type", "dynamic", "path"}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(3);
                if (path != null && !registry.containsEntry(path))
                    registry.addEntry(new KeyedRecord(cursor.getInt(1), cursor.getInt(2), path, cursor.getLong(0)));
            }
            cursor.close();
        }
        // Closed as the other short-lived users close it; the next getInstance opens a new one.
        database.closeDatabase();
    }
}
