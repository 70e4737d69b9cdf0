/*
 * Builds CheckBoxDrawable through StyleConfig from attribute sets and reads its private fields by
 * reflection, once with each attribute given and once with none, so the theme and defaults apply.
 * It also checks that EmptyDrawable is one shared instance that leaves a canvas untouched, and
 * that DrawableRunnable moves the check animation by elapsed clock time until it ends at 1.
 */
package g1;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.bithy.android.lwpayeshatakia.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;

/** StyleConfig's check box from a style's attributes, EmptyDrawable and DrawableRunnable's steps. */
@RunWith(RobolectricTestRunner.class)
public class StyleHelpersTest {
    /**
     * Wrapped in AppTheme so missing attributes fall back to the theme's colours.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private CheckBoxDrawable build(Robolectric.AttributeSetBuilder attrs) {
        return new StyleConfig(context, attrs.build(), 0, 0).build();
    }

    private static String values(CheckBoxDrawable box) {
        // Joins six values into one string so one assertion compares them all.
        return box.getIntrinsicWidth() + " " + box.getIntrinsicHeight() + " " + getField(box, "padding") + " "
                + getField(box, "inset") + " " + getField(box, "strokeWidth") + " " + getField(box, "duration");
    }

    @Test
    public void checkBoxTakesTheStyleAttributesOrTheirDefaults() {
        CheckBoxDrawable box = build(Robolectric.buildAttributeSet().addAttribute(R.attr.checkIconWidth, "40px")
                .addAttribute(R.attr.checkIconHeight, "30px").addAttribute(R.attr.checkPadding, "5px")
                .addAttribute(R.attr.checkInset, "3px").addAttribute(R.attr.checkStrokeWidth, "6px")
                .addAttribute(R.attr.checkAnimDuration, "123").addAttribute(R.attr.checkTint, "#ff00ff00"));
        assertEquals("40 30 5 3 6 123", values(box));
        assertEquals(0xff00ff00, ((ColorStateList) getField(box, "tint")).getDefaultColor());

        box = build(Robolectric.buildAttributeSet());
        // With no attributes, each size, the duration and the background colour fall back to their
        // defaults.
        assertEquals("32 32 18 2 2 400", values(box));
        assertEquals(0xff000000, (int) getField(box, "backgroundColor"));
        ColorStateList tint = getField(box, "tint");
        // The theme's activated and normal control colours, checked and unchecked
        assertEquals(0xff008577, tint.getColorForState(new int[]{android.R.attr.state_checked}, 1));
        assertEquals(0x99000000, tint.getColorForState(new int[0], 1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emptyDrawableDrawsNothingAndIsShared() {
        assertSame(EmptyDrawable.getInstance(), EmptyDrawable.getInstance());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        EmptyDrawable.getInstance().setBounds(0, 0, 4, 4);
        EmptyDrawable.getInstance().draw(new Canvas(bitmap));
        // The blue fill is unchanged after drawing.
        assertEquals(Color.BLUE, bitmap.getPixel(2, 2));
        assertEquals(PixelFormat.TRANSPARENT, EmptyDrawable.getInstance().getOpacity());
    }

    @Test
    public void checkAnimationStepsUntilDone() {
        CheckBoxDrawable box = build(Robolectric.buildAttributeSet().addAttribute(R.attr.checkAnimDuration, "100"));
        // A callback is set so the drawable has a view to invalidate while the animation runs.
        box.setCallback(new View(context));
        box.setState(new int[]{android.R.attr.state_checked});
        ShadowSystemClock.advanceBy(Duration.ofMillis(40));
        new DrawableRunnable(box, 0).run();
        // 40 ms of a 100 ms animation gives 0.4.
        assertEquals(0.4f, getField(box, "progress"), 0.01f);
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        new DrawableRunnable(box, 0).run();
        // At 140 ms the animation is past its end, and progress stops at exactly 1.
        assertEquals(1f, getField(box, "progress"), 0f);
    }
}
