// Stand-in for the rey material widgets in this build: a list of years whose rows YearAdapter builds and
// styles from the fields below.
package com.rey.material.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ListView;

public class YearPicker extends ListView {
    // Text colour states of a row: unchecked, then checked
    static final int[][] TEXT_STATES = {
            new int[]{-android.R.attr.state_checked},
            new int[]{android.R.attr.state_checked},
    };

    // Row height in pixels
    int itemHeight;
    // Duration of a row's check animation in milliseconds
    int animDuration = 300;
    // Interpolators of the check animation, in and out
    Interpolator inInterpolator = new DecelerateInterpolator();
    Interpolator outInterpolator = new AccelerateInterpolator();
    // Row background colour
    int itemBackgroundColor = 0;
    Typeface typeface = Typeface.DEFAULT;
    // Text size in pixels
    float textSize;
    // Text colours for the states in TEXT_STATES
    int[] textColors = {0xDE000000, 0xFFFFFFFF};

    public YearPicker(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.itemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, metrics));
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics);
        setAdapter(new YearAdapter(this));
    }
}
