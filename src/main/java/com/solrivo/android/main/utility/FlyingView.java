package com.solrivo.android.main.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.gallery.ImageRegistry;
import app.picture.ImageUtils;
import models.ImageTile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Flying pictures: up to "H" registry pictures as square tiles, a quarter of the view's short side
 * each, every tile moving "I" pixels a frame in its own direction and turning back at the view's
 * edges, drawn clipped to shape "K" (0 rectangle, 1 circle, 2 rounded rectangle, 3 triangle).
 *
 * updateFrame takes one step and is where the tiles are decoded, never onDraw: they are rebuilt
 * whenever the view's size, the count or the registry's size changes. MainActivity inflates it and
 * steps it every 12 ms; LiveService drives it without a window through setFrameSize and draw.
 * Everything runs on one thread (the main thread in both callers).
 */
public class FlyingView extends View {

    /**
     * A tile's side is the view's short side divided by this. For example, a 540 × 534 view gives
     * 133 px tiles.
     */
    static final int TILES_PER_SIDE = 4;

    private final ArrayList<ImageTile> tiles = new ArrayList<ImageTile>();
    /**
     * One shader per tile, painting its bitmap from the tile's top-left corner.
     */
    private final ArrayList<BitmapShader> shaders = new ArrayList<BitmapShader>();
    // Positions kept as floats so that slow diagonal moves do not round away; the tiles' bounds
    // are these, rounded.
    private float[] posX = new float[0];
    private float[] posY = new float[0];
    // Each tile's direction, a unit vector.
    private float[] dirX = new float[0];
    private float[] dirY = new float[0];

    private final Path shapePath = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Random random = new Random();

    private int shape = 0;
    /**
     * The last "K" read from the settings. The shape follows the setting only when it changes, so
     * a setShape call stands until the stored value moves.
     */
    private int storedShape = -1;
    private int speed = 1;
    private int tileSize = 0;
    /**
     * True in the live wallpaper: only the entries of type 1 (added to the live wallpaper) fly.
     */
    private boolean liveOnly = false;

    // What the current tiles were built for; -1 forces a build on the next step.
    private int builtWidth = -1;
    private int builtHeight = -1;
    private int builtCount = -1;
    private int builtRegistrySize = -1;
    private int builtSources = -1;

    public FlyingView(Context context) {
        super(context);
    }

    public FlyingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the clip shape at once: 0 rectangle, 1 circle, 2 rounded rectangle, 3 triangle. Other
     * values fall back to the rectangle.
     */
    public void setShape(int shape) {
        if (shape < 0 || shape > 3) {
            shape = 0;
        }
        this.shape = shape;
        buildShapePath();
        invalidate();
    }

    public int getShape() {
        return this.shape;
    }

    /**
     * When true, only the registry's entries of type 1 fly (the live wallpaper's pictures). The
     * tiles are rebuilt on the next step.
     */
    public void setLiveOnly(boolean liveOnly) {
        if (this.liveOnly != liveOnly) {
            this.liveOnly = liveOnly;
            this.builtSources = -1;
        }
    }

    /**
     * The current tiles, in drawing order. Their bounds are where onDraw puts them.
     */
    public List<ImageTile> getTiles() {
        return Collections.unmodifiableList(this.tiles);
    }

    /**
     * Gives a view that has no window its size, so that updateFrame and draw(Canvas) work on it.
     * For example, LiveService calls setFrameSize(1080, 2340) on the surface's size.
     */
    public void setFrameSize(int width, int height) {
        width = Math.max(0, width);
        height = Math.max(0, height);
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        layout(0, 0, width, height);
    }

    /**
     * One animation step: rereads "K", "I" and "H", rebuilds the tiles if the size, the count or
     * the registry changed, then moves every tile. The caller invalidates or draws afterwards.
     */
    public void updateFrame() {
        Context context = getContext();

        int stored = AppUtils.getInt(context, "K", 0);
        if (stored != this.storedShape) {
            this.storedShape = stored;
            setShape(stored);
        }
        this.speed = readSpeed(context);
        int count = AppUtils.getInt(context, "H", 10);

        int width = getWidth();
        int height = getHeight();
        ImageRegistry registry = ImageRegistry.getInstance();
        int registrySize = registry.size();
        int sources = countSources(registry);
        if (width != this.builtWidth || height != this.builtHeight || count != this.builtCount
                || registrySize != this.builtRegistrySize || sources != this.builtSources) {
            buildTiles(width, height, count);
        }

        moveTiles(width, height);
    }

    /**
     * Recycles the tiles' bitmaps. The next updateFrame builds them again.
     */
    public void release() {
        clearTiles();
        this.builtWidth = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing steps the view while the registry is empty, so the removed pictures' tiles go.
        if (ImageRegistry.getInstance().size() == 0) {
            release();
        }
        int size = this.tiles.size();
        for (int i = 0; i < size; ++i) {
            ImageTile tile = this.tiles.get(i);
            if (tile.bitmap == null || tile.bitmap.isRecycled()) {
                continue;
            }
            if (this.shape == 0) {
                canvas.drawBitmap(tile.bitmap, tile.left, tile.top, this.paint);
                continue;
            }
            // The path is laid out from (0, 0) on one tile, and so is the tile's shader.
            canvas.save();
            canvas.translate(tile.left, tile.top);
            this.paint.setShader(this.shaders.get(i));
            canvas.drawPath(this.shapePath, this.paint);
            this.paint.setShader(null);
            canvas.restore();
        }
    }

    /**
     * The default speed is the short screen side ("8") divided by 400, at least 1, as
     * MainActivity.updateSpeedText shows it. For example, 1080 gives 2.
     */
    private static int readSpeed(Context context) {
        int deviceWidth = AppUtils.getInt(context, "8", 0);
        int defaultSpeed = deviceWidth / 400;
        if (defaultSpeed <= 0) {
            defaultSpeed = 1;
        }
        int speed = AppUtils.getInt(context, "I", defaultSpeed);
        return Math.max(1, speed);
    }

    private int countSources(ImageRegistry registry) {
        int size = registry.size();
        if (!this.liveOnly) {
            return size;
        }
        int sources = 0;
        for (int i = 0; i < size; ++i) {
            if (registry.getEntryType(i) == 1) {
                sources++;
            }
        }
        return sources;
    }

    private void clearTiles() {
        for (ImageTile tile : this.tiles) {
            if (tile.bitmap != null && !tile.bitmap.isRecycled()) {
                tile.bitmap.recycle();
            }
        }
        this.tiles.clear();
        this.shaders.clear();
        this.posX = new float[0];
        this.posY = new float[0];
        this.dirX = new float[0];
        this.dirY = new float[0];
    }

    /**
     * Decodes the first count pictures (the registry is shuffled by its loaders), each at a random
     * place with a random diagonal direction.
     */
    private void buildTiles(int width, int height, int count) {
        clearTiles();
        ImageRegistry registry = ImageRegistry.getInstance();

        if (width > 0 && height > 0 && count > 0) {
            this.tileSize = Math.max(1, Math.min(width, height) / TILES_PER_SIDE);
            buildShapePath();

            ArrayList<Float> xs = new ArrayList<Float>();
            ArrayList<Float> ys = new ArrayList<Float>();
            ArrayList<Float> dxs = new ArrayList<Float>();
            ArrayList<Float> dys = new ArrayList<Float>();
            int maxX = Math.max(0, width - this.tileSize);
            int maxY = Math.max(0, height - this.tileSize);

            // The size is read again each time: openStream drops an entry whose file is gone.
            for (int i = 0; i < registry.size() && this.tiles.size() < count; ++i) {
                if (this.liveOnly && registry.getEntryType(i) != 1) {
                    continue;
                }
                int before = registry.size();
                Bitmap bitmap = decodeTile(getContext(), i, this.tileSize);
                if (bitmap == null) {
                    // A dropped entry moved the next one into this index: that one is tried next.
                    if (registry.size() < before) {
                        --i;
                    }
                    continue;
                }
                int left = this.random.nextInt(maxX + 1);
                int top = this.random.nextInt(maxY + 1);
                this.tiles.add(new ImageTile(left, top, left + this.tileSize, top + this.tileSize, bitmap));
                this.shaders.add(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                xs.add(Float.valueOf(left));
                ys.add(Float.valueOf(top));

                // Between 20 and 70 degrees off the horizontal, in any of the four quarters, so no
                // tile runs along an edge.
                double angle = Math.toRadians(20 + this.random.nextInt(51));
                dxs.add((float) Math.cos(angle) * (this.random.nextBoolean() ? 1 : -1));
                dys.add((float) Math.sin(angle) * (this.random.nextBoolean() ? 1 : -1));
            }

            int size = this.tiles.size();
            this.posX = new float[size];
            this.posY = new float[size];
            this.dirX = new float[size];
            this.dirY = new float[size];
            for (int i = 0; i < size; ++i) {
                this.posX[i] = xs.get(i);
                this.posY[i] = ys.get(i);
                this.dirX[i] = dxs.get(i);
                this.dirY[i] = dys.get(i);
            }
        }

        this.builtWidth = width;
        this.builtHeight = height;
        this.builtCount = count;
        // Read after decoding, since a missing file shrinks the registry.
        this.builtRegistrySize = registry.size();
        this.builtSources = countSources(registry);
    }

    /**
     * Moves every tile speed pixels along its direction. A tile passing an edge is reflected back
     * inside and its direction turns, so it never leaves the view.
     */
    private void moveTiles(int width, int height) {
        int maxX = Math.max(0, width - this.tileSize);
        int maxY = Math.max(0, height - this.tileSize);
        int size = this.tiles.size();
        for (int i = 0; i < size; ++i) {
            float x = step(this.posX, this.dirX, i, maxX);
            float y = step(this.posY, this.dirY, i, maxY);

            ImageTile tile = this.tiles.get(i);
            tile.left = Math.round(x);
            tile.top = Math.round(y);
            tile.right = tile.left + this.tileSize;
            tile.bottom = tile.top + this.tileSize;
        }
    }

    /**
     * Moves tile i speed pixels along one axis, reflected back inside 0..max with its direction
     * turned, and returns the new position.
     */
    private float step(float[] pos, float[] dir, int i, int max) {
        float next = pos[i] + dir[i] * this.speed;
        if (next < 0) {
            next = -next;
            dir[i] = Math.abs(dir[i]);
        } else if (next > max) {
            next = 2 * max - next;
            dir[i] = -Math.abs(dir[i]);
        }
        // A speed larger than the free room could reflect past the other edge.
        pos[i] = Math.max(0, Math.min(max, next));
        return pos[i];
    }

    /**
     * The outline of one tile, from (0, 0) to (tileSize, tileSize).
     */
    private void buildShapePath() {
        float size = this.tileSize;
        this.shapePath.reset();
        switch (this.shape) {
            case 1:
                this.shapePath.addCircle(size / 2, size / 2, size / 2, Path.Direction.CW);
                break;
            case 2:
                this.shapePath.addRoundRect(new RectF(0, 0, size, size), size / 5, size / 5, Path.Direction.CW);
                break;
            case 3:
                this.shapePath.moveTo(size / 2, 0);
                this.shapePath.lineTo(size, size);
                this.shapePath.lineTo(0, size);
                this.shapePath.close();
                break;
            default:
                this.shapePath.addRect(0, 0, size, size, Path.Direction.CW);
                break;
        }
    }

    /**
     * The picture subsampled while it still covers size × size, then scaled to cover it and
     * cropped at the centre. For example, a 4000 × 3000 picture for 133 px tiles decodes at 1/16
     * (250 × 187) and keeps its middle.
     */
    private static Bitmap decodeTile(Context context, int index, int size) {
        Bitmap decoded = ImageUtils.decodeSampled(context, index, size, size);
        if (decoded == null) {
            return null;
        }
        Bitmap tile = ImageUtils.centerCropBitmap(size, size, decoded);
        if (tile != decoded) {
            decoded.recycle();
        }
        return tile;
    }
}
