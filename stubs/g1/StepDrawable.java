// Stand-in for the drawables of g1: the shared body of the minimal ones (e_2, g, h_2,
// j_2, l_2, o_2), which draw nothing and count their animation steps.
package g1;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

abstract class StepDrawable extends Drawable {
    // Animation steps run so far
    int frame;

    /**
     * Runs one animation step and asks for a redraw.
     */
    final void step() {
        this.frame++;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
