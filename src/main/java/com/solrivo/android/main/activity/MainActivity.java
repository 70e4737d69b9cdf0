/*
 * Drives the main screen: a large preview beside nine thumbnail tiles, a navigation drawer, and
 * controls that read and write settings through AppUtils under short keys. onCreate sizes the
 * views from the stored width, then either loads images on a background thread or shuffles the
 * ImageRegistry and starts the slideshow. onResume refreshes every label and restarts the cycle,
 * and onPause cancels it. advanceSlideshow and refreshLeftImages share the index fields
 * currentImageId and nextImageIndex, and advanceSlideshow reposts itself through the Handler.
 * Public handlers that take a View can also be reached by name, through reflection in
 * onDrawerItemClick.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.dynamic.LiveService;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.FlyingView;

import app.ads.InterstitialAdManager;
import app.database.ImageDatabase;
import app.gallery.ImageRegistry;
import app.gallery.ItemAdapter;
import models.NamedItem;
import popup.ActionItem;
import popup.ActionPopup;
import popup.OnItemSelectedListener;
import app.picture.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends BannerAppCompatActivity implements OnItemSelectedListener 
{
    /**
     * Preview shown while flying mode is off; onCreate sizes it from imageSize.
     */
    ImageView mainImage;
    /**
     * The nine thumbnail tiles, which refreshLeftImages fills with consecutive registry entries.
     */
    ImageView[] leftImages;
    /**
     * Half of the stored width under key "8"; the preview and tiles are sized from it in onCreate.
     */
    int imageSize;
    FlyingView flyingView;

    /**
     * Created in onCreate and used to post slideshow steps on the thread that created it.
     */
    Handler handler;
    /**
     * The repeating step that advanceSlideshow posts after slideDelay ms; one shared instance lets
     * removeCallbacks cancel it.
     */
    private final Runnable slideTask = new ActivityTask(this, 0);
    /**
     * Registry index last shown in the preview; it starts at -1, so an advance from the start
     * shows index 0.
     */
    int currentImageId = -1;
    /**
     * Registry index of the next entry the tiles will show; it wraps modulo the registry size.
     */
    int nextImageIndex = 0;
    /**
     * Set on each advanceSlideshow call: 12 ms in flying mode, 2500 ms otherwise.
     */
    int slideDelay;
    /**
     * Counts preview steps; when it reaches 9 the tiles are refreshed and the count resets.
     */
    int slideCounter = 0;
    
    /**
     * Null until onCreate sets it. While it is false, onResume leaves the preview and tiles
     * untouched.
     */
    AtomicBoolean imagesLoaded = null;
    
    /**
     * Set by setupDrawer; the drawer handlers do nothing while it is null.
     */
    protected DrawerLayout drawerLayout;

    /**
     * Each third argument matches the name of a public handler in this class that takes a View,
     * which is the form onDrawerItemClick looks up by reflection. Renaming a handler therefore
     * breaks its entry without a compile error.
     */
    private ArrayList createDrawerItems() 
    {
        ArrayList models = new ArrayList();
        models.add(new NamedItem(R.drawable.app_icon, "Home", "onHomeClick"));
        models.add(new NamedItem(R.drawable.edit, getString(R.string.edit_dynamic), "onAddClick"));
        models.add(new NamedItem(R.drawable.gallery, getString(R.string.view_gallery), "onGalleryClick"));
        models.add(new NamedItem(R.drawable.full_screen, getString(R.string.full_screen_lp), "onFullClick"));
        models.add(new NamedItem(R.drawable.slide_show, getString(R.string.slide), "onSlideClick"));
        models.add(new NamedItem(R.drawable.single_image, getString(R.string.pick_single_action), "onSingleClick"));
        models.add(new NamedItem(R.drawable.multiple_image, getString(R.string.pick_multiple_action), "onMultipleClick"));
        models.add(new NamedItem(R.drawable.rate_this, getString(R.string.rate), "onRateClick"));
        models.add(new NamedItem(R.drawable.more_apps, getString(R.string.more_link), "onSearchClick"));
        models.add(new NamedItem(R.drawable.app_icon, getString(R.string.about), "onInfoClick"));
        return models;
    }

    /**
     * Returns true for an empty registry, after showing a toast and opening GalleryAdderActivity
     * through onMultipleClick, which ignores its view. Callers return early on true.
     */
    private boolean checkGalleryEmpty()
    {
        if (ImageRegistry.getInstance().size() == 0) {
            Toast.makeText(this, "Gallery is empty, add some images first", Toast.LENGTH_SHORT).show();
            onMultipleClick(null);
            return true;
        }

        return false;
    }
    
    /**
     * Request code 100 is the only code onActivityResult acts on.
     */
    private void openImagePicker()
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_title)), 100);
    }
    
    /**
     * The default speed is the stored width under key "8" divided by 400, and at least 1. A width
     * of 1080 gives 2; an unset width gives 0, which becomes 1. Case 3 of onCreateDialog repeats
     * this so its picker preselects the same value.
     */
    final void updateSpeedText()
    {
        int deviceWidth = AppUtils.getInt(this, "8", 0);
        int defaultSpeed = deviceWidth / 400;
        if (defaultSpeed <= 0)
            defaultSpeed = 1;
        int speed = AppUtils.getInt(this, "I", defaultSpeed);
        
        ((TextView) findViewById(R.id.txt_speed)).setText("" + speed);
    }
    
    final void updateMaxImageText()
    {
        int maxImage = AppUtils.getInt(this, "H", 10);
        ((TextView) findViewById(R.id.et_max_image)).setText("" + maxImage);
    }
    
    /**
     * Unchecks the radio button inside each of the first four children of shape_layout, then
     * checks the one at the index stored under key "K". That index must name an existing child.
     */
    private void updateShapeSelection()
    {
        int shapeId = AppUtils.getInt(this, "K", 0);
        ViewGroup parent = (ViewGroup) findViewById(R.id.shape_layout);
        for (int i = 0; i < 4; ++i)
            ((RadioButton) ((ViewGroup) parent.getChildAt(i)).getChildAt(0)).setChecked(false);
        ((RadioButton) ((ViewGroup) parent.getChildAt(shapeId)).getChildAt(0)).setChecked(true);
    }
    
    /**
     * Key "3" holds seconds per unit: 1 shows seconds, 60 shows minutes, and any other value, such
     * as 3600, shows hours.
     */
    final void updateUnitText()
    {
        int multiplier = AppUtils.getInt(this, "3", 1);
        if (multiplier == 1)
            ((TextView)findViewById(R.id.btn_unit)).setText(getString(R.string.second));
        else if (multiplier == 60)
            ((TextView)findViewById(R.id.btn_unit)).setText(getString(R.string.minute));
        else
            ((TextView)findViewById(R.id.btn_unit)).setText(getString(R.string.hour));
    }
    
    @Override
    protected final void onDestroy()
    {
        super.onDestroy();

        try
        {
            // Destroys the cached interstitial, if any; any failure is ignored so it cannot
            // disturb teardown.
            InterstitialAdManager.getCachedInstance().destroy();
        }
        catch (Exception ex)
        {}
    }
    
    /**
     * Swaps the two control panels and the filter background, and shows either mainImage or
     * flyingView. advanceSlideshow checks flyingView's visibility to pick its branch.
     */
    private void setFlyingMode(boolean flying) 
    {
        if (flying)
        {
            findViewById(R.id.layout_flying).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_usual).setVisibility(View.GONE);
            findViewById(R.id.imageFilterBackground).setBackgroundDrawable(getResources().getDrawable(R.drawable.enabled));
            
            mainImage.setVisibility(View.GONE);
            flyingView.setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.layout_flying).setVisibility(View.GONE);
            findViewById(R.id.layout_usual).setVisibility(View.VISIBLE);
            findViewById(R.id.imageFilterBackground).setBackgroundDrawable(getResources().getDrawable(R.drawable.disabled));
            
            mainImage.setVisibility(View.VISIBLE);
            flyingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onPause()
    {
        super.onPause();
        
        // Cancels the pending preview step while the screen is in the background; onResume starts
        // it again.
        handler.removeCallbacks(slideTask);
    }
    
    /**
     * Shuffles the registry and posts a task with code 2 after 10 ms, the same start onCreate uses
     * when images already exist.
     */
    static void startSlideshow(MainActivity activity)
    {
        ImageRegistry.getInstance().shuffle();
        activity.handler.postDelayed(new ActivityTask(activity, 2), 10);
    }
    
    /**
     * Decodes in two passes, first bounds only and then subsampled. An index past the end is
     * walked back to the last entry: 7 with 5 images becomes 4.
     */
    private Bitmap loadScaledBitmap(int imageId, int size)
    {
        while (imageId >= ImageRegistry.getInstance().size())
            imageId --;
        
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
         
        InputStream in = ImageRegistry.getInstance().openStream(this, imageId);
        if (in == null)
            return null;
        BitmapFactory.decodeStream(in, null, options);
        
        options.inJustDecodeBounds = false;
        // The sample size is the width ratio, rounded. A 2000 px wide image at size 180 gives 11;
        // the decoder rounds that down to a power of two, 8, so the result is 250 px wide.
        options.inSampleSize = Math.round((float) options.outWidth / (float) size);
        options.inPurgeable = true;
        
        // A second stream is opened because the bounds pass has consumed the first.
        InputStream in2 = ImageRegistry.getInstance().openStream(this, imageId);
        Bitmap result = BitmapFactory.decodeStream(in2, null, options);
        
        try 
        {
            in.close();
            in2.close();
        } 
        catch (IOException ex) 
        {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Counts as enabled only when the current wallpaper is a live wallpaper from this package. A
     * static wallpaper returns null info and counts as not enabled. The result chooses between the
     * set and remove controls.
     */
    public final void updateLiveWallpaperState()
    {
        boolean enabled = false;
        WallpaperManager wallpaperManager = null;
        
        try
        {
            wallpaperManager = (WallpaperManager) getSystemService(WALLPAPER_SERVICE);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        if (wallpaperManager != null)
        {
            WallpaperInfo info = wallpaperManager.getWallpaperInfo();
            if (info != null)
            {
                if (info.getPackageName().equals(getPackageName()))
                    enabled = true;
            }
        }

        if (enabled)
        {
            findViewById(R.id.need_live).setVisibility(View.GONE);
            findViewById(R.id.remove_live).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.need_live).setVisibility(View.VISIBLE);
            findViewById(R.id.remove_live).setVisibility(View.GONE);
        }
    }
    
    public final void updateTimeText()
    {
        int time = AppUtils.getInt(this, "4", 10);
        ((TextView)findViewById(R.id.et_time)).setText("" + time);
    }

    @Override
    public final void onItemSelected(final int id) 
    {
        // These are the ActionItem ids from onListClick. Id 2 has no case, so choosing
        // it does nothing.
        switch(id)
        {
            case 1:
                findViewById(R.id.rate).performClick();
                break;
            case 3:
                findViewById(R.id.add).performClick();
                break;
            case 4:
                findViewById(R.id.full).performClick();
                break;
            case 5:
                findViewById(R.id.clip).performClick();
                break;
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only a successful pick from openImagePicker is handled; results for codes 101, 200 and 0
        // end here.
        if (resultCode != RESULT_OK)
            return;

        if (requestCode != 100)
            return;
        
        // The picked content URI is resolved to a file path before it is inserted into the
        // database.
        Uri imageUri = Uri.parse(data.getDataString());
        // Any failure while resolving the path or inserting is printed and dropped; the database
        // is closed either way.
        ImageDatabase db = ImageDatabase.getInstance(getApplicationContext());
        try
        {
            String imagePath = ImageUtils.getPathFromUri(this, imageUri);
                
            db.ensureOpen();
            
            ImageUtils.insertPicture(db, 1, imagePath);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            db.closeDatabase();
        }
    }

    public void onAddClick(View view)
    {
        if (checkGalleryEmpty())
            return;

        // Several screens use request code 101, which onActivityResult does not handle.
        Intent intent = new Intent(this, SelectorActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        try
        {
            // AppCompat expects its view factory to be installed before super.onCreate, so that
            // inflated views get their compat versions; a failure is only logged.
            getDelegate().installViewFactory();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
        boolean cancel = false;
        super.onCreate(savedInstanceState);

        // Until key "l" is true, the demo screen opens instead and this activity finishes. It
        // returns before any view or handler is set up.
        if (AppUtils.getBoolean(this, "l", false) == false)
        {
            finish();
            startActivity(new Intent(this, DemoActivity.class));
            cancel = true;
        }
        
        if (cancel)
            return;
        
        setContentView(R.layout.activity_main);

        handler = new Handler();

        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        try
        {
            // Records the highest version code seen under key "D"; the stored value never
            // decreases.
            int lastSeenVer = AppUtils.getInt(this, "D", 0);
            int currentVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            
            if (currentVer > lastSeenVer)
                AppUtils.putInt(this, "D", currentVer);
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            ex.printStackTrace();
        }
        
        ((CheckBox)findViewById(R.id.cb_swipe_enable)).setChecked(AppUtils.getBoolean(this, "G", true));
        updateShapeSelection();
        ((CheckBox)findViewById(R.id.cb_ratio)).setChecked(AppUtils.getBoolean(this, "9", true));
        ((CheckBox)findViewById(R.id.cb_screen_on)).setChecked(AppUtils.getBoolean(this, "1", true));
        ((CheckBox)findViewById(R.id.cb_on_each)).setChecked(AppUtils.getBoolean(this, "2", true));

        getWindowManager().getDefaultDisplay();
        imageSize = AppUtils.getInt(this, "8", 1080); 
        // With the default width of 1080 this gives 540, so the preview is 540 x 534 and each tile
        // is 180 x 178.
        imageSize /= 2;
        
        mainImage = (ImageView)findViewById(R.id.slide_gallery_right);
        flyingView = (FlyingView)findViewById(R.id.flying_view_right);
        mainImage.setLayoutParams(new LinearLayout.LayoutParams(imageSize + 0, imageSize - 6));
        flyingView.setLayoutParams(new LinearLayout.LayoutParams(imageSize + 0, imageSize - 6));
        
        leftImages = new ImageView[9];
        leftImages[0] = (ImageView)findViewById(R.id.slide_gallery_left_1);
        leftImages[1] = (ImageView)findViewById(R.id.slide_gallery_left_2);
        leftImages[2] = (ImageView)findViewById(R.id.slide_gallery_left_3);
        leftImages[3] = (ImageView)findViewById(R.id.slide_gallery_left_4);
        leftImages[4] = (ImageView)findViewById(R.id.slide_gallery_left_5);
        leftImages[5] = (ImageView)findViewById(R.id.slide_gallery_left_6);
        leftImages[6] = (ImageView)findViewById(R.id.slide_gallery_left_7);
        leftImages[7] = (ImageView)findViewById(R.id.slide_gallery_left_8);
        leftImages[8] = (ImageView)findViewById(R.id.slide_gallery_left_9);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize / 3 + 0, imageSize / 3 - 2);
        for (int i = 0; i < 9; ++i)
            leftImages[i].setLayoutParams(params);
        
        // Must be set before onResume runs, because onResume reads it.
        imagesLoaded = new AtomicBoolean(false);
        updateScaleTypes();
        
        // With an empty registry, a task with code 1 runs on a new thread and imagesLoaded stays
        // false here. Otherwise images are marked loaded and the slideshow starts as in
        // startSlideshow.
        if (ImageRegistry.getInstance().size() == 0)
        {
            (new Thread(
                new ActivityTask(this, 1)
                )).start();
        }
        else
        {
            imagesLoaded.set(true);
            ImageRegistry.getInstance().shuffle();
            handler.postDelayed(new ActivityTask(this, 2), 10);
        }
        /*
         * Setup the drawer
         */
        if (setupDrawer())
        {
            TextView header = (TextView) findViewById(R.id.user_email_name);
            String version = "";
            try 
            {
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                TextView tv = (TextView) findViewById(R.id.user_email_address);
                if (tv != null)
                    tv.setText(getResources().getString(R.string.version) + ": " + version);
            } 
            catch (PackageManager.NameNotFoundException ex) 
            {
                ex.printStackTrace();
            }
            if (header != null)
                header.setText(getString(R.string.app_name));
        }
        
        // Counts launches under key "n", once for each onCreate that gets past the demo check.
        int adsCounter = AppUtils.getInt(this, "n", 0);
        adsCounter ++;
        AppUtils.putInt(this, "n", adsCounter);
        
        InterstitialAdManager.getInstance(new InterstitialListener()).load();
    }

    /**
     * Builds the picker for each showDialog id: 0 picks the unit, 1 the amount, 2 the maximum
     * number of flying images, 3 the speed. Every dialog shares one click listener and one dismiss
     * listener, both built with that id.
     */
    @Override
    protected final Dialog onCreateDialog(int id)
    {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(new ContextThemeWrapper(this, R.style.popup_theme));
        DialogClickListener clickListener = new DialogClickListener(this, id);

        switch (id)
        {
            case 0:
                builder.setTitle("Set time");

                // Maps seconds per unit to a row: 60 is row 1, 3600 is row 2, and anything else is
                // row 0. Each row label carries the current amount, such as "10 minute".
                int timeMultiplier = AppUtils.getInt(this, "3", 1);
                int whichItem = 0;
                if (timeMultiplier == 60)
                    whichItem = 1;
                else if (timeMultiplier == 3600)
                    whichItem = 2;

                int amount = AppUtils.getInt(this, "4", 10);

                CharSequence[] items = new CharSequence[3];
                items[0] = amount + " " + this.getString(R.string.second);
                items[1] = amount + " " + this.getString(R.string.minute);
                items[2] = amount + " " + this.getString(R.string.hour);

                builder.setSingleChoiceItems(items, whichItem, clickListener);
                builder.setPositiveButton(android.R.string.ok, clickListener);
                builder.setNegativeButton(android.R.string.cancel, clickListener);
                break;
            case 1:

                builder.setTitle("Set time");
                // Rows run from 1 to 59 in the current unit, and the preselected row is the amount
                // minus one, so the default of 10 selects row 9.
                items = new CharSequence[59];

                timeMultiplier = AppUtils.getInt(this, "3", 1);
                String unitString = this.getString(R.string.second);
                if (timeMultiplier == 60)
                    unitString = this.getString(R.string.minute);
                else if (timeMultiplier == 3600)
                    unitString = this.getString(R.string.hour);
                for (int i = 1; i <= 59; ++i)
                    items[i - 1] = i + " " + unitString;

                amount = AppUtils.getInt(this, "4", 10);
                builder.setSingleChoiceItems(items, amount - 1, clickListener);
                builder.setPositiveButton(android.R.string.ok, clickListener);
                builder.setNegativeButton(android.R.string.cancel, clickListener);
                break;
            case 2:
                builder.setTitle(getString(R.string.max_flying_image_text));

                CharSequence[] charItems;

                // Fifty rows from 1 to 50. Unlike cases 0 and 1, no OK or cancel buttons are
                // added.
                charItems = new CharSequence[50];
                for (int i = 1; i <= 50; ++i)
                    charItems[i - 1] = String.valueOf(i);

                int currentMax = AppUtils.getInt(this, "H", 10);
                builder.setSingleChoiceItems(charItems, currentMax - 1, clickListener);
                break;
            case 3:
                builder.setTitle(getString(R.string.set_speed_text));

                // Twenty speed rows from 1 to 20, preselected at the stored or width-derived speed
                // minus one.
                charItems = new CharSequence[20];
                for (int i = 1; i <= 20; ++i)
                    charItems[i - 1] = String.valueOf(i);

                int deviceWidth = AppUtils.getInt(this, "8", 0);
                int defaultSpeed = deviceWidth / 400;
                if (defaultSpeed <= 0)
                    defaultSpeed = 1;
                int currentSpeed = AppUtils.getInt(this, "I", defaultSpeed);
                builder.setSingleChoiceItems(charItems, currentSpeed - 1, clickListener);

                break;
        }

        builder.setOnDismissListener(new DialogDismissListener(this, id));
        return builder.create();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 comes from onSingleClick. A grant opens the picker; a denial, an empty
        // result or any other request code shows the toast.
        if (requestCode == 1 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            openImagePicker();
            return;
        }
        Toast.makeText(this, "Picking image from gallery will work only if you grant the permission", Toast.LENGTH_LONG).show();
    }

    /**
     * Sets up drawer content
     */
    private boolean setupDrawer()
    {
        // A missing view surfaces as a NullPointerException, and setupDrawer then returns false.
        try
        {
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.findViewById(R.id.stub_left_drawer).setVisibility(View.VISIBLE);

            final ArrayList items = this.createDrawerItems();
            RecyclerView recyclerView = (RecyclerView) drawerLayout.findViewById(R.id.all_item);

            LinearLayoutManager manager = new LinearLayoutManager(this);

            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new ItemAdapter(this, items));
        } 
        catch (NullPointerException e) 
        {
            e.printStackTrace();
            return false;
        }
        if (drawerLayout != null) 
        {
            ImageView headerImage = (ImageView) drawerLayout.findViewById(R.id.left_header_image);
            headerImage.setImageResource(R.drawable.background_sample);
            
            drawerLayout.addDrawerListener(new DrawerListener());
        }
        
        return true;
    }
    
     public void onDrawerItemClick(View view)
    {
        Method clickHandler;
        try
        {
            // The tag string must name a public method of this class that takes one View. It is
            // called with the item's description child, not with the clicked view. A missing
            // method, or an exception inside the handler, is only logged.
            clickHandler = getClass().getMethod(view.getTag().toString(), View.class);
            clickHandler.invoke(this, view.findViewById(R.id.description));
        } 
        catch (NoSuchMethodException e) 
        {
            e.printStackTrace();
        } 
        catch (IllegalAccessException e) 
        {
            e.printStackTrace();
        } 
        catch (InvocationTargetException e) 
        {
            e.printStackTrace();
        }
    }

    public void onEachIntervalClick(View view)
    {
        // Stores the checkbox's new state under key "2".
        AppUtils.putBoolean(this, "2", ((CheckBox)view).isChecked());
    }
    
    public void onFlyingClick(View view)
    {
        // Toggles key "F", which reads as true when unset, then applies the new mode. Both reads
        // use the same default, so an unset key flips to false.
        AppUtils.putBoolean(this, "F", !AppUtils.getBoolean(this, "F", true));
        setFlyingMode(AppUtils.getBoolean(this, "F", true));
    }
    
    public void onFullClick(View view)
    {
        if (checkGalleryEmpty())
            return;

        Intent intent = new Intent(getApplicationContext(), FullImageActivity.class);
        intent.putExtra("id", 0);
        startActivityForResult(intent, 101);
    }
    
    /**
     * Opens the viewer at the image now in the preview, whereas onFullClick always passes 0.
     */
    public void onFullClickWithId(View view)
    {
        if (checkGalleryEmpty())
            return;

        Intent intent = new Intent(getApplicationContext(), FullImageActivity.class);
        intent.putExtra("id", currentImageId);
        startActivityForResult(intent, 101);
    }
    
    public void onGalleryClick(View view) 
    {
        if (checkGalleryEmpty())
            return;

        Intent intent = new Intent(this, GalleryActivity.class);
        startActivityForResult(intent, 101);
    }
    
    /**
     * Toggles the start drawer, while onHomeClick only closes it.
     */
    public void onHamClick(View view) 
    {
        if (drawerLayout == null)
            return;
        
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawers();
        else 
            drawerLayout.openDrawer(GravityCompat.START);
    }

    public void onHomeClick(View view) 
    {
        if (drawerLayout == null)
            return;

        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawers();
    }
    
    public void onInfoClick(View view)
    {
        Intent intent = new Intent(getApplicationContext(), InfoActivity.class);
        startActivityForResult(intent, 200);
    }
    
    /**
     * Builds a five-entry popup whose ids 1 to 5 onItemSelected turns into clicks on other
     * buttons.
     */
    public void onListClick(View view)
    {
        ActionItem rateItem = new ActionItem(1, getResources().getString(R.string.rate), getResources().getDrawable(R.drawable.rate));
        ActionItem searchItem = new ActionItem(2, getResources().getString(R.string.more), getResources().getDrawable(R.drawable.search));
        ActionItem addItem = new ActionItem(3, getResources().getString(R.string.edit_dynamic), getResources().getDrawable(R.drawable.star));
        ActionItem fullScreenItem = new ActionItem(4, getResources().getString(R.string.full_screen), getResources().getDrawable(R.drawable.view));
        ActionItem slideItem = new ActionItem(5, getResources().getString(R.string.slide), getResources().getDrawable(R.drawable.multiple_image));
        
        ActionPopup popup = new ActionPopup(this);
        popup.addAction(rateItem);
        popup.addAction(searchItem);
        popup.addAction(addItem);
        popup.addAction(fullScreenItem);
        popup.addAction(slideItem);
        
        popup.setOnItemSelectedListener(this);
        popup.showAnchoredTo(view);
    }
    
    /**
     * Shows dialog 2 from onCreateDialog, then also fills a MaxImageDialog builder with the same
     * fifty rows and the same preselection.
     */
    public void onMaxImageClick(View view)
    {
        showDialog 
        (
            2
        );
        
        MaxImageDialog dialog = new MaxImageDialog();
        
        CharSequence[] charItems;
        
        charItems = new CharSequence[50];
        for (int i = 1; i <= 50; ++i)
            charItems[i - 1] = String.valueOf(i);
        
        int currentMax = AppUtils.getInt(this, "H", 10);
        dialog.items(charItems, currentMax - 1);
        
        dialog.title(getString(R.string.max_flying_image_text));
        dialog.confirmAction();
        
        dialog.getSelectedItem();
    }
    
    public void onMultipleClick(View view)
    {
        Intent intent = new Intent(getApplicationContext(), GalleryAdderActivity.class);
        startActivityForResult(intent, 200);
    }

    @Override
    protected final void onResume()
    {
        super.onResume();

        // Labels and flying mode are refreshed on every resume, even before images have loaded.
        updateTimeText();
        updateMaxImageText();
        updateSpeedText();
        setFlyingMode(AppUtils.getBoolean(this, "F", true));
        
        updateUnitText();
        updateLiveWallpaperState();
        
        if (!imagesLoaded.get())
            return;
        
        // An emptied registry clears the preview and tiles. Otherwise the slideshow restarts with
        // one immediate step followed by a tile refresh.
        if (ImageRegistry.getInstance().size() == 0)
        {
            mainImage.setImageBitmap(null);
            for (int i = 0; i < 9; ++i)
                leftImages[i].setImageBitmap(null);
        }
        else
        {
            handler.removeCallbacks(slideTask);
            advanceSlideshow();
            refreshLeftImages();
        }
    }
    
    public void onRateClick(View view) 
    {
        String url = "";
        try 
        {
            // Opens the app store page for this package; a failure to start the viewer is only
            // logged.
            url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            try 
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } 
            catch (Exception ex) 
            {
                ex.printStackTrace();
            }
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }
    
    public void onRatioClick(View view)
    {
        // Ignores its view and flips cb_ratio directly, then stores the new state under key "9"
        // and reapplies the scale types.
        CheckBox cb = (CheckBox)findViewById(R.id.cb_ratio);
        cb.setChecked(!cb.isChecked());
        AppUtils.putBoolean(this, "9", cb.isChecked());
        updateScaleTypes();
    }
    
    public void onRemoveLiveClick(View view)
    {
        ((TextView)findViewById(R.id.tv_remove)).setText("Removing..");
        (new Thread(
            new ActivityTask(this, 3)
            )).start();
    }

    public void onScreenOnClick(View view)
    {
        // Unlike onScreenOnTextClick, this also refreshes the live wallpaper controls.
        AppUtils.putBoolean(this, "1", ((CheckBox) view).isChecked());
        updateLiveWallpaperState();
    }
    
    public void onScreenOnTextClick(View view)
    {
        // Flips the checkbox itself, since the view it receives is not the checkbox.
        CheckBox cb = (CheckBox)findViewById(R.id.cb_screen_on);
        cb.setChecked(!cb.isChecked());
        AppUtils.putBoolean(this, "1", cb.isChecked());
    }
    
    public void onSearchClick(View view) 
    {
        String url = "";
        try 
        {
            url = "https://play.google.com/store/apps/developer?id=example_developer";
            try 
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } 
            catch (Exception ex) 
            {
                ex.printStackTrace();
            }
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }
    
    public void onSetLiveClick(View view)
    {
        if (checkGalleryEmpty())
            return;

        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Opens the system live wallpaper picker with this package's LiveService preselected.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this.getPackageName(), LiveService.class.getCanonicalName()));
        startActivityForResult(intent, 0);
    }

    public void onShapeChangeClick(View view)
    {
        // The view's tag must be a numeric string holding the shape index. It is stored under key
        // "K" and passed to flyingView.
        AppUtils.putInt(this, "K", Integer.parseInt((String)view.getTag()));
        updateShapeSelection();
        flyingView.setShape(AppUtils.getInt(this, "K", 0));
    }
    
    public void onSingleClick(View view)
    {
        // From API 33 the permission needed is READ_MEDIA_IMAGES; before that it is
        // READ_EXTERNAL_STORAGE. If it is missing, a request with code 1 is made and
        // onRequestPermissionsResult opens the picker once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
            {
                Log.i("request perm tiramsu", "seelog");
                requestPermissions
                (
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                    1
                );
                return;
            }
        }
        else
        {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                Log.i("request perm marsh", "seelog");
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
        }

        openImagePicker();
    }

    public void onSlideClick(View view)
    {
        if (checkGalleryEmpty())
            return;

        Intent intent = new Intent(getApplicationContext(), SlideShowActivity.class);
        // The slideshow always starts at index 0.
        intent.putExtra("id", 0);
        startActivityForResult(intent, 101);
    }
    
    public void onSpeedClick(View view)
    {
        // Dialog 3 is the speed picker.
        showDialog(3);
    }

    public void onSwipeClick(View view)
    {
        // Stores the swipe checkbox's state under key "G"; onSwipeTextClick flips the box itself
        // first.
        AppUtils.putBoolean(this, "G", ((CheckBox)view).isChecked());
    }
    
    public void onSwipeTextClick(View view)
    {
        CheckBox cb = (CheckBox)findViewById(R.id.cb_swipe_enable);
        cb.setChecked(!cb.isChecked());
        AppUtils.putBoolean(this, "G", cb.isChecked());
    }
    
    public void onTimeAmountClick(View view)
    {
        // Dialog 1 is the amount picker.
        showDialog(1);
    }
    
    public void onUnitClick(View view)
    {
        // Dialog 0 is the unit picker.
        showDialog(0);
    }
    
    public void onVerticalBarClick(View view)
    {
        showPopup(view);
    }
    
    public void showPopup(View anchor) 
    {
        PopupMenu popup = new PopupMenu(this, anchor);

        popup.setOnMenuItemClickListener(new PopupMenuClickListener(this));
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.activity_main, popup.getMenu());
        try 
        {
            // A failure to show the menu is only logged.
            popup.show();
        } 
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
    }
    
    public final void refreshLeftImages()
    {
        try
        {
            // Marks the first tile's index as current, then fills the nine tiles with consecutive
            // entries, wrapping around the registry. With 4 images and nextImageIndex 2, the tiles
            // show 2, 3, 0, 1, 2, 3, 0, 1, 2, and nextImageIndex ends at 3.
            currentImageId = nextImageIndex;

            for (int i = 0; i < 9; ++i)
            {
                leftImages[i].setImageBitmap(loadScaledBitmap(nextImageIndex, imageSize / 3 - 2));
                nextImageIndex ++;
                nextImageIndex = nextImageIndex % ImageRegistry.getInstance().size();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    public final void advanceSlideshow()
    {
        // Each call cancels any pending step and posts slideTask exactly once. Flying mode redraws
        // flyingView every 12 ms; otherwise the preview moves to the next image every 2500 ms.
        handler.removeCallbacks(slideTask);
        if (flyingView.getVisibility() == View.VISIBLE)
        {
            slideDelay = 12;
            flyingView.updateFrame();
            flyingView.invalidate();
        }
        else
        {
            slideDelay = 2500;
            currentImageId ++;
            // Wraps back to the start of the registry: with 5 images, index 4 moves on to 0.
            int nextImage = currentImageId % ImageRegistry.getInstance().size();
            currentImageId = nextImage;

            mainImage.setImageBitmap(loadScaledBitmap(nextImage, imageSize - 6));

            slideCounter ++;
            if (slideCounter == 9)
            {
                slideCounter = 0;
                // refreshLeftImages also moves currentImageId to the first new tile, so the
                // preview continues from there.
                refreshLeftImages();
            }
        }
        
        handler.postDelayed(slideTask, slideDelay);
    }

    @Override
    public final void onBackPressed() 
    {           
        // Back closes this activity directly, even when the drawer is open.
        this.finish();
    }
    
    public final void updateScaleTypes()
    {
        // When key "9" is true, whole images fit inside their views; when false, images are
        // cropped to fill them. This applies to the preview and to all nine tiles.
        boolean fullScreen = AppUtils.getBoolean(this, "9", true);
        if (fullScreen)
            mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        else
            mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        for (int i = 0; i < 9; ++i)
            if (fullScreen)
                leftImages[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            else
                leftImages[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
