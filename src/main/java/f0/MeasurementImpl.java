/*
 * Adapts the platform MeasurementManager, which reports results through an OutcomeReceiver on an
 * Executor, to suspend-style calls that take a Continuation and return either a value or
 * COROUTINE_SUSPENDED. Each working method wraps the caller's continuation in a cancellable
 * continuation, hands the platform a receiver that resumes it, and then asks the continuation for
 * its result. The platform manager is looked up once in the constructor and shared by every call.
 */
package f0;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.InputEvent;

import kotlin.Unit;

final class MeasurementImpl extends MeasurementBase {
    private final MeasurementManager measurementManager;

    /**
     * The Kotlin null check throws NullPointerException if the context returns no
     * MeasurementManager, so a constructed instance never holds null.
     */
    public MeasurementImpl(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Object systemService = context.getSystemService(MeasurementManager.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(systemService, "context.getSystemService…:class.java\n            )");
        this.measurementManager = (MeasurementManager) systemService;
    }

    @Override // f0.MeasurementBase
    public Object getMeasurementApiStatus(kotlin.coroutines.Continuation continuation) {
        // Intercepting first makes the resumption go through the caller's continuation
        // interceptor. initCancellability runs before the continuation is handed out, so
        // cancellation of the caller is observed.
        kotlinx.coroutines.CancellableContinuationImpl cancellable = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // Each method passes its own int to DirectExecutor (0 here, 4 and 1 below). The executor
        // is what the platform uses to deliver the outcome to the receiver.
        DirectExecutor executor = new DirectExecutor(0);
        // The receiver resumes the continuation with the value on success, or with the exception
        // on error.
        OutcomeReceiver receiver = androidx.core.os.OutcomeReceiverKt.asOutcomeReceiver(cancellable);
        this.measurementManager.getMeasurementApiStatus(executor, receiver);
        // If the platform has already answered, the value is returned directly. Otherwise this is
        // COROUTINE_SUSPENDED, and the caller waits for the receiver to resume it.
        Object result = cancellable.getResult();
        // The debug probe is told about the suspension only when one actually happened, so
        // coroutine debugging tools can track the waiting caller.
        if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }

    @Override // f0.MeasurementBase
    public Object registerSource(Uri uri, InputEvent event, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CancellableContinuationImpl cancellable = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        DirectExecutor executor = new DirectExecutor(4);
        OutcomeReceiver receiver = androidx.core.os.OutcomeReceiverKt.asOutcomeReceiver(cancellable);
        // The uri and event go straight to the platform, and nothing here checks them first.
        this.measurementManager.registerSource(uri, event, executor, receiver);
        Object result = cancellable.getResult();
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result == suspended) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        // If the call did not suspend, the outcome is dropped and Unit.INSTANCE is returned instead. This
        // differs from getMeasurementApiStatus, which returns the result itself.
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Follows the same steps as registerSource, using executor argument 1 and no InputEvent, and
     * returns Unit.INSTANCE whenever it does not suspend.
     */
    @Override // f0.MeasurementBase
    public Object registerTrigger(Uri uri, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CancellableContinuationImpl cancellable = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        DirectExecutor executor = new DirectExecutor(1);
        OutcomeReceiver receiver = androidx.core.os.OutcomeReceiverKt.asOutcomeReceiver(cancellable);
        this.measurementManager.registerTrigger(uri, executor, receiver);
        Object result = cancellable.getResult();
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result == suspended) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        if (result == suspended) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public Object deleteRegistrations(androidx.privacysandbox.ads.adservices.measurement.DeletionRequest request, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CancellableContinuationImpl cancellable = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        new DeletionRequest.Builder();
        throw null;
    }

    public Object registerWebSource(androidx.privacysandbox.ads.adservices.measurement.WebSourceRegistrationRequest request, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CancellableContinuationImpl cancellable = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        throw null;
    }

    public Object registerWebTrigger(androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest request, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CancellableContinuationImpl cancellable = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        throw null;
    }
}
