/*
 * Reads checkbox drawable settings from styled attributes once, in the constructor, and build
 * turns them into a CheckBoxDrawable. Sizes fall back to dp defaults converted to pixels, and
 * duration falls back to the platform medium animation time. Tint falls back to a pair of control
 * colors, one for unchecked and one for checked.
 */
package g1;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.utility.AppUtils;

public final class StyleConfig {
    private int duration = 400;
    private int backgroundColor = -1;
    private int strokeWidth = 4;
    Context context;
    private int iconWidth = 64;
    private int iconHeight = 64;
    private int inset = 8;
    private int padding = 32;
    private ColorStateList tint;

    public StyleConfig(Context context, AttributeSet attrs, int styleAttr, int styleId) {
        // Every read happens before recycle, and the field initialisers above are always
        // overwritten here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxDrawable, styleAttr, styleId);
        this.context = context;
        // Unset attributes give dpToPx of a dp default: 32 for both icon sizes, 18 for padding,
        // and 2 for inset and stroke width. A set dimension attribute is returned already in
        // pixels.
        iconWidth = a.getDimensionPixelSize(R.styleable.CheckBoxDrawable_checkIconWidth, AppUtils.dpToPx(context, 32));
        iconHeight = a.getDimensionPixelSize(R.styleable.CheckBoxDrawable_checkIconHeight, AppUtils.dpToPx(context, 32));
        padding = a.getDimensionPixelSize(R.styleable.CheckBoxDrawable_checkPadding, AppUtils.dpToPx(context, 18));
        inset = a.getDimensionPixelSize(R.styleable.CheckBoxDrawable_checkInset, AppUtils.dpToPx(context, 2));
        strokeWidth = a.getDimensionPixelSize(R.styleable.CheckBoxDrawable_checkStrokeWidth, AppUtils.dpToPx(context, 2));
        tint = a.getColorStateList(R.styleable.CheckBoxDrawable_checkTint);
        backgroundColor = a.getColor(R.styleable.CheckBoxDrawable_checkBackgroundColor, -1);
        backgroundColor = this.context.getResources().getColor(R.color.black);
        // An unset duration uses the platform's config_mediumAnimTime integer resource.
        duration = a.getInt(R.styleable.CheckBoxDrawable_checkAnimDuration, context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        a.recycle();
        // Built only when the attribute was absent. A state set without state_checked matches the
        // first entry and gets the normal control color. A state set with state_checked matches
        // the second entry and gets the activated color.
        if (tint == null) {
            tint = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{AppUtils.controlNormalColor(context), AppUtils.controlActivatedColor(context)});
        }
    }

    public final CheckBoxDrawable build() {
        if (tint == null) {
            // Falls back to opaque black if tint is still null.
            tint = ColorStateList.valueOf(Color.BLACK);
        }
        return new CheckBoxDrawable(iconWidth, iconHeight, padding, inset, strokeWidth, tint, backgroundColor, duration);
    }
}
