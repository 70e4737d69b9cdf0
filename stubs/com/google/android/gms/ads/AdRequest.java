// Stand-in for the Google Mobile Ads SDK in this build: a request carries nothing, since every ad
// served is blank.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
