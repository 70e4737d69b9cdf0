package f0;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.InputEvent;

public abstract class MeasurementBase {

    public abstract Object getMeasurementApiStatus(s1.e_2 continuation);

    public abstract Object registerSource(Uri uri, InputEvent inputEvent, s1.e_2 continuation);

    public abstract Object registerTrigger(Uri uri, s1.e_2 continuation);

    /**
     * Returns null when the value compared below is under 5, so every caller has to handle a null
     * result. The same value is read twice, once for the log line and once for the check.
     */
    public static MeasurementBase create(Context context) {
        z1.b_2.f(context, "context");
        Log.d("MeasurementManager", "AdServicesInfo.version=" + b0.b_2.a());
        if (b0.b_2.a() >= 5) {
            return new MeasurementImpl(context);
        }
        return null;
    }
}
