/*
 * Gives callers a suspend-style interface for reading measurement API status and registering
 * sources and triggers. A factory yields a platform-backed implementation only when the ad
 * services version is at least 5.
 */
package f0;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.InputEvent;

public abstract class MeasurementBase {

    public abstract Object getMeasurementApiStatus(kotlin.coroutines.Continuation continuation);

    public abstract Object registerSource(Uri uri, InputEvent inputEvent, kotlin.coroutines.Continuation continuation);

    public abstract Object registerTrigger(Uri uri, kotlin.coroutines.Continuation continuation);

    /**
     * Returns null below version 5, so every caller must check the result before use.
     */
    public static MeasurementBase create(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Log.d("MeasurementManager", "AdServicesInfo.version=" + androidx.privacysandbox.ads.adservices.internal.AdServicesInfo.INSTANCE.version());
        if (androidx.privacysandbox.ads.adservices.internal.AdServicesInfo.INSTANCE.version() >= 5) {
            return new MeasurementImpl(context);
        }
        return null;
    }
}
