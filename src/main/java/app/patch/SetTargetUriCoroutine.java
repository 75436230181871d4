/*
 * Writes SourceViewModel's target pair: targetUri takes the Uri and targetName the display name
 * fileUtils gives for it, with no suspension point.
 */
package app.patch;

import android.net.Uri;

import base.Unit;

import kotlin.coroutines.context.CoroutineContinuation;

import app.func.BinaryCombiner;

import lambdas.SuspendLambda;

import stdlib.StdlibUtils;

public final class SetTargetUriCoroutine extends SuspendLambda implements BinaryCombiner {
    public final SourceViewModel viewModel;
    public final Uri uri;

    public SetTargetUriCoroutine(SourceViewModel viewModel, Uri uri, CoroutineContinuation completion) {
        super(completion);
        this.viewModel = viewModel;
        this.uri = uri;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion) {
        return new SetTargetUriCoroutine(this.viewModel, this.uri, completion);
    }

    @Override
    public final Object combine(Object p1, Object p2) {
        // Builds a fresh copy bound to the continuation passed second, ignores the first argument,
        // and runs it at once.
        return ((SetTargetUriCoroutine) create((CoroutineContinuation) p2)).invokeSuspend(Unit.Instance);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        StdlibUtils.throwOnFailure($result);
        // Stored before the name is published, so an observer reacting to targetName already sees
        // the new targetUri.
        viewModel.targetUri = uri;
        String displayName = viewModel.fileUtils.getDisplayName(uri);
        viewModel.targetName.setValue(displayName);
        return Unit.Instance;
    }

}
