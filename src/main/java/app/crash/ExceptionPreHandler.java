/*
 * Coroutine exception handler that, on API levels 26 and 27 only, passes a coroutine's exception
 * to the handler returned by the hidden static method Thread.getUncaughtExceptionPreHandler. It
 * looks the method up by reflection once per instance and caches the result in _preHandler. If the
 * lookup fails or the method is not public static, nothing is passed on.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds this object until the first lookup, then the found Method or null, so a failed lookup
     * is cached and not retried.
     */
    private volatile Object _preHandler = this;
    public ExceptionPreHandler() {
        super(CoroutineExceptionHandler.Key);
    }
    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Method method;
        Thread.UncaughtExceptionHandler exceptionHandler;
        // Any other API level returns at once, before any reflection.
        if(26 > Build.VERSION.SDK_INT || Build.VERSION.SDK_INT >= 28) return;
        Object obj = this._preHandler;
        if(obj != this) {
            method = (Method) obj;
        }
        else {
            try {
                Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                method = Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers()) ? declaredMethod : null;
            }
            catch(Throwable unused_ex) {
                method = null;
            }
            // Set without locking; two threads racing here both do the same lookup and store an
            // equal result.
            this._preHandler = method;
        }
        Object preHandler;
        try {
            preHandler = method == null ? null : method.invoke(null);
        }
        catch(IllegalAccessException | InvocationTargetException e) {
            // An exception thrown inside the invoked method is rethrown unchecked.
            throw new RuntimeException(e);
        }
        if(preHandler instanceof Thread.UncaughtExceptionHandler) {
            exceptionHandler = (Thread.UncaughtExceptionHandler) preHandler;
        }
        else {
            exceptionHandler = null;
        }
        // A pre-handler that is null or not an UncaughtExceptionHandler means the exception is
        // dropped here.
        if(exceptionHandler == null) return;
        exceptionHandler.uncaughtException(Thread.currentThread(), exception);
    }
}
