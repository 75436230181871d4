/*
 * A context entry that is itself a context and carries its key.
 */
package kotlin.coroutines.context;

public interface CoroutineElement extends CoroutineContext {
    CoroutineKey getKey();
}
