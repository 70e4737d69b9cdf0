/*
 * Shows one ImageRegistry entry full screen and lets the user swipe between entries, toggle the
 * scale mode ("A") and slide animation ("B") preferences, add or remove the entry from the dynamic
 * group, set it as wallpaper, or open the slideshow, gallery or home screen. The start index comes
 * from the "id" intent extra; after that only showAdjacentImage moves currentIndex, wrapping it,
 * recycling the old bitmap, decoding the new one and refreshing the add/del buttons. Popup choices
 * are routed through performClick on the matching views, so a menu choice acts like a tap.
 * onResume re-syncs buttons and icons with stored values.
 */
package com.solrivo.android.main.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.InterstitialAdManager;
import app.database.ImageDatabase;
import app.gallery.ImageRegistry;
import app.picture.ImageUtils;
import popup.ActionItem;
import popup.ActionPopup;
import popup.OnItemSelectedListener;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("ServiceCast")
public class FullImageActivity extends BannerAppCompatActivity implements GestureDetector.OnGestureListener, OnItemSelectedListener {
    /**
     * This is the position in ImageRegistry. After showAdjacentImage it always lies in
     * 0..size()-1.
     */
    int currentIndex;
    /**
     * The bitmap shown now; it is recycled before the next decode so only one full image is held,
     * and it stays null when decoding fails.
     */
    Bitmap currentBitmap;
    ImageView fullImageView;
    GestureDetector gestureDetector;

    /**
     * "A" defaults to true, giving CENTER_CROP (fills the view, may cut edges); false gives
     * CENTER_INSIDE, which shows the whole image. The icon on the "full" view follows the same
     * choice.
     */
    private void updateScaleType() {
        if(AppUtils.getBoolean(getApplicationContext(), "A", true)) {
            ((ImageView)findViewById(R.id.full)).setImageDrawable(getResources().getDrawable(R.drawable.zoom_disabled));
            fullImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        } else {
            ((ImageView)findViewById(R.id.full)).setImageDrawable(getResources().getDrawable(R.drawable.zoom));
            fullImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return;
        }
    }

    /**
     * Type -1 marks an entry outside the dynamic group (onDelClick stores -1, onAddClick stores
     * 1), so exactly one of the add and del views is visible.
     */
    private void updateDynamicButtons() {
        if(ImageRegistry.getInstance().getEntryType(currentIndex) == -1) {
            findViewById(R.id.del).setVisibility(View.GONE);
            findViewById(R.id.add).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.add).setVisibility(View.GONE);
            findViewById(R.id.del).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The in-memory registry entry is changed first so updateDynamicButtons, which reads the
     * registry, shows the new state at once; the database row with the given _id is then updated
     * to match.
     */
    private void setDynamicFlag(int value, long id) {
        ImageRegistry.getInstance().setEntryValue(currentIndex, value);
        ImageDatabase imageDatabase = ImageDatabase.getInstance(getApplicationContext());
        imageDatabase.ensureOpen();
        ContentValues contentValues = new ContentValues();
        contentValues.put("dynamic", value);
        // The long id is turned into a string because selection arguments are passed as strings.
        String[] where = new String[] {id + ""};
        imageDatabase.update(contentValues, "_id=?", where);
    }

    @Override
    public final void onItemSelected(int id) {
        // These ids match the ActionItem ids built in onListClick; any other id does nothing.
        switch(id){
            case 1:
                findViewById(R.id.set_as).performClick();
                break;
            case 2:
                findViewById(R.id.add).performClick();
                break;
            case 3:
                findViewById(R.id.del).performClick();
                break;
            case 4:
                findViewById(R.id.clip).performClick();
                break;
            case 5:
                findViewById(R.id.full).performClick();
                break;
            case 6:
                findViewById(R.id.anim).performClick();
                break;
        }
    }

    public void onAddClick(View view) {
        // The registry index and the database row id differ, so the entry's id is looked up for
        // the row to update.
        setDynamicFlag(1, ImageRegistry.getInstance().getEntryId(currentIndex));
        updateDynamicButtons();
    }

    public void onAnimClick(View view) {
        // The icon and the notice are chosen from the value before the toggle. This gives the
        // same icon onResume picks for the new value, and the notice names the new value.
        boolean enabled = AppUtils.getBoolean(getApplicationContext(), "B", true);
        AppUtils.putBoolean(getApplicationContext(), "B", !enabled);

        if(enabled){
            Toast.makeText(this, "Animation is disabled", Toast.LENGTH_LONG).show();
            ((ImageView)view).setImageDrawable(getResources().getDrawable(R.drawable.anim_off));
        } else {
            Toast.makeText(this, "Animation is enabled", Toast.LENGTH_LONG).show();
            ((ImageView)view).setImageDrawable(getResources().getDrawable(R.drawable.anim_on));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            // AppCompat needs the view factory installed before super.onCreate; any failure is
            // printed and creation continues.
            getDelegate().installViewFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(bundle);
        setContentView(R.layout.full_image);
        gestureDetector = new GestureDetector(this, this);
        // The caller must pass an "id" extra, since getExtras returns null when the intent has no
        // extras.
        currentIndex = getIntent().getExtras().getInt("id");
        fullImageView = (ImageView)findViewById(R.id.full_image_view);
        // Offset 0 shows the entry at the start index without animation; a start index equal to
        // size() wraps to 0.
        showAdjacentImage(0);

        try {
            // Any exception from the ad manager is swallowed so the viewer still opens.
            InterstitialAdManager.getCachedInstance().show();
        } catch (Exception e) {
        }
    }

    public void onDelClick(View view) {
        setDynamicFlag(-1, ImageRegistry.getInstance().getEntryId(currentIndex));
        updateDynamicButtons();
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
        // Only horizontal travel of more than 30 pixels counts and velocity is ignored; a finger
        // moving left (start x greater than end x) shows the next entry, moving right shows the
        // previous one.
        if(Math.abs(motionEvent.getX() - motionEvent1.getX()) > 30F) {
            if(motionEvent.getX() > motionEvent1.getX()) {
                showAdjacentImage(1);
            } else {
                showAdjacentImage(-1);
            }
        }
        return false;
    }

    public void onGalleryClick(View view) {
        startActivity(new Intent(this, GalleryActivity.class));
    }

    public void onHomeClick(View view) {
        // CLEAR_TOP removes activities stacked above an existing MainActivity in the task before
        // it is shown, and this screen is finished as well.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void onListClick(View view) {
        // The popup is rebuilt on each tap so items 2/3, 5 and 6 reflect the current membership
        // and preferences; for item 6 the label names the action a tap performs.
        ActionItem setAs = new ActionItem(1, getResources().getString(R.string.set_text), getResources().getDrawable(R.drawable.set_wallpaper));
        ActionItem dynamicGroup = null;
        if(ImageRegistry.getInstance().getEntryType(currentIndex) == -1) {
            dynamicGroup = new ActionItem(2, getResources().getString(R.string.add_to_lwp), getResources().getDrawable(R.drawable.add));
        } else {
            dynamicGroup = new ActionItem(3, getResources().getString(R.string.del_from_lwp), getResources().getDrawable(R.drawable.del));
        }

        ActionItem slide = new ActionItem(4, getResources().getString(R.string.slide), getResources().getDrawable(R.drawable.slide_show));
        ActionItem fullView;
        if(AppUtils.getBoolean(getApplicationContext(), "A", true)) {
            fullView = new ActionItem(5, getResources().getString(R.string.original_view), getResources().getDrawable(R.drawable.zoom_disabled));
        } else {
            fullView = new ActionItem(5, getResources().getString(R.string.full_view), getResources().getDrawable(R.drawable.zoom));
        }

        ActionItem animation = null;
        if(AppUtils.getBoolean(getApplicationContext(), "B", true)) {
            animation = new ActionItem(6, getResources().getString(R.string.disable_anim), getResources().getDrawable(R.drawable.anim_on));
        } else {
            animation = new ActionItem(6, getResources().getString(R.string.enable_anim), getResources().getDrawable(R.drawable.anim_off));
        }

        ActionPopup actionPopup = new ActionPopup(this);
        actionPopup.addAction(setAs);
        actionPopup.addAction(dynamicGroup);
        actionPopup.addAction(slide);
        actionPopup.addAction(fullView);
        actionPopup.addAction(animation);
        actionPopup.setOnItemSelectedListener(this);
        actionPopup.showAnchoredTo(view);
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public final void onLongPress(MotionEvent motionevent) {
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Relies on the inflated activity_main menu having at least two items; the title of item 1
        // is the same either way and only its icon changes.
        menu.getItem(0).setVisible(true);
        if(ImageRegistry.getInstance().getEntryType(currentIndex) == -1) {
            menu.getItem(1).setTitle(getResources().getString(R.string.dynamic_group_text));
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.add));
        } else {
            menu.getItem(1).setTitle(getResources().getString(R.string.dynamic_group_text));
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.del));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Buttons and icons are refreshed on every resume, so coming back from another screen
        // shows the registry and preference values stored meanwhile.
        updateDynamicButtons();
        if(AppUtils.getBoolean(getApplicationContext(), "B", true)) {
            ((ImageView)findViewById(R.id.anim)).setImageDrawable(getResources().getDrawable(R.drawable.anim_on));
        } else {
            ((ImageView)findViewById(R.id.anim)).setImageDrawable(getResources().getDrawable(R.drawable.anim_off));
        }
        updateScaleType();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Reports the item as handled whatever the superclass returned.
        return true;
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        return false;
    }

    public void onSetClick(View view) {
        Toast.makeText(this, "This image is being set as wallpaper", Toast.LENGTH_LONG).show();
        // A new stream for the current entry is opened from the registry instead of reusing
        // currentBitmap.
        ImageUtils.setWallpaperFromStream(getApplicationContext(), ImageRegistry.getInstance().openStream(this, currentIndex));
    }

    public void onSlideClick(View view) {
        Intent intent = new Intent(getApplicationContext(), SlideShowActivity.class);
        // The current index is passed as "id" so the slideshow starts at the image being viewed.
        intent.putExtra("id", currentIndex);
        startActivity(intent);
    }

    public void onStarClick(View view) {
        startActivity(new Intent(this, SelectorActivity.class));
    }

    public void onToggleClick(View view) {
        // "A" defaults to true when never stored, so the first tap turns it false.
        boolean fullView = AppUtils.getBoolean(getApplicationContext(), "A", true);
        AppUtils.putBoolean(getApplicationContext(), "A", !fullView);
        updateScaleType();
    }

    // Moves by the given offset (wrapping around) and shows that image
    public final void showAdjacentImage(int offset) {
        AppUtils.getInt(this, "n", 0);
        // Worked example with size 5: index 4 with offset 1 becomes 5, which equals size and wraps
        // to 0; index 0 with offset -1 becomes -1 and wraps to 4.
        currentIndex += offset;
        if(currentIndex < 0) {
            currentIndex = ImageRegistry.getInstance().size() - 1;
        }
        if(currentIndex == ImageRegistry.getInstance().size()) {
            currentIndex = 0;
        }
        // Recycling before the next decode frees the old pixels rather than holding two full
        // images.
        if(currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        // The size is taken before openStream so a shrink caused by that call can be detected.
        int size = ImageRegistry.getInstance().size();
        // The stream is closed when the block ends, including on the early return; a null resource
        // is allowed and is simply not closed.
        try (InputStream is = ImageRegistry.getInstance().openStream(this, currentIndex)) {
            if(is == null && ImageRegistry.getInstance().size() < size) {
                // openStream dropped the entry whose file is gone and moved the later ones down,
                // so the step is taken again from the same place, as the slideshow goes on.
                currentIndex -= Math.max(offset, 0);
                showAdjacentImage(offset);
                return;
            }
            // decodeStream returns null for data it cannot decode, leaving currentBitmap null.
            currentBitmap = BitmapFactory.decodeStream(is);
        }
        catch(OutOfMemoryError error) {
            error.printStackTrace();
        }
        catch(IOException ioexception) {
            ioexception.printStackTrace();
        }
        // With a null bitmap, after a failed or out-of-memory decode, the view is cleared rather
        // than keeping the old image.
        fullImageView.setImageBitmap(currentBitmap);
        updateDynamicButtons();
        // Animation runs only when "B" is true and the index actually moved. Offset 1 uses
        // nextSlideIn, and any other nonzero offset uses previousSlideIn.
        if(!AppUtils.getBoolean(getApplicationContext(), "B", true)) {
            return;
        }
        if(offset == 0) {
            return;
        }
        if(offset == 1) {
            fullImageView.setAnimation(AppUtils.nextSlideIn());
        } else {
            fullImageView.setAnimation(AppUtils.previousSlideIn());
        }
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch goes to the gesture detector, which calls onFling above; the event is still
        // reported as not consumed.
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }
}
