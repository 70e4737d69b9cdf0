/*
 * Tests MeasurementBase.create against the AdServices extension version, which the test writes
 * into SdkExtensions' static field by reflection. Below version 5 create gives null; at 5 it wraps
 * the platform MeasurementManager. Its suspend functions are called from Java with a do-nothing
 * Continuation, and their answers show the service is absent.
 */
package f0;

import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.os.ext.SdkExtensions;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import kotlin.coroutines.*;

import static org.junit.Assert.*;

/**
 * MeasurementBase.create and the platform MeasurementManager's answers. Robolectric reports AdServices
 * extension 0, and its MeasurementManager finds no AdServices service; the test sets the extension version.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    /**
     * The field is static, so without this the version set here would carry into later tests.
     */
    @After
    public void restore() {
        adServices(0);
    }

    private static void adServices(int version) {
        ReflectionHelpers.setStaticField(SdkExtensions.class, "AD_SERVICES_EXTENSION_INT", version);
    }

    @Test
    public void createdFromVersion5AndCallsThePlatformManager() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Versions 0 and 4 both give null; 5 is the first that gives an instance.
        assertNull(MeasurementBase.create(context));
        adServices(4);
        assertNull(MeasurementBase.create(context));
        adServices(5);
        MeasurementBase measurement = MeasurementBase.create(context);
        // Java callers pass the Continuation as the last argument of a suspend function; this one
        // ignores any later result, so only values returned directly or exceptions thrown are
        // checked.
        Continuation<Object> caller = new Continuation<Object>() {
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            public void resumeWith(Object result) {
            }
        };
        Uri uri = Uri.parse("https://example.com/r");
        // Without the service the platform answers "disabled" through the receiver and refuses registrations
        assertEquals(MeasurementManager.MEASUREMENT_API_STATE_DISABLED, measurement.getMeasurementApiStatus(caller));
        assertEquals("Unable to find the service", assertThrows(IllegalStateException.class,
                () -> measurement.registerSource(uri, null, caller)).getMessage());
        assertThrows(IllegalStateException.class, () -> measurement.registerTrigger(uri, caller));
    }
}
