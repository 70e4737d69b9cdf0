/*
 * Fills an AdderAdapter's image list from the device's external media images, newest modified
 * first. onPreExecute attaches the adapter to its grid. doInBackground appends each row's file
 * path as a TrackedName and triggers a refresh every fourth row. onPostExecute then calls
 * loadRange(0, 50) on the adapter.
 */
package app.gallery;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import models.TrackedName;

final class LoadImagesTask extends AsyncTask {
   final AdderAdapter owner;

   protected Object doInBackground(Object... params) {
      long startTime = System.currentTimeMillis();
      String[] projection = new String[]{"_id", "_data"};
      Cursor cursor = owner.context.getContentResolver()
            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified desc");
      // A null cursor skips both the list and the timing log.
      if(cursor != null) {
         if(cursor.moveToFirst()) {
            int count = 0;

            do {
               TrackedName name = new TrackedName(cursor.getString(cursor.getColumnIndex("_data")));
               owner.images.add(name);
               ++count;
               // For 10 rows, refreshes follow the 4th and 8th rows; the last 2 rows get no
               // refresh of their own.
               if(count % 4 == 0) {
                  this.publishProgress(new Object[0]);
               }
            } while(cursor.moveToNext());
         }
         cursor.close();

         Log.i("taken", "checklog:" + (System.currentTimeMillis() - startTime));
      }

      return null;
   }

   protected void onPostExecute(Object result) {
      super.onPostExecute(result);
      this.owner.loadRange(0, 50);
   }

   protected void onPreExecute() {
      super.onPreExecute();
      owner.gridView.setAdapter(owner);
   }

   protected void onProgressUpdate(Object... values) {
      super.onProgressUpdate(values);
      this.owner.notifyDataSetChanged();
   }

   LoadImagesTask(AdderAdapter owner) {
      this.owner = owner;
   }
}
