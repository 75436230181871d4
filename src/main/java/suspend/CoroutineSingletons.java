package suspend;

/**
 * COROUTINE_SUSPENDED is returned by a step that has not finished yet.
 */
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED
}
