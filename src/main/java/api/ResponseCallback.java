package api;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives the outcome of one ApiClient request on the main thread. T is the reply type the
 * subclass names: String for the raw reply text, or a bean the reply is parsed into.
 */
public abstract class ResponseCallback<T> {

    protected abstract void onSuccess(T t);

    protected void onError(Throwable e) {
    }

    /** The T this subclass was declared with (String for a raw subclass). */
    Type replyType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != ResponseCallback.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : String.class;
    }
}
