package kotlin.coroutines.context;

import app.func.BinaryCombiner;

import runtime.KotlinUtils;

/**
 * A context of two or more elements: element, outermost, and the context on its left.
 */
public final class CombinedContext implements CoroutineContext {
    private final CoroutineElement element;
    private final CoroutineContext left;

    public CombinedContext(CoroutineElement element, CoroutineContext left) {
        this.element = element;
        this.left = left;
    }

    // The element nearest this node wins; the loop avoids recursion on long chains.
    @Override
    public CoroutineElement get(CoroutineKey key) {
        CombinedContext cur = this;
        while (true) {
            CoroutineElement found = cur.element.get(key);
            if (found != null) {
                return found;
            }
            if (!(cur.left instanceof CombinedContext)) {
                return cur.left.get(key);
            }
            cur = (CombinedContext) cur.left;
        }
    }

    // Elements are visited from the innermost left outward, ending with this element.
    @Override
    public Object fold(Object initial, BinaryCombiner operation) {
        return operation.combine(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext minusKey(CoroutineKey key) {
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyCoroutineContext.Instance ? element : new CombinedContext(element, newLeft);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return KotlinUtils.plusContext(this, context);
    }

    private int size() {
        return (Integer) fold(0, (count, e) -> (Integer) count + 1);
    }

    // True when every element of context is also in this one.
    private boolean containsAll(CoroutineContext context) {
        return (Boolean) context.fold(true, (found, e) -> (Boolean) found
                && KotlinUtils.areEqual(get(((CoroutineElement) e).getKey()), e));
    }

    // Order does not matter: the sizes match and every element of this is found in other.
    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof CombinedContext
                && ((CombinedContext) other).size() == size() && ((CombinedContext) other).containsAll(this);
    }

    // The sum of the element hashes, so like equals it does not depend on order.
    @Override
    public int hashCode() {
        return left.hashCode() + element.hashCode();
    }

    @Override
    public String toString() {
        return "[" + fold("", ContextFolder.concatFolder) + "]";
    }
}
