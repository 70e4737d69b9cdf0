/*
 * Checks ExceptionPreHandler used as a coroutine's exception handler: a failure is passed to the
 * pre-handler only while SDK_INT is 26 or 27. SDK_INT is changed by reflection and set back to 35
 * after each test, along with the record of received failures.
 */
package app.crash;

import android.os.Build;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.*;

import static org.junit.Assert.*;

/**
 * ExceptionPreHandler as a coroutine's exception handler. This JVM's Thread has no
 * getUncaughtExceptionPreHandler, so the first test puts preHandler() in the handler's cache of that lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionPreHandlerTest {
    /**
     * Static, because it is filled through the static method preHandler, which the handler reaches
     * by reflection.
     */
    private static final List<String> received = new ArrayList<>();

    public static Thread.UncaughtExceptionHandler preHandler() {
        // Each failure is recorded as "thread name: message", the form the assertion compares.
        return (thread, e) -> received.add(thread.getName() + ": " + e.getMessage());
    }

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        received.clear();
    }

    private static void failIn(ExceptionPreHandler handler, String message) {
        // With the unconfined dispatcher, the body runs at once on the calling thread. As
        // GlobalScope has no parent job, the failure goes to the handler in the context before
        // launch returns.
        BuildersKt.launch(GlobalScope.INSTANCE, handler.plus(Dispatchers.getUnconfined()), CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    throw new IllegalStateException(message);
                });
    }

    @Test
    public void coroutineFailureReachesThePreHandlerOnApi26And27Only() throws Exception {
        ExceptionPreHandler handler = new ExceptionPreHandler();
        // Puts the test's method in the handler's cached lookup, in place of the one this JVM
        // lacks.
        ReflectionHelpers.setField(handler, "_preHandler", ExceptionPreHandlerTest.class.getMethod("preHandler"));
        // Runs first at the default SDK 35, which must not be recorded, and then at each of the
        // four versions.
        failIn(handler, "at 35");
        for (int sdk : new int[]{25, 26, 27, 28}) {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            failIn(handler, "at " + sdk);
        }
        String thread = Thread.currentThread().getName();
        // Only 26 and 27 arrive, each on the calling thread, in launch order.
        assertEquals(List.of(thread + ": at 26", thread + ": at 27"), received);
    }

    @Test
    public void lookupFindsNoPreHandlerOnThisJvm() {
        // At SDK 26 a failure goes down the path that uses the pre-handler, yet on this JVM the
        // cached field stays null.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
        ExceptionPreHandler handler = new ExceptionPreHandler();
        failIn(handler, "at 26");
        assertNull(ReflectionHelpers.getField(handler, "_preHandler"));
    }
}
