// Stand-in for the Google Mobile Ads SDK in this build: the error of a failed load. The stand-in
// fails a load only when the device is offline, with code 2 (a network error).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
