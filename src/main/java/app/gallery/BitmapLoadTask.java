/*
 * Decodes one adapter position's bitmap on a worker thread, caches it and posts the result to the
 * UI. Mode 0 uses ImageGalleryAdapter.decodeScaledBitmap, mode 1 uses AdderAdapter.decodeThumbnail
 * and any other mode uses ImageGalleryAdapter.decodeThumbnailScaled. The adapter must be of the
 * class that the mode names, or the cast fails. A UiUpdateTask with the same mode is posted to the
 * adapter's handler to set the image and clear the position's loading key.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

final class BitmapLoadTask implements Runnable {
   final BaseAdapter adapter;
   ImageView view;
   Bitmap bitmap;
   int position;
   public final int mode;

   public void run() {
      switch(mode) {
      case 0:
         try {
            // A decode exception is printed, and the task ends with nothing cached or posted.
            this.bitmap = ImageGalleryAdapter.decodeScaledBitmap((ImageGalleryAdapter)adapter, this.position, ((ImageGalleryAdapter)adapter).itemSize);
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }

         // The reference is cached even when the decode returned null, under the same
         // "image"+position key that getView reads.
         SoftReference galleryReference = new SoftReference(this.bitmap);
         ((ImageGalleryAdapter)adapter).bitmapCache.put("image" + this.position, galleryReference);
         // A null or recycled bitmap is not posted, so the view keeps whatever it showed before.
         if(this.bitmap != null && !this.bitmap.isRecycled()) {
            ((ImageGalleryAdapter)adapter).handler.post(new UiUpdateTask(this, 0));
         }
         break;
      case 1:
         try {
            this.bitmap = AdderAdapter.decodeThumbnail((AdderAdapter)adapter, this.position, ((AdderAdapter)adapter).itemSize);
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }

         SoftReference adderReference = new SoftReference(this.bitmap);
         ((AdderAdapter)adapter).bitmapCache.put("image" + this.position, adderReference);
         if(this.bitmap != null && !this.bitmap.isRecycled()) {
            ((AdderAdapter)adapter).handler.post(new UiUpdateTask(this, 1));
         }
         break;
      default:
         try {
            this.bitmap = ImageGalleryAdapter.decodeThumbnailScaled((ImageGalleryAdapter)adapter, this.position, ((ImageGalleryAdapter)adapter).itemSize);
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }

         SoftReference selectorReference = new SoftReference(this.bitmap);
         ((ImageGalleryAdapter)adapter).bitmapCache.put("image" + this.position, selectorReference);
         if(this.bitmap != null && !this.bitmap.isRecycled()) {
            ((ImageGalleryAdapter)adapter).handler.post(new UiUpdateTask(this, 2));
         }
      }

   }

   public BitmapLoadTask(BaseAdapter adapter, ImageView view, int position, int mode) {
      this.mode = mode;
      this.adapter = adapter;
      this.bitmap = null;
      this.view = view;
      this.position = position;
   }
}
