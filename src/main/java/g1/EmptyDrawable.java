/*
 * A Drawable that paints nothing and ignores alpha and color filters, shared as a single lazily
 * created instance.
 */
package g1;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class EmptyDrawable extends Drawable {
    private static EmptyDrawable instance;

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and later
     * calls return the stored object without locking.
     */
    public static EmptyDrawable getInstance() {
        if (instance == null) {
            synchronized (EmptyDrawable.class) {
                if (instance == null) {
                    instance = new EmptyDrawable();
                }
            }
        }
        return instance;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
    }

    /**
     * Reporting TRANSPARENT tells the framework that nothing beneath this drawable is covered.
     */
    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
