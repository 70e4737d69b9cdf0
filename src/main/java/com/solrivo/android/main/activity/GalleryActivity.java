/*
 * Shows the stored wallpaper images in a grid and lets the user add, flag, delete, view and apply
 * them. Grid cells come from ImageGalleryAdapter, whose positions follow ImageRegistry, while
 * ImageDatabase holds the lasting rows; each edit writes the database, updates the registry and
 * then refreshes the adapter. A single image arrives through a permission check, the system picker
 * and onActivityResult, and several images come from GalleryAdderActivity, whose return triggers a
 * refresh. The preference "A" holds the crop-to-fill mode, which onResume reads and the toggle
 * flips.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import app.ads.InterstitialAdManager;
import app.database.ImageDatabase;
import app.gallery.ImageGalleryAdapter;
import app.gallery.ImageRegistry;
import app.picture.ImageUtils;
import popup.ActionItem;
import popup.ActionPopup;
import popup.OnItemSelectedListener;

@SuppressLint("ServiceCast")
public class GalleryActivity extends BannerAppCompatActivity implements
		OnItemSelectedListener {

	/**
	 * Built in onCreate. It is refreshed after every registry or database change and also receives
	 * the crop-to-fill mode.
	 */
	ImageGalleryAdapter adapter;

	/**
	 * Registry position of the image that popup actions work on; ids 1 to 4 and 9 in
	 * onItemSelected all read it.
	 */
	int currentId;

	/**
	 * A null path adds nothing; otherwise one row is inserted through ImageUtils. The caller must
	 * already have opened the database, as onActivityResult does.
	 */
	public static void insertImage(ImageDatabase cacher, String imagePath) {
		if (imagePath == null)
			return;
		ImageUtils.insertPicture(cacher, 1, imagePath);
	}

	private void pickImage() {
		Log.i("picksingleImage","seelog");
		Intent intent = new Intent();

		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 100 sends the chosen image back to onActivityResult.
		startActivityForResult(
				Intent.createChooser(intent, getString(R.string.select_title)),
				100);

	}

	/**
	 * Writes the flag in two places, the registry entry at currentId and the database row whose
	 * _id is id, so the grid and the stored data agree. For example, status 1 with id 42 sets the
	 * "dynamic" column of row 42 to 1. The database is opened only for this write and closed after
	 * it.
	 */
	private void updateDynamic(int status, long id) {
		ImageRegistry.getInstance().setEntryValue(currentId, status);
		ImageDatabase cacher = ImageDatabase.getInstance(getApplicationContext());
		cacher.ensureOpen();
		ContentValues values = new ContentValues();
		values.put("dynamic", status);

		cacher.update(values, "_id=?", new String[] { "" + id });
		cacher.closeDatabase();
	}

	@Override
	public void onItemSelected(int id) {

		Intent i;
		// Ids 2 and 3 mark and unmark the current image with 1 and -1, 4 opens it full screen, 5
		// to 8 replay clicks on the matching toolbar views, and 9 deletes it.
		switch (id) {
		case 1:
			ImageUtils.setWallpaperFromStream(getApplicationContext(), ImageRegistry.getInstance()
					.openStream(GalleryActivity.this, currentId));

			break;
		case 2:
			updateDynamic(
					1,
					ImageRegistry.getInstance().getEntryId(
							currentId));

			break;
		case 3:
			updateDynamic(-1,
					ImageRegistry.getInstance().getEntryId(
							currentId));

			break;
		case 4:
			i = new Intent(getApplicationContext(), FullImageActivity.class);
			i.putExtra("id", currentId);
			startActivity(i);

			break;
		case 5:
			findViewById(R.id.full).performClick();
			break;
		case 6:
			findViewById(R.id.img_ratio).performClick();
			break;
		case 7:
			findViewById(R.id.add_single).performClick();
			break;
		case 8:
			findViewById(R.id.add_multiple).performClick();
			break;
		case 9:
			// The row id is read before the registry entry is removed, so the delete hits the
			// right database row.
			long entryId = ImageRegistry.getInstance().getEntryId(
					currentId);
			ImageDatabase cacher = ImageDatabase
					.getInstance(getApplicationContext());
			cacher.ensureOpen();
			cacher.delete("_id=?", new String[] { "" + entryId });
			cacher.closeDatabase();
			// The adapter cache is shifted from the same position before removeAt, while the
			// registry still holds the old count, so cached cells line up with the shortened one.
			adapter.shiftCacheFrom(currentId);
			ImageRegistry.getInstance().removeAt(currentId);
			adapter.notifyDataSetChanged();

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result adds a picked image; a cancelled picker changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {

				Uri originalUri = Uri.parse(data.getDataString());
				String path = null;
				ImageDatabase cacher = ImageDatabase
						.getInstance(getApplicationContext());
				try {
					// The database is opened before the insert. Errors while resolving the path or
					// inserting are only logged, and finally closes the database on both paths.
					path = ImageUtils.getPathFromUri(GalleryActivity.this,
							originalUri);
					cacher.ensureOpen();
					insertImage(cacher,path);
					adapter.notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					cacher.closeDatabase();
				}
			}
		}
		// This is checked whatever the resultCode, so the grid refreshes however
		// GalleryAdderActivity was left.
		if (requestCode == 200) {
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		try {
			// Installing the view factory before super.onCreate lets AppCompat inflate the
			// layout's views. A failure here is logged and creation goes on.
			GalleryActivity.this.getDelegate().installViewFactory();

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstance);
		setContentView(R.layout.gallery);
		GridView gridview = (GridView) findViewById(R.id.gridview);
		adapter = new ImageGalleryAdapter(getApplicationContext(), new Handler(), 0);
		gridview.setOnItemClickListener(new ActivityItemClickListener(this, 0));
		gridview.setAdapter(adapter);
		try {
			// A missing or failing interstitial is ignored so that the gallery still opens.
			InterstitialAdManager.getCachedInstance().show();
		} catch (Exception e) {

		}
	}

	public void onFullClick(View v) {

		Intent i = new Intent(getApplicationContext(), FullImageActivity.class);
		i.putExtra("id", 0);
		startActivity(i);
	}

	public void onHomeClick(View v) {

		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		// CLEAR_TOP goes back to an existing MainActivity instead of stacking a new one, and
		// finish drops this screen.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}

	public void onListClick(View v) {

		// Builds the overflow popup with ids 5 to 8. A selection comes back to onItemSelected,
		// which replays the matching button click.
		ActionItem slideShowItem = new ActionItem(5, getResources()
				.getString(R.string.full_screen_lp), getResources()
				.getDrawable(R.drawable.view));
		ActionItem enableFullScreenItem;
		// The label and icon show what a tap would do: while "A" (default true) is set, the item
		// offers the original view.
		if (AppUtils.getBoolean(getApplicationContext(),
				"A", true))
			enableFullScreenItem = new ActionItem(6, getResources()
					.getString(R.string.original_view), getResources()
					.getDrawable(R.drawable.zoom_disabled));
		else
			enableFullScreenItem = new ActionItem(6, getResources()
					.getString(R.string.full_view), getResources()
					.getDrawable(R.drawable.zoom));

		ActionItem addSingle = new ActionItem(7, getResources().getString(
				R.string.pick_single_action),
				getResources().getDrawable(
						R.drawable.ic_action_add));
		ActionItem addMultiple = new ActionItem(8, getResources().getString(
				R.string.pick_multiple_action),
				getResources().getDrawable(
						R.drawable.multiple_image));
		
		final ActionPopup qa = new ActionPopup(this);

		qa.addAction(slideShowItem);
		qa.addAction(enableFullScreenItem);
		qa.addAction(addSingle);
		qa.addAction(addMultiple);
		qa.setOnItemSelectedListener(this);

		qa.showAnchoredTo(v);
	}

	public void onMultipleClick(View v) {

		Intent i = new Intent(getApplicationContext(), GalleryAdderActivity.class);
		startActivityForResult(i, 200);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Request code 1 comes from onSingleClick. Only a granted first result opens the picker;
		// any other answer shows a toast.
		if (requestCode == 1 && grantResults != null && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			pickImage();
		} else {
			Toast.makeText(
					GalleryActivity.this,
					"Picking image from gallery will work only if you grant the permission",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The icon follows the stored mode, because another screen may have toggled it.
		if (AppUtils.getBoolean(
				getApplicationContext(), "A", true)) {
			((ImageView) findViewById(R.id.img_ratio)).setImageDrawable(getResources()
					.getDrawable(R.drawable.zoom_disabled));
		} else {
			((ImageView) findViewById(R.id.img_ratio)).setImageDrawable(getResources()
					.getDrawable(R.drawable.zoom));
		}
	}

	public void onSelectClick(View v) {
		Intent i = new Intent(getApplicationContext(), SelectorActivity.class);
		startActivity(i);
	}

	public void onSingleClick(View v) {
		Log.i("onsingleclik", "seelog");
		// API 33 and up ask for READ_MEDIA_IMAGES, older versions for READ_EXTERNAL_STORAGE. When
		// the permission is missing, the picker opens later from onRequestPermissionsResult.
		if(Build.VERSION.SDK_INT>=33){
			int permissionCheck = ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_MEDIA_IMAGES);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				Log.i("request perm tiramsu", "seelog");
				requestPermissions(new String[] { Manifest.permission.READ_MEDIA_IMAGES },
						1);
			} else {
				Log.i("calling pick single", "seelog");
				pickImage();
			}
		} else {
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				Log.i("request perm marsh", "seelog");
				requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
						1);
			} else {
				Log.i("calling pick single", "seelog");
				pickImage();
			}
		}



	}

	public void onSlideClick(View v) {

		Intent i = new Intent(getApplicationContext(), SlideShowActivity.class);
		i.putExtra("id", 0);
		startActivity(i);
	}

	public void onToggleClick(View v) {

		// Flips the stored mode and passes the new value to the adapter. Example: a stored true
		// becomes false, the adapter gets false, and the icon switches to zoom, the same icon
		// onResume picks for false.
		boolean cropToFill = AppUtils.getBoolean(getApplicationContext(),
				"A", true);
		AppUtils.putBoolean(getApplicationContext(), "A", !cropToFill);

		adapter.setCropToFill(!cropToFill);
		adapter.notifyDataSetChanged();
		if (cropToFill) {
			((ImageView) v).setImageDrawable(getResources().getDrawable(
					R.drawable.zoom));
		} else {
			((ImageView) v).setImageDrawable(getResources().getDrawable(
					R.drawable.zoom_disabled));
		}
	}

	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

}
