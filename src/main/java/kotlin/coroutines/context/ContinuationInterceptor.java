/*
 * Marker element type that the merge folder looks up under ContinuationInterceptorKey.
 */
package kotlin.coroutines.context;

public interface ContinuationInterceptor extends CoroutineElement {

}
