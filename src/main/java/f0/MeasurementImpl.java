package f0;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.content.Context;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.view.InputEvent;

import q1.i_2;

final class MeasurementImpl extends MeasurementBase {
    private final MeasurementManager measurementManager;

    public MeasurementImpl(Context context) {
        super();
        z1.b_2.f(context, "context");
        // This is the platform MeasurementManager, and every call in this class is routed to it.
        Object systemService = context.getSystemService(MeasurementManager.class);
        z1.b_2.e(systemService, "context.getSystemService…:class.java\n            )");
        MeasurementManager manager = (MeasurementManager) systemService;
        this.measurementManager = manager;
    }

    @Override // f0.MeasurementBase
    public Object getMeasurementApiStatus(s1.e_2 continuation) {
        // The order of steps matters. The wrapper is built and initialised, then handed to the
        // platform call through an OutcomeReceiver, and only after that is the result read.
        // Reading it earlier would miss the outcome.
        g2.e_2 cancellable = new g2.e_2(t1.b_2.b(continuation));
        cancellable.n();
        // This object is passed as the Executor argument of the platform call. Each method passes
        // its own constructor value.
        b_2 callback = new b_2(0);
        OutcomeReceiver receiver = androidx.core.os.a_2.a(cancellable);
        this.measurementManager.getMeasurementApiStatus(callback, receiver);
        Object result = cancellable.m();
        // COROUTINE_SUSPENDED means the outcome will arrive later through the receiver. The marker
        // itself is returned so the caller suspends.
        if (result == t1.a_2.COROUTINE_SUSPENDED) {
            u1.f_2.b(continuation);
        }
        return result;
    }

    @Override // f0.MeasurementBase
    public Object registerSource(Uri uri, InputEvent event, s1.e_2 continuation) {
        g2.e_2 cancellable = new g2.e_2(t1.b_2.b(continuation));
        cancellable.n();
        b_2 callback = new b_2(4);
        OutcomeReceiver receiver = androidx.core.os.a_2.a(cancellable);
        this.measurementManager.registerSource(uri, event, callback, receiver);
        Object result = cancellable.m();
        t1.a_2 suspended = t1.a_2.COROUTINE_SUSPENDED;
        if (result == suspended) {
            u1.f_2.b(continuation);
        }
        // If the call did not suspend, the outcome is dropped and i_2.a is returned instead. This
        // differs from getMeasurementApiStatus, which returns the result itself.
        if (result == suspended) {
            return result;
        }
        return i_2.a;
    }

    @Override // f0.MeasurementBase
    public Object registerTrigger(Uri uri, s1.e_2 continuation) {
        g2.e_2 cancellable = new g2.e_2(t1.b_2.b(continuation));
        cancellable.n();
        b_2 callback = new b_2(1);
        OutcomeReceiver receiver = androidx.core.os.a_2.a(cancellable);
        this.measurementManager.registerTrigger(uri, callback, receiver);
        Object result = cancellable.m();
        t1.a_2 suspended = t1.a_2.COROUTINE_SUSPENDED;
        if (result == suspended) {
            u1.f_2.b(continuation);
        }
        if (result == suspended) {
            return result;
        }
        return i_2.a;
    }

    public Object deleteRegistrations(a_2 request, s1.e_2 continuation) {
        g2.e_2 cancellable = new g2.e_2(t1.b_2.b(continuation));
        cancellable.n();
        new DeletionRequest.Builder();
        throw null;
    }

    public Object registerWebSource(e_2 request, s1.e_2 continuation) {
        g2.e_2 cancellable = new g2.e_2(t1.b_2.b(continuation));
        cancellable.n();
        throw null;
    }

    public Object registerWebTrigger(f_2 request, s1.e_2 continuation) {
        g2.e_2 cancellable = new g2.e_2(t1.b_2.b(continuation));
        cancellable.n();
        throw null;
    }
}
