package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.solrivo.android.main.utility.AppUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ads.InterstitialAdManager;
import app.database.ImageDatabase;
import app.gallery.ImageRegistry;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests need of Android's part (the host) and of the app's process, under Robolectric.
 */
public final class AppHost {

    /**
     * Clears the app's process-wide singletons between tests, as a new process would: Robolectric
     * keeps static fields from one test to the next.
     */
    public static void reset() {
        InterstitialAdManager ads = InterstitialAdManager.getCachedInstance();
        if (ads != null)
            ads.destroy();
        ImageDatabase.getInstance(RuntimeEnvironment.getApplication()).closeDatabase();
        ImageRegistry.reset();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the intent's activity as Android does: one that finishes in onCreate is neither
     * started nor resumed. Runs what the main thread has queued.
     */
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            if (!controller.get().isFinishing())
                controller.start().postCreate(null).resume().visible();
            ShadowLooper.idleMainLooper();
            @SuppressWarnings("unchecked")
            T activity = (T) controller.get();
            return activity;
        } catch (ClassNotFoundException ex) {
            throw new AssertionError(ex);
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(app(), type));
    }

    /**
     * The launcher's start: the manifest's launcher intent.
     */
    public static <T extends Activity> T launchApp() {
        return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /**
     * Starts the activity that the given one asked for last.
     */
    public static <T extends Activity> T launchNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null)
            throw new AssertionError("no activity started");
        return launch(next);
    }

    /**
     * Stores the agreement to the terms, so that the launcher opens the main screen.
     */
    public static void agree() {
        AppUtils.putBoolean(app(), "l", true);
    }

    /**
     * Writes a small solid-colour PNG picture file in the app's files folder.
     */
    public static File picture(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ex) {
            throw new AssertionError(ex);
        }
        return file;
    }

    /**
     * Runs the main thread's queue, with background threads given time to post to it, until the
     * condition holds or about five seconds have passed.
     */
    public static boolean await(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100; ++i) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean())
                return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }
}
