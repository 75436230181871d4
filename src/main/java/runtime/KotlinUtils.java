package runtime;

import kotlin.coroutines.context.CoroutineContext;
import kotlin.coroutines.context.CoroutineElement;
import kotlin.coroutines.context.CoroutineKey;
import kotlin.coroutines.context.ContextFolder;
import kotlin.coroutines.context.EmptyCoroutineContext;

/**
 * Null and equality checks, and the plus, get and minusKey of a single context element.
 */
public final class KotlinUtils {
    private KotlinUtils() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    // Each element of context is merged into this one, so a later element with the same key wins.
    public static CoroutineContext plusContext(CoroutineContext self, CoroutineContext context) {
        checkNotNullParameter(context, "context");
        return context == EmptyCoroutineContext.Instance ? self : (CoroutineContext) context.fold(self, ContextFolder.mergeFolder);
    }

    public static CoroutineElement getElement(CoroutineElement element, CoroutineKey key) {
        checkNotNullParameter(key, "key");
        return areEqual(element.getKey(), key) ? element : null;
    }

    public static CoroutineContext removeKey(CoroutineElement element, CoroutineKey key) {
        checkNotNullParameter(key, "key");
        return areEqual(element.getKey(), key) ? EmptyCoroutineContext.Instance : element;
    }
}
