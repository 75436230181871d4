/*
 * Shared key under which the merge folder finds the interceptor.
 */
package kotlin.coroutines.context;

public final class ContinuationInterceptorKey implements CoroutineKey {
    public static final ContinuationInterceptorKey Instance = new ContinuationInterceptorKey();
}
