// Stand-in for the Google Mobile Ads SDK in this build: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /**
     * The given width, with a banner height of 50 dp, or 60 dp and 90 dp on wider screens.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        int heightDp = widthDp >= 728 ? 90 : widthDp >= 468 ? 60 : 50;
        return new AdSize(widthDp, heightDp);
    }
}
