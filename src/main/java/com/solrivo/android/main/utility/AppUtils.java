package com.solrivo.android.main.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The app's shared helpers: settings in the default SharedPreferences (the file that
 * WallpaperApplication writes the screen size to), dp to pixels, the theme's control colours and
 * the slide-in animations of the picture screens.
 */
public final class AppUtils {

    // Reads an int setting
    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    // Reads a boolean setting
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    // Stores an int setting
    public static void putInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    // Stores a boolean setting
    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    // Density-independent pixels to pixels, rounded
    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    // The theme's colour for unchecked controls
    public static int controlNormalColor(Context context) {
        return themeColor(context, androidx.appcompat.R.attr.colorControlNormal);
    }

    // The theme's colour for checked controls
    public static int controlActivatedColor(Context context) {
        return themeColor(context, androidx.appcompat.R.attr.colorControlActivated);
    }

    private static int themeColor(Context context, int attr) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{attr});
        int color = attributes.getColor(0, 0);
        attributes.recycle();
        return color;
    }

    // The next picture slides in from the right
    public static Animation nextSlideIn() {
        return slideIn(1.0f);
    }

    // The previous picture slides in from the left
    public static Animation previousSlideIn() {
        return slideIn(-1.0f);
    }

    private static Animation slideIn(float fromX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(300);
        return animation;
    }
}
