package com.solrivo.android.main.dynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.FlyingView;

import app.gallery.ImageRegistry;
import app.picture.ImageUtils;

/**
 * The live wallpaper that the main screen's settings set up. It shows the registry's entries of
 * type 1 (the pictures added to the live wallpaper), loading the registry first when it is empty.
 * A picture is fitted whole on black when "9" is on and cropped to fill otherwise. The next one
 * comes every "4" × "3" seconds when "2" is on, on becoming visible when "1" is on and on a
 * horizontal swipe when "G" is on. In flying mode ("F") a FlyingView frame is drawn every 12 ms
 * instead. Nothing runs while the wallpaper is not visible, and every setting is read again at
 * each step, so a change made in the app shows the next time the wallpaper comes back.
 */
public class LiveService extends WallpaperService {

    /**
     * Milliseconds between two flying frames, as in MainActivity's preview.
     */
    static final int FLYING_DELAY = 12;

    /**
     * Horizontal travel in pixels that counts as a swipe, as in the picture screens.
     */
    static final float SWIPE_DISTANCE = 30.0f;

    @Override
    public Engine onCreateEngine() {
        return new LiveEngine();
    }

    /**
     * One wallpaper instance (the home screen and the chooser's preview each get their own). All
     * of it runs on the main thread, except the registry's first load.
     */
    public class LiveEngine extends Engine {

        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        private boolean visible = false;
        private boolean loading = false;
        /**
         * Set once a load has been started since the wallpaper last became visible, so that a
         * gallery that is still empty after its load is not loaded again and again.
         */
        private boolean loadTried = false;
        private boolean flying = false;

        private int surfaceWidth = 0;
        private int surfaceHeight = 0;

        /**
         * Registry index of the picture shown, or -1 before the first one and when none is of
         * type 1.
         */
        private int currentIndex = -1;
        /**
         * The current picture fitted to frameWidth × frameHeight the way frameFitWhole says.
         */
        private Bitmap frameBitmap = null;
        private int frameWidth = 0;
        private int frameHeight = 0;
        private boolean frameFitWhole = true;

        private FlyingView flyingView = null;

        private float touchDownX = 0;
        private float touchLastX = 0;
        private boolean touchTracking = false;

        private final Runnable changeTask = new Runnable() {
            @Override
            public void run() {
                onIntervalStep();
            }
        };

        private final Runnable flyingTask = new Runnable() {
            @Override
            public void run() {
                onFlyingStep();
            }
        };

        private final Runnable loadedTask = new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (visible) {
                    start(true);
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
            loadRegistryIfEmpty();
        }

        @Override
        public void onDestroy() {
            stop();
            if (this.flyingView != null) {
                this.flyingView.release();
                this.flyingView = null;
            }
            setFrameBitmap(null);
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                this.loadTried = false;
                // Coming back is the screen turning on or the home screen showing again.
                start(AppUtils.getBoolean(serviceContext(), "1", true));
            } else {
                stop();
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.surfaceWidth = width;
            this.surfaceHeight = height;
            if (this.flyingView != null) {
                this.flyingView.setFrameSize(width, height);
            }
            drawSurface();
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
            drawSurface();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            this.visible = false;
            stop();
            super.onSurfaceDestroyed(holder);
        }

        /**
         * A horizontal move of more than 30 px between down and up (or the launcher taking the
         * gesture over, which cancels it) changes the picture: right to left moves forward, left
         * to right moves back.
         */
        @Override
        public void onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchDownX = event.getX();
                    this.touchLastX = this.touchDownX;
                    this.touchTracking = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.touchLastX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        this.touchLastX = event.getX();
                    }
                    if (this.touchTracking) {
                        this.touchTracking = false;
                        onSwipe(this.touchLastX - this.touchDownX);
                    }
                    break;
                default:
                    break;
            }
            super.onTouchEvent(event);
        }

        /**
         * Registry index of the picture shown, -1 when none is.
         */
        public int getCurrentIndex() {
            return this.currentIndex;
        }

        /**
         * The current picture as last fitted for drawing (exactly the frame's size when cropped,
         * inside it when fitted whole), or null when there is none.
         */
        public Bitmap getFrameBitmap() {
            return this.frameBitmap;
        }

        public boolean isFlying() {
            return this.flying;
        }

        /**
         * Moves to the next picture of type 1 (step 1) or the one before it (step -1), wrapping,
         * and fits it to the surface. Returns false when the registry holds none.
         */
        private boolean showNext(int step) {
            Context context = serviceContext();
            ImageRegistry registry = ImageRegistry.getInstance();
            int width = targetWidth();
            int height = targetHeight();
            boolean fitWhole = AppUtils.getBoolean(context, "9", true);

            int from = this.currentIndex;
            // At most one try per entry: a picture that fails to decode is stepped over.
            int tries = registry.size();
            for (int i = 0; i < tries; ++i) {
                int index = findNext(from, step);
                if (index < 0) {
                    break;
                }
                int size = registry.size();
                Bitmap fitted = loadFitted(context, index, width, height, fitWhole);
                if (fitted != null) {
                    this.currentIndex = index;
                    setFrameBitmap(fitted);
                    this.frameWidth = width;
                    this.frameHeight = height;
                    this.frameFitWhole = fitWhole;
                    return true;
                }
                // A picture whose file is gone has left the registry and the one after it took its
                // index, so going forward the search starts just before that index.
                from = registry.size() < size ? index - Math.max(step, 0) : index;
            }

            this.currentIndex = -1;
            setFrameBitmap(null);
            return false;
        }

        /**
         * Draws one frame into the canvas, at the canvas's size: black, then the flying pictures
         * or the current picture centred. The surface draws through here, and so can a test
         * drawing into a Bitmap's canvas.
         */
        public void drawFrame(Canvas canvas) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            canvas.drawColor(Color.BLACK);
            // The registry is being filled on another thread: nothing is read from it meanwhile.
            if (this.loading) {
                return;
            }

            if (this.flying) {
                FlyingView view = flyingView();
                if (view.getWidth() != width || view.getHeight() != height) {
                    view.setFrameSize(width, height);
                    view.updateFrame();
                }
                view.draw(canvas);
                return;
            }

            if (this.currentIndex < 0) {
                return;
            }
            // The fit setting or the size changed since the picture was fitted: fit it again.
            boolean fitWhole = AppUtils.getBoolean(serviceContext(), "9", true);
            if (this.frameBitmap == null || this.frameBitmap.isRecycled() || width != this.frameWidth
                    || height != this.frameHeight || fitWhole != this.frameFitWhole) {
                Bitmap fitted = loadFitted(serviceContext(), this.currentIndex, width, height, fitWhole);
                setFrameBitmap(fitted);
                this.frameWidth = width;
                this.frameHeight = height;
                this.frameFitWhole = fitWhole;
            }
            if (this.frameBitmap != null) {
                canvas.drawBitmap(this.frameBitmap, (width - this.frameBitmap.getWidth()) / 2,
                        (height - this.frameBitmap.getHeight()) / 2, this.paint);
            }
        }

        /**
         * Reads the mode and starts its timer. changePicture asks for the next picture (the
         * screen-on setting); the first picture is always shown.
         */
        private void start(boolean changePicture) {
            stop();
            if (loadRegistryIfEmpty()) {
                drawSurface();
                return;
            }

            this.flying = AppUtils.getBoolean(serviceContext(), "F", true);
            if (this.flying) {
                FlyingView view = flyingView();
                view.setFrameSize(targetWidth(), targetHeight());
                onFlyingStep();
                return;
            }

            if (changePicture || this.currentIndex < 0) {
                showNext(1);
            }
            drawSurface();
            scheduleChange();
        }

        private void stop() {
            this.handler.removeCallbacks(this.changeTask);
            this.handler.removeCallbacks(this.flyingTask);
        }

        private void scheduleChange() {
            this.handler.removeCallbacks(this.changeTask);
            if (!this.visible || this.flying) {
                return;
            }
            if (!AppUtils.getBoolean(serviceContext(), "2", true)) {
                return;
            }
            this.handler.postDelayed(this.changeTask, intervalMillis(serviceContext()));
        }

        private void onIntervalStep() {
            if (!this.visible) {
                return;
            }
            // Flying was turned on meanwhile: switch over.
            if (AppUtils.getBoolean(serviceContext(), "F", true)) {
                start(false);
                return;
            }
            // "2" was turned off meanwhile: the picture stays.
            if (!AppUtils.getBoolean(serviceContext(), "2", true)) {
                return;
            }
            showNext(1);
            drawSurface();
            scheduleChange();
        }

        private void onFlyingStep() {
            this.handler.removeCallbacks(this.flyingTask);
            if (!this.visible) {
                return;
            }
            // Flying was turned off meanwhile: back to the pictures.
            if (!AppUtils.getBoolean(serviceContext(), "F", true)) {
                this.flying = false;
                start(false);
                return;
            }
            flyingView().updateFrame();
            drawSurface();
            this.handler.postDelayed(this.flyingTask, FLYING_DELAY);
        }

        private void onSwipe(float dx) {
            if (!this.visible || this.flying || this.loading) {
                return;
            }
            if (Math.abs(dx) <= SWIPE_DISTANCE) {
                return;
            }
            if (!AppUtils.getBoolean(serviceContext(), "G", true)) {
                return;
            }
            showNext(dx < 0 ? 1 : -1);
            drawSurface();
            // The interval counts again from the swipe.
            scheduleChange();
        }

        /**
         * Starts the registry's load on its own thread when it is empty, and returns true while a
         * load is under way. loadedTask restarts the engine afterwards.
         */
        private boolean loadRegistryIfEmpty() {
            if (this.loading) {
                return true;
            }
            if (this.loadTried || ImageRegistry.getInstance().size() != 0) {
                return false;
            }
            this.loadTried = true;
            this.loading = true;
            final Context context = serviceContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageUtils.loadPictures(context);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    handler.post(loadedTask);
                }
            }).start();
            return true;
        }

        /**
         * Locks the surface's canvas, draws a frame and posts it. A surface that is not ready is
         * skipped.
         */
        private void drawSurface() {
            SurfaceHolder holder = getSurfaceHolder();
            if (holder == null) {
                return;
            }
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    drawFrame(canvas);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        private FlyingView flyingView() {
            if (this.flyingView == null) {
                this.flyingView = new FlyingView(serviceContext());
                this.flyingView.setLiveOnly(true);
                this.flyingView.setFrameSize(targetWidth(), targetHeight());
            }
            return this.flyingView;
        }

        /**
         * The surface's size, or the stored screen size before the surface has one.
         */
        private int targetWidth() {
            if (this.surfaceWidth > 0) {
                return this.surfaceWidth;
            }
            return AppUtils.getInt(serviceContext(), "8", 400);
        }

        private int targetHeight() {
            if (this.surfaceHeight > 0) {
                return this.surfaceHeight;
            }
            return AppUtils.getInt(serviceContext(), "7", 600);
        }

        /**
         * The next index of type 1 after from, stepping by step and wrapping; -1 when there is
         * none. From -1, step 1 gives the first such entry and step -1 the last.
         */
        private int findNext(int from, int step) {
            ImageRegistry registry = ImageRegistry.getInstance();
            int size = registry.size();
            if (size == 0) {
                return -1;
            }
            int index;
            if (from < 0) {
                index = step > 0 ? -1 : 0;
            } else {
                index = from % size;
            }
            for (int i = 0; i < size; ++i) {
                index = ((index + step) % size + size) % size;
                if (registry.getEntryType(index) == 1) {
                    return index;
                }
            }
            return -1;
        }

        private void setFrameBitmap(Bitmap bitmap) {
            if (this.frameBitmap != null && this.frameBitmap != bitmap && !this.frameBitmap.isRecycled()) {
                this.frameBitmap.recycle();
            }
            this.frameBitmap = bitmap;
        }

        private Context serviceContext() {
            return LiveService.this;
        }
    }

    /**
     * "4" × "3" seconds in milliseconds. For example, the defaults 10 × 1 give 10000, and 5
     * minutes give 300000.
     */
    static long intervalMillis(Context context) {
        int amount = AppUtils.getInt(context, "4", 10);
        int multiplier = AppUtils.getInt(context, "3", 1);
        return Math.max(1, amount) * (long) Math.max(1, multiplier) * 1000L;
    }

    /**
     * Decodes the picture at index and fits it to width × height: whole inside it when fitWhole
     * (drawn centred on black), otherwise scaled to cover it and cropped at the centre to exactly
     * width × height. Returns null when the picture cannot be read.
     */
    static Bitmap loadFitted(Context context, int index, int width, int height, boolean fitWhole) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap decoded = ImageUtils.decodeSampled(context, index, width, height);
        if (decoded == null) {
            return null;
        }
        Bitmap fitted;
        if (fitWhole) {
            fitted = ImageUtils.cropBitmapToSize(width, height, decoded);
        } else {
            // Height first, then width.
            fitted = ImageUtils.centerCropBitmap(height, width, decoded);
        }
        if (fitted != decoded && !decoded.isRecycled()) {
            decoded.recycle();
        }
        return fitted;
    }
}
