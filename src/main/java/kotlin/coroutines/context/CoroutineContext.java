package kotlin.coroutines.context;

import app.func.BinaryCombiner;

/**
 * Elements are looked up by key. fold visits them, plus merges contexts, and minusKey drops one
 * element.
 */
public interface CoroutineContext {
    Object fold(Object obj, BinaryCombiner binaryCombinerVar);

    CoroutineElement get(CoroutineKey coroutineKey);

    CoroutineContext minusKey(CoroutineKey coroutineKey);

    CoroutineContext plus(CoroutineContext coroutineContext);
}
