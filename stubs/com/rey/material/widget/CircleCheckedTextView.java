// Stand-in for the rey material widgets in this build: a checkable text that shows a filled
// circle behind it while checked.
package com.rey.material.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.Interpolator;
import android.widget.CheckedTextView;

public class CircleCheckedTextView extends CheckedTextView {
    private Paint circlePaint;
    private int duration = 300;
    private Interpolator inInterpolator;
    private Interpolator outInterpolator;
    // Size of the circle, from 0 (hidden) to 1 (fills the view)
    private float circleScale;
    private ValueAnimator animator;

    public CircleCheckedTextView(Context context) {
        super(context);
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setColor(0xFF3F51B5);
        this.circleScale = isChecked() ? 1f : 0f;
    }

    /**
     * Duration of the check animation in milliseconds.
     */
    public void setAnimDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Interpolators of the circle growing (checked) and shrinking (unchecked).
     */
    public void setInterpolator(Interpolator in, Interpolator out) {
        this.inInterpolator = in;
        this.outInterpolator = out;
    }

    /**
     * Sets the checked state without animation.
     */
    public void setCheckedImmediately(boolean checked) {
        if (this.animator != null) {
            this.animator.cancel();
        }
        super.setChecked(checked);
        this.circleScale = checked ? 1f : 0f;
        invalidate();
    }

    /**
     * Animates the circle to the new state. CheckedTextView calls this from its constructor, before
     * the paint exists; that first call only sets the state.
     */
    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (this.circlePaint == null || !changed) {
            return;
        }
        if (this.animator != null) {
            this.animator.cancel();
        }
        this.animator = ValueAnimator.ofFloat(this.circleScale, checked ? 1f : 0f);
        this.animator.setDuration(this.duration);
        Interpolator interpolator = checked ? this.inInterpolator : this.outInterpolator;
        if (interpolator != null) {
            this.animator.setInterpolator(interpolator);
        }
        this.animator.addUpdateListener(animation -> {
            this.circleScale = (Float) animation.getAnimatedValue();
            invalidate();
        });
        this.animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.circleScale > 0f) {
            float radius = Math.min(getWidth(), getHeight()) / 2f * this.circleScale;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, this.circlePaint);
        }
        super.onDraw(canvas);
    }
}
