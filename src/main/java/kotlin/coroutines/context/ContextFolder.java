/*
 * Two fold operations over context elements, chosen by id: concatFolder joins element strings, and
 * mergeFolder adds one element to an accumulated context, replacing any element that has the same
 * key.
 */
package kotlin.coroutines.context;

import app.func.BinaryCombiner;

import internal.Lambda;

import runtime.KotlinUtils;

public final class ContextFolder extends Lambda implements BinaryCombiner {
    public static final ContextFolder concatFolder;
    public static final ContextFolder mergeFolder;
    /**
     * 0 selects string joining; every other value, including 1, selects the context merge.
     */
    public final int id;

    static {
        concatFolder = new ContextFolder(0);
        mergeFolder = new ContextFolder(1);
    }

    public ContextFolder(int id) {
        super(2);
        this.id = id;
    }

    @Override
    public final Object combine(Object left, Object right) {
        switch (this.id) {
            case 0: {
                String acc = (String) left;
                CoroutineElement element = (CoroutineElement) right;
                KotlinUtils.checkNotNullParameter(acc, "acc");
                KotlinUtils.checkNotNullParameter(element, "element");
                // Example: folding elements A then B from an empty string gives "A" and then "A,
                // B".
                if (acc.length() == 0) {
                    return element.toString();
                }
                return acc + ", " + element;
            }
            default: {
                CoroutineContext acc = (CoroutineContext) left;
                CoroutineElement element = (CoroutineElement) right;
                CoroutineContext result = element;
                KotlinUtils.checkNotNullParameter(acc, "acc");
                KotlinUtils.checkNotNullParameter(result, "element");
                // Dropping the element's key first makes a newer element replace an older one
                // instead of sitting beside it.
                CoroutineContext remaining = acc.minusKey(element.getKey());
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.Instance;
                // When nothing else is left, the result is the element by itself.
                if (remaining != emptyCoroutineContext) {
                    // Keep the interceptor outermost so it is found quickly
                    ContinuationInterceptorKey continuationInterceptorKey = ContinuationInterceptorKey.Instance;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(continuationInterceptorKey);
                    // No interceptor: the new element goes in front of the remaining context.
                    if (interceptor == null) {
                        result = new CombinedContext(element, remaining);
                    } else {
                        CoroutineContext rest = remaining.minusKey(continuationInterceptorKey);
                        // The element pairs with the interceptor directly when that was the only
                        // other entry; otherwise it sits between the interceptor and the rest.
                        if (rest == emptyCoroutineContext) {
                            result = new CombinedContext(interceptor, result);
                        } else {
                            result = new CombinedContext(interceptor, new CombinedContext(element, rest));
                        }
                    }
                }
                return result;
            }
        }
    }
}
