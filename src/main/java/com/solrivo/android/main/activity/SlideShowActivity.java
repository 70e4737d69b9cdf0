/*
 * Runs a slideshow over the image registry. A timer steps through the images one at a time and
 * wraps around at both ends. A horizontal fling sets the direction and steps at once. Preference
 * "A" chooses crop or inside scaling and "B" turns the slide-in animation on or off. Each image is
 * decoded into one bitmap, and the previous bitmap is recycled first.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;

import app.ads.InterstitialAdManager;
import app.gallery.ImageRegistry;
import popup.ActionItem;
import popup.ActionPopup;
import popup.OnItemSelectedListener;

import java.io.InputStream;

public class SlideShowActivity extends BannerAppCompatActivity implements GestureDetector.OnGestureListener, OnItemSelectedListener {
    Bitmap currentBitmap;
    /**
     * Starts at -1, but onCreate replaces it with the "id" extra before any image is shown.
     */
    int currentIndex;
    /**
     * Pause in milliseconds between automatic steps.
     */
    int delayMillis;
    /**
     * Step added to currentIndex on each advance: 1 moves forward and -1 moves back.
     */
    int direction;
    GestureDetector gestureDetector;
    Handler handler;
    ImageView imageView;

    {
        currentIndex = -1;
        direction = 1;
        delayMillis = 3000;
        handler = null;
        // Posted by showNextImage after each image, and removed in onPause and at the start of
        // every step.
        slideRunnable = new ActivityRunnable(this, 1);
    }

    private final Runnable slideRunnable;

    private void updateAnimIcon() {
        if (AppUtils.getBoolean(this.getApplicationContext(), "B", true)) {
            ((ImageView) this.findViewById(R.id.anim)).setImageDrawable(getResources().getDrawable(R.drawable.anim_on));
        } else {
            ((ImageView) this.findViewById(R.id.anim)).setImageDrawable(getResources().getDrawable(R.drawable.anim_off));
        }
    }

    /**
     * "A" true crops the image to fill the view with CENTER_CROP; false fits it inside the view
     * with CENTER_INSIDE.
     */
    private void updateScaleType() {
        if (AppUtils.getBoolean(this.getApplicationContext(), "A", true)) {
            ((ImageView) this.findViewById(R.id.full)).setImageDrawable(getResources().getDrawable(R.drawable.zoom_disabled));
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            ((ImageView) this.findViewById(R.id.full)).setImageDrawable(getResources().getDrawable(R.drawable.zoom));
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    @Override
    public final void onItemSelected(int id) {
        if (id == 1) {
            findViewById(R.id.full_view).performClick();
        } else if (id == 2) {
            findViewById(R.id.full).performClick();
        } else if (id == 3) {
            findViewById(R.id.anim).performClick();
        }
    }

    public void onAnimClick(final View view) {
        final boolean enabled = AppUtils.getBoolean(this.getApplicationContext(), "B", true);
        AppUtils.putBoolean(this.getApplicationContext(), "B", !enabled);
        if (enabled) {
            ((ImageView) view).setImageDrawable(this.getResources().getDrawable(R.drawable.anim_off));
        } else {
            ((ImageView) view).setImageDrawable(this.getResources().getDrawable(R.drawable.anim_on));
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        try {
            getDelegate().installViewFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(bundle);
        this.setContentView(R.layout.slide);
        this.gestureDetector = new GestureDetector(this, this);
        this.imageView = (ImageView) this.findViewById(R.id.full_image_view);
        this.handler = new Handler();
        // showNextImage adds direction before loading, so the first image shown is one step past
        // this index: an id of 0 with direction 1 shows index 1.
        this.currentIndex = this.getIntent().getExtras().getInt("id");
        this.updateAnimIcon();
        this.updateScaleType();
        try {
            InterstitialAdManager.getCachedInstance().show();
        } catch (final Exception ex) {
        }
    }

    @Override
    public final boolean onDown(final MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
        // Only a horizontal travel above 30 px counts. A finger moving left, for example from 200
        // to 120, steps forward; moving right steps back. The new direction also applies to later
        // timed steps.
        if (Math.abs(motionEvent.getX() - motionEvent2.getX()) > 30.0f) {
            if (motionEvent.getX() > motionEvent2.getX()) {
                this.direction = 1;
                this.showNextImage();
                return true;
            }
            this.direction = -1;
            this.showNextImage();
            return true;
        }
        return false;
    }

    public void onFullClick(final View view) {
        final Intent intent = new Intent(this.getApplicationContext(), FullImageActivity.class);
        intent.putExtra("id", this.currentIndex);
        this.startActivity(intent);
    }

    public void onGalleryClick(final View view) {
        this.startActivity(new Intent(this, GalleryActivity.class));
    }

    public void onHomeClick(final View view) {
        final Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
    }

    public void onListClick(final View view) {
        final ActionItem actionItem = new ActionItem(1, this.getResources().getString(R.string.full_screen_lp), this.getResources().getDrawable(R.drawable.view));
        ActionItem actionItem2;
        if (AppUtils.getBoolean(this.getApplicationContext(), "A", true)) {
            actionItem2 = new ActionItem(2, this.getResources().getString(R.string.original_view), this.getResources().getDrawable(R.drawable.zoom_disabled));
        } else {
            actionItem2 = new ActionItem(2, this.getResources().getString(R.string.full_view), this.getResources().getDrawable(R.drawable.zoom));
        }
        ActionItem actionItem3;
        if (AppUtils.getBoolean(this.getApplicationContext(), "B", true)) {
            actionItem3 = new ActionItem(3, this.getResources().getString(R.string.disable_anim), this.getResources().getDrawable(R.drawable.anim_on));
        } else {
            actionItem3 = new ActionItem(3, this.getResources().getString(R.string.enable_anim), this.getResources().getDrawable(R.drawable.anim_off));
        }
        final ActionPopup actionPopup = new ActionPopup(this);
        actionPopup.addAction(actionItem);
        actionPopup.addAction(actionItem2);
        actionPopup.addAction(actionItem3);
        actionPopup.setOnItemSelectedListener(this);
        actionPopup.showAnchoredTo(view);
    }

    @Override
    public final void onLongPress(final MotionEvent motionEvent) {
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // Cancels the pending step so the slideshow stops while paused.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.slideRunnable);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        this.updateAnimIcon();
        this.updateScaleType();
        // Restarts the slideshow after a pause by showing the next image and scheduling the timer
        // again.
        this.showNextImage();
    }

    @Override
    public final boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
        return false;
    }

    public void onStarClick(final View view) {
        this.startActivity(new Intent(this, SelectorActivity.class));
    }

    @Override
    public final void onShowPress(final MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        return false;
    }

    public void onToggleClick(final View view) {
        final boolean enabled = AppUtils.getBoolean(this.getApplicationContext(), "A", true);
        AppUtils.putBoolean(this.getApplicationContext(), "A", !enabled);
        this.updateScaleType();
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // The gesture detector sees every touch event first, which is how onFling gets called.
        this.gestureDetector.onTouchEvent(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    /**
     * The pending callback is removed before a new one is posted at the end, so at most one step
     * is ever scheduled. Wrap example with 5 images: index 4 plus 1 gives 5, which becomes 0;
     * index 0 minus 1 gives -1, which becomes 4.
     */
    public final synchronized void showNextImage() {
        this.handler.removeCallbacks(this.slideRunnable);
        this.currentIndex += this.direction;
        if (this.currentIndex < 0) {
            this.currentIndex = ImageRegistry.getInstance().size() - 1;
        }
        if (this.currentIndex == ImageRegistry.getInstance().size()) {
            this.currentIndex = 0;
        }
        // The old bitmap is recycled before the next one is decoded, so only one decoded image is
        // held at a time.
        if (this.currentBitmap != null) {
            this.currentBitmap.recycle();
            this.currentBitmap = null;
        }
        try (final InputStream stream = ImageRegistry.getInstance().openStream(this, this.currentIndex)) {
            this.currentBitmap = BitmapFactory.decodeStream(stream);
        }
        catch (OutOfMemoryError error) {
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.imageView.setImageBitmap(this.currentBitmap);
        // Chooses the slide-in animation from direction, so moving back slides in from the other
        // side.
        if (AppUtils.getBoolean(this.getApplicationContext(), "B", true)) {
            if (this.direction == 1) {
                this.imageView.setAnimation(AppUtils.nextSlideIn());
            }
            else {
                this.imageView.setAnimation(AppUtils.previousSlideIn());
            }
        }
        this.handler.postDelayed(this.slideRunnable, this.delayMillis);
    }

    public void onBackClick(final View view) {
        this.finish();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }
}
