// Stand-in for the Google Mobile Ads SDK in this build: the error an ad callback reports.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    protected AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
