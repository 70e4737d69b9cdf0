/*
 * Keeps a static reference to the running application and an ActivityTracker that other code
 * queries for the current activity and whether an activity is resumed. onCreate sets the
 * reference, initializes ImageUtils, registers the tracker for lifecycle callbacks and, on first
 * run only, measures the default display and saves both sides in the default shared preferences.
 */
package com.solrivo.android.main;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.solrivo.android.main.utility.AppUtils;

import app.lifecycle2.ActivityTracker;

import app.picture.ImageUtils;

public class WallpaperApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static WallpaperApplication instance;
    ActivityTracker activityTracker;

    public WallpaperApplication() {
    }

    /**
     * Returns null until onCreate has registered the tracker.
     */
    public final Activity getCurrentActivity() {
        return activityTracker == null ? null : activityTracker.getCurrentActivity();
    }

    public static WallpaperApplication getInstance() {
        return instance;
    }

    public final boolean isInForeground() {
        return activityTracker == null ? false : activityTracker.isResumed();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        ImageUtils.init(this);
        try {
            // Forces the AsyncTask class to load on the thread running onCreate, the main thread;
            // any failure to load it is ignored.
            Class.forName("android.os.AsyncTask");
        }
        catch(Throwable throwable) { }
        registerActivityLifecycleCallbacks(activityTracker = new ActivityTracker());
        Point point;
        int longSide;
        int shortSide;
        int height;
        // Store the screen's shorter side under "8" and the longer side under "7"
        if(AppUtils.getInt(getApplicationContext(), "8", 0) == 0) {
            point = new Point();
            ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
            shortSide = point.x;
            height = point.y;
            // The values are swapped so that shortSide always holds the shorter side.
            if(shortSide > height) {
                longSide = shortSide;
                shortSide = height;
            } else {
                longSide = height;
            }
            // Each value is written through its own editor and commit, which writes synchronously
            // before onCreate continues.
            android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("8", shortSide);
            editor.commit();
            android.content.SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor1.putInt("7", longSide);
            editor1.commit();
        }
        AppUtils.getInt(this, "n", 0);
    }
}
