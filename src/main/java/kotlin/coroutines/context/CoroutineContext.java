/*
 * Keyed set of elements: look up, remove or fold by key, and combine two contexts.
 */
package kotlin.coroutines.context;

import app.func.BinaryCombiner;

public interface CoroutineContext {
    Object fold(Object initial, BinaryCombiner operation);

    CoroutineElement get(CoroutineKey key);

    CoroutineContext minusKey(CoroutineKey key);

    CoroutineContext plus(CoroutineContext context);
}
