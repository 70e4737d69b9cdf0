/*
 * Shows the legal notice HTML bundled in the app assets inside a WebView. onCreate sets fullscreen
 * by orientation, configures the WebView, reads the asset into a string with readStream and loads
 * it as HTML with no base URL. readStream is static and works on any input stream.
 */
package com.solrivo.android.main.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bithy.android.lwpayeshatakia.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class LicenceActivity extends BannerAppCompatActivity {
        /**
         * Taken from the layout in onCreate and used only there.
         */
        WebView webView;

    @Override
    protected void onCreate(Bundle savedInstance) {
        try {
            LicenceActivity.this.getDelegate().installViewFactory();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstance);
        try {
            // Landscape, or orientation value 8 as written, hides the status bar. Any other
            // orientation clears the flag so that a portrait start shows it.
            if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE || getResources().getConfiguration().orientation==8){
                LicenceActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            else{
                LicenceActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_licence);
        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultFontSize(getResources().getInteger(R.integer.default_bangla_text_size_for_list));
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Network images are blocked while automatic loading stays on, so only images that need no
        // network fetch can show. LOAD_NO_CACHE keeps the page from being served from the cache.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);

        Context context = getBaseContext();
        AssetManager assetManager = context.getAssets();
        InputStream inputStream;
        try {
            // The stream is closed after it is fully read. On an IOException the error is logged
            // and the WebView stays blank.
            inputStream = assetManager.open("html/legal_notice.html", AssetManager.ACCESS_BUFFER);
            String data = readStream(inputStream);
            inputStream.close();
            // The utf-8 passed here matches the UTF-8 decoding in readStream.
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
    /**
     * Reads the whole stream as UTF-8 text in chunks of 1024 characters. A null stream gives an
     * empty result, and a read error returns whatever was read before it. Closing the reader in
     * finally also closes the stream it wraps.
     */
    public static String readStream(InputStream is) {
        if (is == null)
            return "";
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));

            int n;
            // read returns -1 at the end of the stream. A chunk can be shorter than 1024, so only
            // n characters are written.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return writer.toString();
    }

}
