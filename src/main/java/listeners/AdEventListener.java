package listeners;

import android.view.View;

/**
 * Told of an ad's load, its close and a failed load. A banner hands its view to onLoaded; an
 * interstitial has none and passes null.
 */
public interface AdEventListener {
    void onLoaded(View adView);

    void onClosed();

    void onFailed();
}
