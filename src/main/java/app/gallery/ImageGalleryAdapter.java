/*
 * Grid adapter that shows the images listed in the ImageRegistry singleton and loads each cell's
 * bitmap on its own thread. getView first looks in bitmapCache for a live soft-referenced bitmap
 * under "image"+position. On a miss, loadImage or loadSelector records the position in loadingKeys
 * and starts a BitmapLoadTask, whose UiUpdateTask later sets the image and frees the key. Mode 0
 * builds gallery cells; every other mode builds selector cells whose background marks selected
 * entries. itemSize, fixed in the constructor, sizes both the cells and the decode.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.utility.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;

public final class ImageGalleryAdapter extends BaseAdapter {
   private Context context;
   /**
    * Handler that loader threads post UiUpdateTask to; its looper decides which thread sets the
    * images.
    */
   Handler handler;
   /**
    * Positions with a load in flight, stored as decimal strings; a key that is present stops a
    * second thread from starting for the same position.
    */
   HashMap loadingKeys;
   private boolean cropToFill;
   /**
    * Cell edge in pixels, also used as the target width for bitmap sampling.
    */
   int itemSize;
   private LayoutInflater inflater;
   /**
    * Maps "image"+position to a SoftReference to the decoded bitmap; an entry may hold null or a
    * collected bitmap, which getView treats as a miss.
    */
   HashMap bitmapCache;
   public final int mode;

   /**
    * Every mode returns the registry's entry count.
    */
   public int getCount() {
      switch(this.mode) {
      default:
         return ImageRegistry.getInstance().size();
      }
   }

   public Object getItem(int index) {
      switch(this.mode) {
      default:
         return ImageRegistry.getInstance().getEntry(index);
      }
   }

   /**
    * The id is the record's database _id, not the position.
    */
   public long getItemId(int index) {
      switch(this.mode) {
      default:
         return ImageRegistry.getInstance().getEntryId(index);
      }
   }

   /**
    * Cells are inflated once with a square itemSize layout and then reused through the holder kept
    * in their tag.
    */
   public View getView(int index, View v, ViewGroup vg) {
      switch(this.mode) {
      case 0: {
         GalleryItemHolder holder;
         if(v == null) {
            v = (LinearLayout)this.inflater.inflate(R.layout.gallery_item, (ViewGroup)null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
            v.setLayoutParams(params);
            holder = new GalleryItemHolder();
            holder.image = (ImageView)v.findViewById(R.id.tv);
            v.setTag(holder);
         } else {
            holder = (GalleryItemHolder)v.getTag();
         }

         // A null reference, or one whose bitmap was collected or recycled, counts as a miss and
         // starts a load; until that load finishes, a reused view keeps what it showed before.
         if(this.bitmapCache.containsKey("image" + index)) {
            SoftReference reference = (SoftReference)this.bitmapCache.get("image" + index);
            if(reference != null) {
               Bitmap bitmap = (Bitmap)reference.get();
               if(bitmap != null && !bitmap.isRecycled()) {
                  holder.image.setImageBitmap(bitmap);
               } else {
                  this.loadImage(holder.image, index);
               }
            } else {
               this.loadImage(holder.image, index);
            }
         } else {
            this.loadImage(holder.image, index);
         }

         if(this.cropToFill) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
         } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
         }

         return v;
      }
      default: {
         SelectorItemHolder holder;
         if(v == null) {
            v = (LinearLayout)this.inflater.inflate(R.layout.selector_item, (ViewGroup)null);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(this.itemSize, this.itemSize);
            v.setLayoutParams(params);
            holder = new SelectorItemHolder();
            (holder.image = (ImageView)v.findViewById(R.id.tv)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            v.setTag(holder);
         } else {
            holder = (SelectorItemHolder)v.getTag();
         }

         if(this.bitmapCache.containsKey("image" + index)) {
            SoftReference reference = (SoftReference)this.bitmapCache.get("image" + index);
            Bitmap bitmap = reference != null ? (Bitmap)reference.get() : null;
            if(bitmap != null && !bitmap.isRecycled()) {
               holder.image.setImageBitmap(bitmap);
            } else {
               this.loadSelector(holder.image, index);
            }
         } else {
            this.loadSelector(holder.image, index);
         }

         // Type 1 gets the selected background; any other value gets the unselected one.
         if(ImageRegistry.getInstance().getEntryType(index) == 1) {
            v.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.fav_selected));
         } else {
            v.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.fav_unselected));
         }

         if(this.cropToFill) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
         } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
         }

         return v;
      }
      }
   }

   /**
    * The check and the put happen under one lock, so two binds of the same position start only one
    * thread. UiUpdateTask releases the key once the bitmap is set.
    */
   private void loadImage(ImageView view, int position) {
      synchronized(this.loadingKeys) {
         if(this.loadingKeys.containsKey("" + position)) {
            return;
         }

         this.loadingKeys.put("" + position, Boolean.valueOf(true));
      }

      (new Thread(new BitmapLoadTask(this, view, position, 0))).start();
   }

   /**
    * Decodes in two passes over two separately opened streams: the first reads only the bounds,
    * and the second decodes with inSampleSize = round(outWidth / size). For an image 1000 pixels
    * wide and a size of 238 that is round(4.2) = 4. An image narrower than half of size rounds to
    * 0, which the decoder treats as 1. A missing image gives null.
    */
   static Bitmap decodeScaledBitmap(ImageGalleryAdapter adapter, int position, int size) {
      BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
      boundsOptions.inJustDecodeBounds = true;
      InputStream boundsStream = ImageRegistry.getInstance().openStream(adapter.context, position);
      Bitmap bitmap = null;
      if(boundsStream != null) {
         BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
         BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
         // Rounding to the nearest value can pick a factor that leaves the bitmap narrower than
         // size: 1000 / 352 = 2.84 rounds to 3, giving 333 pixels.
         int sampleSize = Math.round((float)boundsOptions.outWidth / (float)size);
         decodeOptions.inSampleSize = sampleSize;
         decodeOptions.inPurgeable = true;
         InputStream decodeStream = ImageRegistry.getInstance().openStream(adapter.context, position);
         bitmap = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);

         try {
            boundsStream.close();
            decodeStream.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      return bitmap;
   }

   /**
    * Each index from start to count minus 2 takes the reference cached for index plus 1, and the
    * last index loses its own. For example, start 2 and count 5 move the references for 3 and 4
    * down to 2 and 3 and drop 4's.
    */
   public void shiftCacheFrom(int start) {
      int count = ImageRegistry.getInstance().size();

      for(int index = start; index < count - 1; ++index) {
         SoftReference reference = (SoftReference)this.bitmapCache.get("image" + (index + 1));
         this.bitmapCache.put("image" + index, reference);
      }
      this.bitmapCache.remove("image" + (count - 1));

   }

   /**
    * Only stores the flag; cells pick it up on their next getView, which sets the scale type on
    * every bind.
    */
   public void setCropToFill(boolean cropToFill) {
      switch(this.mode) {
      default:
         this.cropToFill = cropToFill;
      }
   }

   /**
    * Mode 1 lays items out in halves less 8 and other modes in thirds less 2. If AppUtils.getInt returns
    * 720, that gives 352 and 238.
    */
   public ImageGalleryAdapter(Context context, Handler handler, int mode) {
      this.mode = mode;
      switch(this.mode) {
      case 1:
         this.context = context;
         this.inflater = LayoutInflater.from(context);
         this.itemSize = AppUtils.getInt(context, "8", 700) / 2 - 8;
         this.bitmapCache = new HashMap();
         Collections.synchronizedMap(this.bitmapCache);
         this.handler = handler;
         this.loadingKeys = new HashMap();
         Collections.synchronizedMap(this.loadingKeys);
         this.cropToFill = AppUtils.getBoolean(this.context, "A", true);
         break;
      default:
         this.context = context;
         this.inflater = LayoutInflater.from(context);
         this.itemSize = AppUtils.getInt(context, "8", 700) / 3 - 2;
         this.bitmapCache = new HashMap();
         this.handler = handler;
         this.cropToFill = AppUtils.getBoolean(this.context, "A", true);
         Collections.synchronizedMap(this.bitmapCache);
         this.loadingKeys = new HashMap();
         Collections.synchronizedMap(this.loadingKeys);
      }
   }

   /**
    * Same guard as loadImage, but the task runs in mode 2, which decodes with
    * decodeThumbnailScaled and posts back in mode 2.
    */
   private void loadSelector(ImageView view, int position) {
      synchronized(this.loadingKeys) {
         if(this.loadingKeys.containsKey("" + position)) {
            return;
         }

         this.loadingKeys.put("" + position, Boolean.valueOf(true));
      }

      (new Thread(new BitmapLoadTask(this, view, position, 2))).start();
   }

   /**
    * Same two-pass sampling as decodeScaledBitmap, with scale as the target width: for an image
    * 2000 pixels wide and a scale of 352, inSampleSize is round(5.68) = 6. Returns null without
    * decoding when the first stream cannot be opened.
    */
   static Bitmap decodeThumbnailScaled(ImageGalleryAdapter adapter, int position, int scale) {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      InputStream is = ImageRegistry.getInstance().openStream(adapter.context, position);
      if(is != null) {
         BitmapFactory.decodeStream(is, null, options);
         BitmapFactory.Options paramOptions = new BitmapFactory.Options();
         paramOptions.inSampleSize = Math.round((float)options.outWidth / (float)scale);
         paramOptions.inPurgeable = true;
         InputStream scaledIs = ImageRegistry.getInstance().openStream(adapter.context, position);
         Bitmap toReturn = BitmapFactory.decodeStream(scaledIs, null, paramOptions);

         try {
            is.close();
            scaledIs.close();
         } catch (IOException e) {
            e.printStackTrace();
         }

         return toReturn;
      } else {
         return null;
      }
   }
}
