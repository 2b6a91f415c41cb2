package rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus. post(code, value) calls, on the main thread, each method annotated
 * {@code @RxSubscribe(code = code)} of every object registered at that moment, passing the value
 * (methods without a parameter are called without it; a primitive parameter takes its wrapper's
 * values; a value the parameter can't take is not delivered to that method).
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** Registers the object's @RxSubscribe methods, its superclasses' included. */
    public synchronized void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(RxSubscribe.class) && method.getParameterTypes().length <= 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(int code) {
        post(code, null);
    }

    public void post(int code, Object value) {
        mainHandler.post(() -> deliver(code, value));
    }

    /** The class of the values a parameter of this type takes: a primitive type's wrapper. */
    private static Class<?> boxed(Class<?> type) {
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
    }

    private void deliver(int code, Object value) {
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> target : targets) {
            for (Method method : target.getValue()) {
                if (method.getAnnotation(RxSubscribe.class).code() != code) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length == 1 && value != null && !boxed(params[0]).isInstance(value)) {
                    continue;
                }
                synchronized (this) {
                    // An earlier receiver of this event may have unregistered this one.
                    if (!subscribers.containsKey(target.getKey())) {
                        break;
                    }
                }
                try {
                    if (params.length == 0) {
                        method.invoke(target.getKey());
                    } else {
                        method.invoke(target.getKey(), value);
                    }
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
