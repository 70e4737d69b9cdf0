/*
 * Holds the image view of a selector cell, kept as the cell view's tag.
 */
package app.gallery;

import android.widget.ImageView;

final class SelectorItemHolder {
   ImageView image;
}
