package kotlin.coroutines.context;

import async.SafeCastFunction;

import func.KeyCaster;

import runtime.KotlinUtils;

public abstract class AbstractCoroutineKey implements CoroutineKey {
    public final CoroutineKey baseKey;
    public final KeyCaster safeCast;

    public AbstractCoroutineKey(CoroutineKey coroutineKey, SafeCastFunction safeCastFunction) {
        KotlinUtils.checkNotNullParameter(coroutineKey, "baseKey");
        this.safeCast = safeCastFunction;
        // Nested keys are flattened, so baseKey is never itself an AbstractCoroutineKey.
        this.baseKey = coroutineKey instanceof AbstractCoroutineKey ? ((AbstractCoroutineKey) coroutineKey).baseKey : coroutineKey;
    }
}
