// Stand-in for the Google Mobile Ads SDK in this build: a banner view that shows a blank ad of
// its ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /**
     * Answers on the main thread: loaded while the device has a connected network, otherwise a
     * network error.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean online = isOnline(getContext());
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = this.adListener;
            if (this.destroyed || listener == null) {
                return;
            }
            if (online) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new LoadAdError(2, "Network error: no connected network"));
            }
        });
    }

    /**
     * A blank ad has nothing running, so pause and resume change nothing.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * No callback is delivered after this, not even for a load already under way.
     */
    public void destroy() {
        this.destroyed = true;
        this.adListener = null;
    }

    /**
     * Takes the ad size (in dp) as far as the parent allows; nothing before a size is set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = this.adSize == null ? 0 : Math.round(this.adSize.widthDp * density);
        int height = this.adSize == null ? 0 : Math.round(this.adSize.heightDp * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
