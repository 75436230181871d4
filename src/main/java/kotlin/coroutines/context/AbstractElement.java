package kotlin.coroutines.context;

import app.func.BinaryCombiner;

import runtime.KotlinUtils;

/**
 * A context holding exactly one element, found under key. Lookup, removal and merging are
 * delegated to KotlinUtils.
 */
public abstract class AbstractElement implements CoroutineElement {
    public final CoroutineKey key;

    public AbstractElement(CoroutineKey coroutineKey) {
        this.key = coroutineKey;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return KotlinUtils.plusContext(this, context);
    }

    @Override
    public CoroutineElement get(CoroutineKey coroutineKey) {
        return KotlinUtils.getElement(this, coroutineKey);
    }

    @Override
    public final Object fold(Object r, BinaryCombiner operation) {
        // A single element folds in one call.
        return operation.combine(r, this);
    }

    @Override
    public final CoroutineKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineKey coroutineKey) {
        return KotlinUtils.removeKey(this, coroutineKey);
    }
}
