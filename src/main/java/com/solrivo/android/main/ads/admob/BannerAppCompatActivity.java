package com.solrivo.android.main.ads.admob;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bithy.android.lwpayeshatakia.R;

import app.ads.BannerAdController;

/**
 * A screen with a banner: once the layout is set, a BannerAdController puts the banner in the
 * layout's ad_container, and pause, resume and destroy are passed on to it. A screen that
 * closes before it sets a layout gets a controller with no container, which does nothing.
 */
public class BannerAppCompatActivity extends AppCompatActivity {
    BannerAdController bannerAdController;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        bannerAdController = new BannerAdController(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", null,
                (ViewGroup) findViewById(R.id.ad_container));
    }

    @Override
    protected void onPause() {
        if (bannerAdController != null)
            bannerAdController.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAdController != null)
            bannerAdController.resume();
    }

    @Override
    protected void onDestroy() {
        if (bannerAdController != null)
            bannerAdController.destroy();
        super.onDestroy();
    }
}
