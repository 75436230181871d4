/*
 * Base for suspend bodies chained to a parent continuation, whose context they take.
 */
package lambdas;

import kotlin.coroutines.context.CoroutineContext;
import kotlin.coroutines.context.CoroutineContinuation;
import kotlin.coroutines.context.EmptyCoroutineContext;

import suspend.CoroutineSingletons;

/**
 * A suspend block as a continuation: resumeWith runs its body through invokeSuspend, and a finished
 * outcome goes on to the completion.
 */
public abstract class SuspendLambda implements CoroutineContinuation {
    private final CoroutineContinuation completion;

    public SuspendLambda(CoroutineContinuation completion) {
        this.completion = completion;
    }

    public CoroutineContinuation create(CoroutineContinuation completion) {
        throw new UnsupportedOperationException("create(Continuation) has not been overridden");
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        // With no completion the body runs in the empty context, for example a block built with
        // null for its completion.
        return completion == null ? EmptyCoroutineContext.Instance : completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome = invokeSuspend(result);
        // A suspended body will be resumed again later, so passing the marker on would finish the
        // caller early; with no completion the outcome is dropped.
        if (outcome != CoroutineSingletons.COROUTINE_SUSPENDED && completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
