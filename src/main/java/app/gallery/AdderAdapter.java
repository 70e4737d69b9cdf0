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
import android.widget.GridView;
import android.widget.ImageView;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.utility.AppUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import models.TrackedName;

/**
 * Grid adapter over the device's pictures (TrackedName, the name being the file path), filled by
 * LoadImagesTask. Thumbnails are decoded off the main thread only for the positions on screen, and
 * cached as soft references keyed "image" plus the position. A count of 1 marks a picture in the
 * gallery, -1 one taken out of it, 0 one not touched yet.
 */
public final class AdderAdapter extends BaseAdapter {
   final Context context;
   final GridView gridView;
   final Handler handler;
   final ArrayList<TrackedName> images = new ArrayList<TrackedName>();
   int itemSize;
   /**
    * Written by the loader threads, so the map is synchronized.
    */
   final Map<String, SoftReference<Bitmap>> bitmapCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
   /**
    * Guarded by synchronized(loadingKeys) here and in UiUpdateTask.
    */
   final HashMap<String, Boolean> loadingKeys = new HashMap<String, Boolean>();
   private boolean cropToFill;
   private final LayoutInflater inflater;

   /**
    * Items are laid out in thirds less 2, as the gallery's grid. If AppUtils.getInt returns 720, that gives
    * 238.
    */
   public AdderAdapter(Context context, GridView gridView, Handler handler) {
      this.context = context;
      this.gridView = gridView;
      this.handler = handler;
      this.inflater = LayoutInflater.from(context);
      this.itemSize = AppUtils.getInt(context, "8", 700) / 3 - 2;
      this.cropToFill = AppUtils.getBoolean(context, "A", true);
   }

   public int getCount() {
      return this.images.size();
   }

   public Object getItem(int index) {
      return this.images.get(index);
   }

   public long getItemId(int index) {
      return index;
   }

   public View getView(int index, View convertView, ViewGroup parent) {
      SelectorItemHolder holder;
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.selector_item, null);
         convertView.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));
         holder = new SelectorItemHolder();
         holder.image = (ImageView)convertView.findViewById(R.id.tv);
         convertView.setTag(holder);
      } else {
         holder = (SelectorItemHolder)convertView.getTag();
      }

      // Only a cached thumbnail is shown here; loading waits for loadRange or loadVisibleRange.
      // A recycled cell is cleared so that it never shows another position's picture.
      Bitmap bitmap = this.getCachedBitmap(index);
      holder.image.setImageBitmap(bitmap);

      if(this.cropToFill) {
         holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      } else {
         holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      }

      // A picture already in the gallery counts as marked until it is tapped, so the first tap
      // takes it out.
      TrackedName item = this.images.get(index);
      if(item.getCount() == 0 && ImageRegistry.getInstance().containsEntry(item.getName())) {
         item.setCount(1);
      }

      if(item.getCount() == 1) {
         convertView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.fav_selected));
      } else {
         convertView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.fav_unselected));
      }

      return convertView;
   }

   /**
    * Starts LoadImagesTask, which attaches this adapter to the grid and reads the device's
    * pictures, newest first.
    */
   public void loadImages() {
      new LoadImagesTask(this).execute();
   }

   /**
    * Shows every row read so far, then, once the grid has laid them out, loads the thumbnails of
    * positions start to end - 1 that are on screen.
    */
   void loadRange(final int start, final int end) {
      this.notifyDataSetChanged();
      this.gridView.post(new Runnable() {
         public void run() {
            AdderAdapter.this.loadPositions(start, end);
         }
      });
   }

   /**
    * Loads the thumbnails of positions first to last, both included, as GridView reports them.
    */
   public void loadVisibleRange(int first, int last) {
      this.loadPositions(first, last + 1);
   }

   /**
    * Starts a mode 1 BitmapLoadTask for each position in range that has a cell on screen and is
    * neither cached nor loading. The check and the insert share one lock, so at most one thread
    * runs per position until UiUpdateTask removes its key.
    */
   private void loadPositions(int start, int end) {
      int firstVisible = this.gridView.getFirstVisiblePosition();
      end = Math.min(end, this.images.size());

      for(int position = Math.max(start, 0); position < end; ++position) {
         View cell = this.gridView.getChildAt(position - firstVisible);
         if(cell == null || !(cell.getTag() instanceof SelectorItemHolder)) {
            continue;
         }

         if(this.getCachedBitmap(position) != null) {
            continue;
         }

         synchronized(this.loadingKeys) {
            if(this.loadingKeys.containsKey("" + position)) {
               continue;
            }

            this.loadingKeys.put("" + position, true);
         }

         ImageView view = ((SelectorItemHolder)cell.getTag()).image;
         (new Thread(new BitmapLoadTask(this, view, position, 1))).start();
      }
   }

   /**
    * The cached thumbnail of a position, or null when there is none or it was cleared or
    * recycled.
    */
   private Bitmap getCachedBitmap(int position) {
      SoftReference<Bitmap> reference = this.bitmapCache.get("image" + position);
      Bitmap bitmap = reference != null ? reference.get() : null;
      return bitmap != null && !bitmap.isRecycled() ? bitmap : null;
   }

   /**
    * Decodes the file in two passes: the bounds first, then subsampled toward the cell size. For
    * example, outWidth 4000 with size 238 gives round(16.8) = 17; a result of 0 or 1 decodes at
    * full size. Returns null when the file cannot be decoded.
    */
   static Bitmap decodeThumbnail(AdderAdapter adapter, int position, int size) {
      String path = adapter.images.get(position).getName();
      BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
      boundsOptions.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, boundsOptions);
      if(boundsOptions.outWidth <= 0) {
         return null;
      }

      BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
      decodeOptions.inSampleSize = Math.round((float)boundsOptions.outWidth / size);
      return BitmapFactory.decodeFile(path, decodeOptions);
   }

   public void setCropToFill(boolean cropToFill) {
      this.cropToFill = cropToFill;
   }
}
