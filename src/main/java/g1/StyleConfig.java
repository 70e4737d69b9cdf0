package g1;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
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
        // Indexes used below are 0 duration, 1 padding, 2 inset, 3 iconHeight, 4 tint, 5
        // strokeWidth and 7 iconWidth. Every read happens before recycle, and the field
        // initialisers above are always overwritten here.
        TypedArray a = context.obtainStyledAttributes(attrs, b1.a_2.b, styleAttr, styleId);
        this.context = context;
        iconWidth = a.getDimensionPixelSize(7, AppUtils.dpToPx(context, 32));
        iconHeight = a.getDimensionPixelSize(3, AppUtils.dpToPx(context, 32));
        padding = a.getDimensionPixelSize(1, AppUtils.dpToPx(context, 18));
        inset = a.getDimensionPixelSize(2, AppUtils.dpToPx(context, 2));
        strokeWidth = a.getDimensionPixelSize(5, AppUtils.dpToPx(context, 2));
        tint = a.getColorStateList(4);
        backgroundColor = a.getColor(6, -1);
        backgroundColor = this.context.getResources().getColor(R.color.black);
        // When unset, the duration falls back to the platform's medium animation time.
        duration = a.getInt(0, context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        a.recycle();
        if (tint == null) {
            // The default tint has two states. The negated attribute matches when unchecked, and
            // the plain one matches when checked. Because the two are mutually exclusive, their
            // order does not change which color wins.
            tint = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{AppUtils.controlNormalColor(context), AppUtils.controlActivatedColor(context)});
        }
    }

    public final d_2 build() {
        if (tint == null) {
            // Falls back to 0xFF000000, opaque black, if tint is still null.
            tint = ColorStateList.valueOf(-16777216);
        }
        return new d_2(iconWidth, iconHeight, padding, inset, strokeWidth, tint, backgroundColor, duration);
    }
}
