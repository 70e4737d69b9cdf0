// Stand-in for the drawables of g1: a plain check box, built by StyleConfig, whose check
// animation DrawableRunnable kind 0 steps.
package g1;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public final class CheckBoxDrawable extends Drawable {
    // Time between two animation frames, in milliseconds
    private static final long FRAME_DELAY = 16;

    private final int iconWidth;
    private final int iconHeight;
    // Kept for the owner (the gap between the box and its text); drawing does not use it
    private final int padding;
    private final int inset;
    private final int strokeWidth;
    private final ColorStateList tint;
    private final int backgroundColor;
    private final int duration;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int alpha = 255;
    private int color;
    private boolean checked;
    // How far the box is filled, from 0 (unchecked) to 1 (checked)
    private float progress;
    private float startProgress;
    private long startTime;
    private boolean running;

    public CheckBoxDrawable(int iconWidth, int iconHeight, int padding, int inset, int strokeWidth, ColorStateList tint, int backgroundColor, int duration) {
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.padding = padding;
        this.inset = inset;
        this.strokeWidth = strokeWidth;
        this.tint = tint;
        this.backgroundColor = backgroundColor;
        this.duration = duration;
        this.color = tint.getDefaultColor();
    }

    /**
     * Advances the check animation one frame. While it runs, the next frame is scheduled.
     */
    static void nextFrame(CheckBoxDrawable drawable) {
        if (!drawable.running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float target = drawable.checked ? 1f : 0f;
        float fraction = drawable.duration <= 0 ? 1f : (now - drawable.startTime) / (float) drawable.duration;
        if (fraction >= 1f) {
            drawable.progress = target;
            drawable.running = false;
        } else {
            drawable.progress = drawable.startProgress + (target - drawable.startProgress) * fraction;
            drawable.scheduleSelf(new DrawableRunnable(drawable, 0), now + FRAME_DELAY);
        }
        drawable.invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return this.iconWidth;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        return this.iconHeight;
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isStateful() {
        return true;
    }

    /**
     * Takes the tint colour of the new state. A change of the checked state animates while the
     * drawable is attached to a view, and jumps otherwise.
     */
    @Override // android.graphics.drawable.Drawable
    protected final boolean onStateChange(int[] state) {
        int newColor = this.tint.getColorForState(state, this.tint.getDefaultColor());
        boolean changed = newColor != this.color;
        this.color = newColor;
        boolean nowChecked = false;
        for (int s : state) {
            if (s == android.R.attr.state_checked) {
                nowChecked = true;
                break;
            }
        }
        if (nowChecked != this.checked) {
            this.checked = nowChecked;
            changed = true;
            if (getCallback() == null || this.duration <= 0) {
                this.running = false;
                this.progress = nowChecked ? 1f : 0f;
            } else {
                this.startProgress = this.progress;
                this.startTime = SystemClock.uptimeMillis();
                // A running animation already has its next frame scheduled.
                if (!this.running) {
                    this.running = true;
                    scheduleSelf(new DrawableRunnable(this, 0), this.startTime + FRAME_DELAY);
                }
            }
        }
        if (changed) {
            invalidateSelf();
        }
        return changed;
    }

    /**
     * A square box inset from the bounds: its inside in the background colour, filled from the
     * centre with the tint colour as it is checked, and outlined in the tint colour.
     */
    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float side = Math.min(bounds.width(), bounds.height()) - 2f * this.inset;
        if (side <= 0f) {
            return;
        }
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        float half = (side - this.strokeWidth) / 2f;
        this.box.set(centerX - half, centerY - half, centerX + half, centerY + half);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(withAlpha(this.backgroundColor));
        canvas.drawRect(this.box, this.paint);
        if (this.progress > 0f) {
            float fill = half * this.progress;
            this.paint.setColor(withAlpha(this.color));
            canvas.drawRect(centerX - fill, centerY - fill, centerX + fill, centerY + fill, this.paint);
        }
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setColor(withAlpha(this.color));
        canvas.drawRect(this.box, this.paint);
    }

    private int withAlpha(int color) {
        int scaledAlpha = (color >>> 24) * this.alpha / 255;
        return (scaledAlpha << 24) | (color & 0x00FFFFFF);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
