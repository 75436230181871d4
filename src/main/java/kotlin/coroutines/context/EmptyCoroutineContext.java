/*
 * Context with no elements, shared through Instance: get finds nothing, minusKey returns this
 * object, plus returns the other context as is, and fold returns the initial value without calling
 * the operation. ContextFolder's merge tests for emptiness by comparing with Instance by
 * reference, so code building contexts should use Instance rather than another object.
 */
package kotlin.coroutines.context;

import java.io.Serializable;

import app.func.BinaryCombiner;

import runtime.KotlinUtils;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    public static final EmptyCoroutineContext Instance = new EmptyCoroutineContext();

    @Override
    public final Object fold(Object initial, BinaryCombiner operation) {
        return initial;
    }

    @Override
    public final CoroutineElement get(CoroutineKey key) {
        KotlinUtils.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineKey key) {
        KotlinUtils.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        KotlinUtils.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
