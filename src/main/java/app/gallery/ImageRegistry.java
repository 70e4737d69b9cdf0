/*
 * Process-wide registry whose single field, store, is read as a different type by different
 * methods. The image-list methods read it as a list of KeyedRecord, the screen and resource
 * queries as a Context, and the reschedule flag methods as a WorkDatabase. getInstance lazily
 * builds the shared instance over an empty list, which the gallery adapters use for their counts,
 * items and image streams. reset drops that instance, so the next getInstance starts empty. The
 * Object constructor wraps a given store, and each method needs store to be of the type it casts
 * to.
 */
package app.gallery;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Log;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;

import app.database.ImageDatabase;

import com.bithy.android.lwpayeshatakia.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import models.KeyedRecord;

public final class ImageRegistry {

	private static ImageRegistry instance = null;

	private Object store;

	public void addEntry(KeyedRecord obj) {
		Log.i("check", "seelog:ADD TO LIST:" + obj.getKey());
		((ArrayList<KeyedRecord>) this.store).add(obj);
	}

	/**
	 * Wraps the key in a new KeyedRecord and matches it through that class's equals.
	 */
	public boolean containsEntry(String objIn) {
		KeyedRecord obj = new KeyedRecord(objIn);
		if (((ArrayList<KeyedRecord>) this.store) == null) {
			return false;
		}
		return ((ArrayList<KeyedRecord>) this.store).contains(obj);
	}

	/**
	 * Buckets run from 2 to 5: a smallest width or width over 600dp gives 5, a width from 500dp
	 * gives 4, a width from 360dp gives 3, and anything narrower gives 2. A 411dp-wide phone is 3;
	 * a 540dp-wide screen with a 411dp smallest width is 4.
	 */
	public int getScreenSizeBucket() {
		Configuration configuration = ((Context) this.store).getResources().getConfiguration();
		int widthDp = configuration.screenWidthDp;
		int heightDp = configuration.screenHeightDp;
		int smallestWidthDp = configuration.smallestScreenWidthDp;
		if (smallestWidthDp > 600) {
			return 5;
		}
		if (widthDp > 600) {
			return 5;
		}
		if (widthDp > 960) {
			if (heightDp > 720) {
				return 5;
			}
		}
		if (widthDp > 720) {
			if (heightDp > 960) {
				return 5;
			}
		}
		if (widthDp >= 500) {
			return 4;
		}
		if (widthDp > 640) {
			if (heightDp > 480) {
				return 4;
			}
		}
		if (widthDp > 480) {
			if (heightDp > 640) {
				return 4;
			}
		}

		if (widthDp >= 360) {
			return 3;
		}

		return 2;
	}

	public boolean isRescheduleNeeded() {
		boolean result = false;
		WorkDatabase workDatabase = (WorkDatabase) this.store;
		PreferenceDao preferenceDao = workDatabase.preferenceDao();
		// A missing preference gives null, which reads as false; only the value 1 reads as true.
		Long resultNumber = preferenceDao.getLongValue("reschedule_needed");
		if (resultNumber != null && resultNumber.longValue() == 1) {
			result = true;
		}
		return result;
	}

	public int size() {
		if (((ArrayList<KeyedRecord>) this.store) == null) {
			return 0;
		}
		return ((ArrayList<KeyedRecord>) this.store).size();
	}

	/**
	 * Type 0 means the key is an asset path; otherwise it is a file path. An out-of-range
	 * position returns null. If the file is missing, null is returned, and on the main thread the
	 * entry is dropped from the list and from the database. The screens' adapters read the list
	 * on the main thread, so a loader thread leaves the entry in place.
	 */
	public InputStream openStream(Context context, int position) {
		InputStream img_stream = null;
		int type;
		try {
			type = ((ArrayList<KeyedRecord>) this.store).get(position)
					.getType();
		} catch (Exception e0) {
			return img_stream;
		}
		if (type == 0) {
			try {
				img_stream = context.getAssets().open(
						((ArrayList<KeyedRecord>) getInstance().store).get(
								position).getKey());
			} catch (FileNotFoundException e) {
				if (Looper.myLooper() != Looper.getMainLooper())
					return null;
				ImageDatabase adapter = ImageDatabase.getInstance(context);
				adapter.ensureOpen();
				// The id is read before the record is removed, because removal shifts later
				// positions down.
				long entryId = getEntryId(position);
				((ArrayList<KeyedRecord>) this.store).remove(position);
				adapter.delete("_id" + "=" + entryId,
						null);
				e.printStackTrace();

			} catch (IOException e) {
				// Other read errors are printed and give null without touching the list.
				e.printStackTrace();
			}
		} else {
			File imgFile = new File(
					((ArrayList<KeyedRecord>) getInstance().store).get(
							position).getKey());
			try {
				img_stream = new BufferedInputStream(new FileInputStream(imgFile));
			} catch (FileNotFoundException e) {
				if (Looper.myLooper() != Looper.getMainLooper())
					return null;
				ImageDatabase adapter = ImageDatabase.getInstance(context);
				adapter.ensureOpen();
				long entryId = getEntryId(position);
				((ArrayList<KeyedRecord>) this.store).remove(position);
				adapter.delete("_id" + "=" + entryId,
						null);
				e.printStackTrace();
			}
		}
		
		return img_stream;
	}

	/**
	 * Sets every record's dynamic value, which getEntryType returns; 0 shows every entry as
	 * unselected in the selector grid.
	 */
	public void applyToEach(int action) {
		int size = ((ArrayList<KeyedRecord>) this.store).size();
		
		for (int i = 0; i < size; i++) {
			((ArrayList<KeyedRecord>) this.store).get(i).setDynamic(action);
		}
	}

	// Stores 0 under the reschedule flag, clearing it.
	public void setRescheduleNeeded() {
		Preference mPreference = new Preference("reschedule_needed",
				Long.valueOf(0));
		((WorkDatabase) this.store).preferenceDao().insertPreference(mPreference);
	}

	/**
	 * Reorders the list in place; a null list is left alone.
	 */
	public void shuffle() {
		if (((ArrayList<KeyedRecord>) this.store) == null) {
			return;
		}
		Collections.shuffle((ArrayList<KeyedRecord>) this.store);
	}

	public ImageRegistry() {
		if (((ArrayList<KeyedRecord>) this.store) == null) {
			this.store = new ArrayList<KeyedRecord>();
		}
	}

	/**
	 * Checks instance again inside the class lock, so two threads racing on the first call do not
	 * build two registries.
	 */
	public static ImageRegistry getInstance() {
		if (instance == null) {
			synchronized (ImageRegistry.class) {
				if (instance == null) {
					instance = new ImageRegistry();
				}
			}
		}
		return instance;

	}

	public static void reset() {
		instance = null;
	}

	/**
	 * True for apps that target API level 13 or lower.
	 */
	public boolean targetsOldSdk() {
		if (((Context) this.store).getApplicationInfo().targetSdkVersion < 14)
			return true;

		return false;

	}

	/**
	 * Uses integer division: a width of 1080 pixels gives 540, and 1081 also gives 540.
	 */
	public int getHalfScreenWidth() {
		return ((Context) this.store).getResources().getDisplayMetrics().widthPixels / 2;
	}

	public KeyedRecord getEntry(int id) {
		return ((ArrayList<KeyedRecord>) this.store).get(id);
	}

	/**
	 * The record's dynamic flag serves as the entry type; 1 marks a selected entry in
	 * ImageGalleryAdapter.
	 */
	public int getEntryType(int id) {
		return ((ArrayList<KeyedRecord>) this.store).get(id).getDynamic();
	}

	/**
	 * The record's id is the database _id, as in openStream.
	 */
	public long getEntryId(int id) {
		return ((ArrayList<KeyedRecord>) this.store).get(id).getId();
	}

	public Object getStore() {
		return this.store;
	}

	public boolean isEmbedTabsEnabled() {
		return ((Context) this.store).getResources()
				.getBoolean(
						R.bool.abc_action_bar_embed_tabs);
	}

	/**
	 * Removes by position and shifts later entries down; removeEntry instead removes the first
	 * record equal to the one given.
	 */
	public void removeAt(int id) {
		((ArrayList<KeyedRecord>) this.store).remove(id);
	}

	public void removeEntry(KeyedRecord item) {
		((ArrayList<KeyedRecord>) this.store).remove(item);
	}

	public void setEntryValue(int id, int val) {
		((ArrayList<KeyedRecord>) this.store).get(id).setDynamic(val);
	}

	/**
	 * Lets store be any object, such as a Context or WorkDatabase; getInstance never uses this
	 * constructor.
	 */
	public ImageRegistry(Object store) {
		this.store = store;
	}

}
