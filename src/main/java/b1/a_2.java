package b1;

import com.bithy.android.lwpayeshatakia.R;

/**
 * Styleable id arrays of the project's own attributes (res/values/attrs.xml). Each array is kept in
 * ascending id order, and each id's position is its TypedArray index.
 */
public abstract class a_2 {

    /**
     * One attribute, read by f1.AttrCache at index 0 as a style id.
     */
    public static int[] r = {
            R.attr.checkStyle,
    };

    /**
     * The check box attributes read by g1.StyleConfig: 0 duration, 1 padding, 2 inset,
     * 3 iconHeight, 4 tint, 5 strokeWidth, 6 background colour, 7 iconWidth.
     */
    public static int[] b = {
            R.attr.checkAnimDuration,
            R.attr.checkPadding,
            R.attr.checkInset,
            R.attr.checkIconHeight,
            R.attr.checkTint,
            R.attr.checkStrokeWidth,
            R.attr.checkBackgroundColor,
            R.attr.checkIconWidth,
    };
}
