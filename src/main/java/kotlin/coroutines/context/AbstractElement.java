/*
 * A context that holds one element, itself: getKey returns the key fixed at construction, fold
 * applies the operation exactly once, and plus, get and minusKey are delegated to KotlinUtils.
 */
package kotlin.coroutines.context;

import app.func.BinaryCombiner;

import runtime.KotlinUtils;

public abstract class AbstractElement implements CoroutineElement {
    public final CoroutineKey key;

    public AbstractElement(CoroutineKey key) {
        this.key = key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return KotlinUtils.plusContext(this, context);
    }

    @Override
    public CoroutineElement get(CoroutineKey key) {
        return KotlinUtils.getElement(this, key);
    }

    @Override
    public final Object fold(Object initial, BinaryCombiner operation) {
        // Example: folding with concatFolder from "" returns this element's toString.
        return operation.combine(initial, this);
    }

    @Override
    public final CoroutineKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(CoroutineKey key) {
        return KotlinUtils.removeKey(this, key);
    }
}
