/*
 * Pairs a bitmap with its rectangle's four edges; fields are public and mutable, and nothing
 * checks that the edges are ordered.
 */
package models;

import android.graphics.Bitmap;

public final class ImageTile {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public Bitmap bitmap;

    public ImageTile(int left, int top, int right, int bottom, Bitmap bitmap) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.bitmap = bitmap;
    }
}
