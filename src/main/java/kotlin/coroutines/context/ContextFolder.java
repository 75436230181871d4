package kotlin.coroutines.context;

import app.func.BinaryCombiner;

import internal.Lambda;

import runtime.KotlinUtils;

/**
 * Two shared folders, chosen by id. 0 joins elements as text, and 1 merges one element into an
 * accumulated context.
 */
public final class ContextFolder extends Lambda implements BinaryCombiner {
    public static final ContextFolder concatFolder;
    public static final ContextFolder mergeFolder;
    public final int id;

    static {
        ContextFolder concatFolder2 = new ContextFolder(0);
        concatFolder = concatFolder2;
        ContextFolder mergeFolder2 = new ContextFolder(1);
        mergeFolder = mergeFolder2;
    }

    public ContextFolder(int n2) {
        super(2);
        this.id = n2;
    }

    @Override
    public final Object combine(Object object, Object object2) {
        switch (this.id) {
            case 0: {
                String string2 = (String) object;
                CoroutineElement element = (CoroutineElement) object2;
                KotlinUtils.checkNotNullParameter(string2, "acc");
                KotlinUtils.checkNotNullParameter(element, "element");
                // An empty accumulator avoids a leading separator, so "", A, B gives "A, B".
                if (string2.length() == 0) {
                    return element.toString();
                }
                return string2 + ", " + element;
            }
            default: {
                CoroutineContext coroutineContext = (CoroutineContext) object;
                CoroutineElement element = (CoroutineElement) object2;
                CoroutineContext result = element;
                KotlinUtils.checkNotNullParameter(coroutineContext, "acc");
                KotlinUtils.checkNotNullParameter(result, "element");
                // Removing the element's key first lets a later element replace an earlier one
                // with the same key.
                CoroutineContext remaining = coroutineContext.minusKey(element.getKey());
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.Instance;
                // If nothing else remains, the element alone is the result. The identity check
                // relies on the single Instance.
                if (remaining != emptyCoroutineContext) {
                    // Keep the interceptor outermost so it is found quickly
                    ContinuationInterceptorKey continuationInterceptorKey = ContinuationInterceptorKey.Instance;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(continuationInterceptorKey);
                    if (interceptor == null) {
                        result = new CombinedContext(element, remaining);
                    } else {
                        CoroutineContext rest = remaining.minusKey(continuationInterceptorKey);
                        if (rest == emptyCoroutineContext) {
                            // When only the interceptor remains, the result is the interceptor
                            // wrapped around the element.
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
