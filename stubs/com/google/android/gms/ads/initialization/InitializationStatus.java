// Stand-in for the Google Mobile Ads SDK in this build: the state handed over when
// initialization completes; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
