package app.callback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.context.AppContext;

/**
 * Wraps a callback of the library's public API so that each of its calls reaches the app on the
 * main thread, whichever thread the library finishes its work on.
 */
public final class CallbackProxy {

    private CallbackProxy() {
    }

    public static <T> T wrap(Class<T> type, T callback) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class || method.getReturnType() != void.class) {
                return call(callback, method, args);
            }
            AppContext.runOnMainThread(() -> call(callback, method, args));
            return null;
        }));
    }

    static Object call(Object callback, Method method, Object[] args) {
        try {
            return method.invoke(callback, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
