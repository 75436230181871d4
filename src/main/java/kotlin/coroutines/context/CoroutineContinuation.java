/*
 * Callback that exposes its context and receives a result through resumeWith.
 */
package kotlin.coroutines.context;

public interface CoroutineContinuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
