/*
 * Holds the image view of a mode-0 gallery cell, kept as the cell view's tag.
 */
package app.gallery;

import android.widget.ImageView;

final class GalleryItemHolder {
   ImageView image;
}
