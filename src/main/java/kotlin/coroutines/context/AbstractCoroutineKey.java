/*
 * Key that wraps a base key and a safe-cast function; given another AbstractCoroutineKey as base,
 * it keeps that key's own baseKey, so chains collapse to the first key that is not an
 * AbstractCoroutineKey.
 */
package kotlin.coroutines.context;

import async.SafeCastFunction;

import func.KeyCaster;

import runtime.KotlinUtils;

public abstract class AbstractCoroutineKey implements CoroutineKey {
    public final CoroutineKey baseKey;
    public final KeyCaster safeCast;

    public AbstractCoroutineKey(CoroutineKey baseKey, SafeCastFunction safeCast) {
        KotlinUtils.checkNotNullParameter(baseKey, "baseKey");
        this.safeCast = safeCast;
        this.baseKey = baseKey instanceof AbstractCoroutineKey ? ((AbstractCoroutineKey) baseKey).baseKey : baseKey;
    }
}
