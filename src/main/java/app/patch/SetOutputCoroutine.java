/*
 * Records a chosen output document in OutputViewModel by storing the Uri in outputUri and then
 * publishing its display name from fileUtils in outputName.
 */
package app.patch;

import android.net.Uri;

import base.Unit;

import kotlin.coroutines.context.CoroutineContinuation;

import app.func.BinaryCombiner;

import lambdas.SuspendLambda;

import stdlib.StdlibUtils;

public final class SetOutputCoroutine extends SuspendLambda implements BinaryCombiner {
    public final OutputViewModel viewModel;
    public final Uri uri;

    public SetOutputCoroutine(OutputViewModel viewModel, Uri uri, CoroutineContinuation completion) {
        super(completion);
        this.viewModel = viewModel;
        this.uri = uri;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion) {
        // A new instance carries the same view model and Uri but the given continuation, so each
        // run has its own completion.
        return new SetOutputCoroutine(this.viewModel, this.uri, completion);
    }

    @Override
    public final Object combine(Object p1, Object p2) {
        // The first argument is ignored; the second must be a CoroutineContinuation or the cast
        // throws ClassCastException.
        return ((SetOutputCoroutine) create((CoroutineContinuation) p2)).invokeSuspend(Unit.Instance);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        StdlibUtils.throwOnFailure($result);
        // Stored before the name is published, so an observer reacting to outputName already sees
        // the new outputUri.
        viewModel.outputUri = uri;
        String displayName = viewModel.fileUtils.getDisplayName(uri);
        viewModel.outputName.setValue(displayName);
        return Unit.Instance;
    }

}
