/*
 * Lets the user choose which device images join the wallpaper set, shown as a grid of checkable
 * entries. Creation first checks the media read permission, and setupGrid builds the grid either
 * at once or after the permission result; a denial closes the screen. Select-all and unselect-all
 * change every adapter item in memory, refresh the grid, and then pass the same status to
 * FavoriteSyncRunnable on a new thread. Leaving returns to GalleryActivity, which refreshes on
 * request code 200.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import app.gallery.AdderAdapter;
import models.TrackedName;
import popup.ActionItem;
import popup.ActionPopup;
import popup.OnItemSelectedListener;

public class GalleryAdderActivity extends BannerAppCompatActivity implements OnItemSelectedListener {

	/**
	 * Null until setupGrid runs, that is, until the permission is granted.
	 */
	AdderAdapter adapter;


	/**
	 * Opened in setupGrid and reopened in onResume once the grid exists.
	 */
	ImageDatabase database;

	@Override
	public void onCreate(Bundle savedInstance) {
		try {
			GalleryAdderActivity.this.getDelegate().installViewFactory();

		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstance);
		setContentView(R.layout.gallery_adder);

		// Without the permission, request code 0 is sent and onCreate returns early. No grid is
		// built and no interstitial is shown until the result arrives.
		if(Build.VERSION.SDK_INT>=33){
			int permissionCheck = ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_MEDIA_IMAGES);

			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

				requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES},
						0);
				return;
			} else {

				setupGrid();
			}
		}
		else{
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
						0);
				return;
			} else {

				setupGrid();
			}
		}


		try {
			InterstitialAdManager.getCachedInstance().show();
		} catch (Exception e) {

		}
	}

	public void onFullClick(View v) {

		Intent i = new Intent(getApplicationContext(), FullImageActivity.class);
		i.putExtra("id", 0);
		startActivity(i);
	}

	public void onListClick(View v) {

		ActionItem addAll = new ActionItem(
				2,
				getResources().getString(R.string.select_all),
				getResources().getDrawable(
						R.drawable.ic_check_box_white_24dp));
		ActionItem remove = new ActionItem(3,
				getResources().getString(R.string.unselect_all),
				getResources().getDrawable(
						R.drawable.ic_check_box_outline_blank_white_24dp));
		ActionItem enableFullScreenItem;
		if (AppUtils.getBoolean(getApplicationContext(),
				"A", true))
			enableFullScreenItem = new ActionItem(4, getResources()
					.getString(R.string.original_view),
					getResources().getDrawable(R.drawable.zoom_disabled));
		else
			enableFullScreenItem = new ActionItem(4, getResources()
					.getString(R.string.full_view),
					getResources().getDrawable(R.drawable.zoom));

		final ActionPopup qa = new ActionPopup(this);


		qa.addAction(addAll);
		qa.addAction(remove);
		qa.addAction(enableFullScreenItem);
		qa.setOnItemSelectedListener(this);

		qa.showAnchoredTo(v);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only a granted first result builds the grid. Any denial shows a toast and finishes,
		// since the screen has nothing to show without the grid.
		if (requestCode == 0 && grantResults != null && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			setupGrid();
		} else {
			Toast.makeText(GalleryAdderActivity.this,
					"Adding images from gallery will work only if you grant the permission",
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Other screens close the shared database while this one is hidden, so a grid that
		// holds one takes the open instance again.
		if (database != null) {
			database = ImageDatabase.getInstance(GalleryAdderActivity.this);
			database.ensureOpen();
		}
		// The icon follows the stored crop mode, which other screens may have changed.
		if (AppUtils.getBoolean(getApplicationContext(),
				"A", true)) {
			((ImageView) findViewById(R.id.img_ratio)).setImageDrawable(getResources()
					.getDrawable(R.drawable.zoom_disabled));
		} else {
			((ImageView) findViewById(R.id.img_ratio)).setImageDrawable(getResources()
					.getDrawable(R.drawable.zoom));
		}
	}

	public void onSlideClick(View v) {

		Intent i = new Intent(getApplicationContext(), SlideShowActivity.class);
		i.putExtra("id", 0);
		startActivity(i);
	}

	/**
	 * Same flip as in GalleryActivity: the preference and the adapter both get the negated value,
	 * and the icon shows zoom once the mode turns false.
	 */
	public void onToggleClick(View v) {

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

	/**
	 * Order matters here: the database opens first, then the adapter is built on the grid with a
	 * Handler on the UI thread and the click listener is attached. Only after that are images
	 * loaded and the scroll listener added.
	 */
	public final void setupGrid() {

		database = ImageDatabase.getInstance(GalleryAdderActivity.this);
		database.ensureOpen();

		GridView gridview = (GridView) findViewById(R.id.gridview);
		adapter = new AdderAdapter(getApplicationContext(), gridview,
				new Handler());

		gridview.setOnItemClickListener(new ActivityItemClickListener(this, 1));
		adapter.loadImages();
		gridview.setOnScrollListener(new GridScrollListener(this,
				gridview));
	}

	public void onBackClick(View v) {

		finish();
	}

	public void onHomeClick(View v) {
		finish();
	}

	/**
	 * Status 1 marks every entry.
	 */
	public void onAddClick(View v) {
		setAllDynamic(1);
	}

	/**
	 * Status -1 unmarks every entry.
	 */
	public void onDelClick(View v) {

		setAllDynamic(-1);
	}

	/**
	 * Save only closes the screen; nothing extra is written here.
	 */
	public void onSaveClick(View v) {
		finish();
	}

	/**
	 * Each item's count is set to status before notify, so the grid redraws with the new marks at
	 * once. The stored sync runs on a separate thread so the UI thread does not wait. Example: 30
	 * items with status -1 all get -1, then one thread syncs -1.
	 */
	private void setAllDynamic(int status) {
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			TrackedName trackedName = (TrackedName) adapter.getItem(i);
			trackedName.setCount(status);
		}
		adapter.notifyDataSetChanged();
		Thread t = new Thread(new FavoriteSyncRunnable(GalleryAdderActivity.this,
				status));
		t.start();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemSelected(int id) {

		// Ids 2, 3 and 4 replay clicks on the add, del and img_ratio views, matching the popup
		// built in onListClick.
		switch (id) {
		case 2:
			findViewById(R.id.add).performClick();
			break;
		case 3:
			findViewById(R.id.del).performClick();
			break;
		case 4:
			findViewById(R.id.img_ratio).performClick();
			break;

		default:
			break;
		}

	}

}
