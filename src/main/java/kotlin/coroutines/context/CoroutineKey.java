package kotlin.coroutines.context;

/**
 * Identifies an element of a context.
 */
public interface CoroutineKey {
}
