/*
 * Shows the picture grid for choosing which images are active, using the sign of each entry's
 * "dynamic" value. Tapping a cell flips that single entry through ActivityItemClickListener type
 * 2. The add and remove buttons set every entry at once, in both the registry and the database.
 * The "A" preference toggles crop-to-fill for the grid. The list button opens a popup whose
 * choices click the matching toolbar buttons.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;

import app.ads.InterstitialAdManager;
import app.database.ImageDatabase;
import app.gallery.ImageGalleryAdapter;
import app.gallery.ImageRegistry;
import popup.ActionItem;
import popup.ActionPopup;
import popup.OnItemSelectedListener;

public class SelectorActivity extends BannerAppCompatActivity implements OnItemSelectedListener {
    ImageGalleryAdapter adapter;

    /**
     * Returns the shared database instance after making sure it is open. The caller must call
     * closeDatabase when finished, as ActivityItemClickListener does.
     */
    static ImageDatabase openDatabase(SelectorActivity selectorActivity) {
        ImageDatabase instance = ImageDatabase.getInstance(selectorActivity.getApplicationContext());
        instance.ensureOpen();
        return instance;
    }

    /**
     * Sets every registry entry to value and passes null selection arguments to update, so every
     * row's "dynamic" column gets the same value. The database is then closed and the grid
     * redrawn. Add passes 1 and remove passes -1.
     */
    private void updateDynamic(int value) {
        ImageDatabase instance = ImageDatabase.getInstance(getApplicationContext());
        instance.ensureOpen();
        ImageRegistry.getInstance().applyToEach(value);
        ContentValues contentValues = new ContentValues();
        contentValues.put("dynamic", value);
        instance.update(contentValues, null, null);
        instance.closeDatabase();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemSelected(int id) {
        // Sends each popup action to the matching layout button, so popup and toolbar use the same
        // handlers: 1 add, 2 del, 3 full, 4 img_ratio, 5 clip.
        if (id == 1) {
            findViewById(R.id.add).performClick();
        } else if (id == 2) {
            findViewById(R.id.del).performClick();
        } else if (id == 3) {
            findViewById(R.id.full).performClick();
        } else if (id == 4) {
            findViewById(R.id.img_ratio).performClick();
        } else if (id == 5) {
            findViewById(R.id.clip).performClick();
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        try {
            // The view factory is installed before super.onCreate; if that fails, the stack trace
            // is printed and creation goes on.
            getDelegate().installViewFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(bundle);
        this.setContentView(R.layout.selector);
        final GridView gridView = (GridView) this.findViewById(R.id.gridview);
        final Handler handler = new Handler();
        this.adapter = new ImageGalleryAdapter(this.getApplicationContext(), handler, 1);
        // Type 2 takes the default branch of ActivityItemClickListener, which flips the sign of
        // the tapped entry.
        gridView.setOnItemClickListener(new ActivityItemClickListener(this, 2));
        gridView.setAdapter(this.adapter);
        try {
            // Any failure while showing the cached interstitial is ignored, so the screen still
            // opens.
            InterstitialAdManager.getCachedInstance().show();
        } catch (final Exception ex) {
        }
    }

    public void onFullClick(final View view) {
        final Intent intent = new Intent(this.getApplicationContext(), FullImageActivity.class);
        // Opens the full image viewer at index 0.
        intent.putExtra("id", 0);
        this.startActivity(intent);
    }

    public void onGalleryClick(final View view) {
        this.startActivity(new Intent(this.getApplicationContext(), GalleryActivity.class));
    }

    public void onHomeClick(final View view) {
        final Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and removes the screens
        // above it, and this screen is also finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
    }

    public void onListClick(final View view) {
        final ActionItem actionItem = new ActionItem(1, this.getResources().getString(R.string.add_all), this.getResources().getDrawable(R.drawable.anim_off));
        final ActionItem actionItem2 = new ActionItem(2, this.getResources().getString(R.string.del_all), this.getResources().getDrawable(R.drawable.anim_on));
        final ActionItem actionItem3 = new ActionItem(3, this.getResources().getString(R.string.full_screen), this.getResources().getDrawable(R.drawable.view));
        ActionItem actionItem4;
        // "A" defaults to true, and the fourth item's label and icon reflect its current state.
        if (AppUtils.getBoolean(this.getApplicationContext(), "A", true)) {
            actionItem4 = new ActionItem(4, this.getResources().getString(R.string.original_view), this.getResources().getDrawable(R.drawable.zoom_disabled));
        } else {
            actionItem4 = new ActionItem(4, this.getResources().getString(R.string.full_view), this.getResources().getDrawable(R.drawable.zoom));
        }
        final ActionItem actionItem5 = new ActionItem(5, this.getResources().getString(R.string.slide), this.getResources().getDrawable(R.drawable.slide_show));
        final ActionPopup actionPopup = new ActionPopup(this);
        actionPopup.addAction(actionItem);
        actionPopup.addAction(actionItem2);
        actionPopup.addAction(actionItem3);
        actionPopup.addAction(actionItem4);
        actionPopup.addAction(actionItem5);
        actionPopup.setOnItemSelectedListener(this);
        actionPopup.showAnchoredTo(view);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Refreshes the ratio icon on each resume, in case "A" was changed on another screen.
        if (AppUtils.getBoolean(this.getApplicationContext(), "A", true)) {
            ((ImageView) this.findViewById(R.id.img_ratio)).setImageDrawable(this.getResources().getDrawable(R.drawable.zoom_disabled));
        } else {
            ((ImageView) this.findViewById(R.id.img_ratio)).setImageDrawable(this.getResources().getDrawable(R.drawable.zoom));
        }
    }

    public void onSlideClick(final View view) {
        final Intent intent = new Intent(this.getApplicationContext(), SlideShowActivity.class);
        intent.putExtra("id", 0);
        this.startActivity(intent);
    }

    public void onToggleClick(final View view) {
        // Flips "A" and applies the new value to the grid. For example, stored true becomes false,
        // setCropToFill(false) is called, and the icon changes to zoom.
        final boolean enabled = AppUtils.getBoolean(this.getApplicationContext(), "A", true);
        AppUtils.putBoolean(this.getApplicationContext(), "A", !enabled);
        this.adapter.setCropToFill(!enabled);
        this.adapter.notifyDataSetChanged();
        if (enabled) {
            ((ImageView) view).setImageDrawable(this.getResources().getDrawable(R.drawable.zoom));
        } else {
            ((ImageView) view).setImageDrawable(this.getResources().getDrawable(R.drawable.zoom_disabled));
        }
    }

    public void onAddClick(final View view) {
        this.updateDynamic(1);
    }

    public void onBackClick(final View view) {
        this.finish();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    public void onDelClick(final View view) {
        this.updateDynamic(-1);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }
}
