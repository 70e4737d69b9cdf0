/*
 * Runs on the adapter handler's thread after a BitmapLoadTask. It sets the decoded bitmap on the
 * task's view and removes the position's key from the adapter's loadingKeys, so a later bind can
 * load that position again. Mode 1 expects an AdderAdapter; every other mode expects an
 * ImageGalleryAdapter.
 */
package app.gallery;

final class UiUpdateTask implements Runnable {
   final Runnable target;
   public final int mode;

   private void finishAdderLoad() {
      ((BitmapLoadTask) this.target).view.setImageBitmap(((BitmapLoadTask) this.target).bitmap);
      synchronized(((AdderAdapter) ((BitmapLoadTask) this.target).adapter).loadingKeys) {
         ((AdderAdapter) ((BitmapLoadTask) this.target).adapter).loadingKeys.remove("" + ((BitmapLoadTask) this.target).position);
      }
   }

   private void finishGalleryLoad() {
      ((BitmapLoadTask) this.target).view.setImageBitmap(((BitmapLoadTask) this.target).bitmap);
      synchronized(((ImageGalleryAdapter) ((BitmapLoadTask) this.target).adapter).loadingKeys) {
         ((ImageGalleryAdapter) ((BitmapLoadTask) this.target).adapter).loadingKeys.remove("" + ((BitmapLoadTask) this.target).position);
      }
   }

   public void run() {
      switch(this.mode) {
      case 0:
         ((BitmapLoadTask) this.target).view.setImageBitmap(((BitmapLoadTask) this.target).bitmap);
         synchronized(((ImageGalleryAdapter) ((BitmapLoadTask) this.target).adapter).loadingKeys) {
            ((ImageGalleryAdapter) ((BitmapLoadTask) this.target).adapter).loadingKeys.remove("" + ((BitmapLoadTask) this.target).position);
            // This break leaves the switch and releases the lock, so mode 0 does not fall through
            // into mode 1's AdderAdapter cast.
            break;
         }
      case 1:
         this.finishAdderLoad();
         break;
      default:
         this.finishGalleryLoad();
      }

   }

   public UiUpdateTask(Runnable target, int mode) {
      this.mode = mode;
      this.target = target;
   }
}
