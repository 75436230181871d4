/*
 * Records a chosen archive document in SourceViewModel: invokeSuspend stores the Uri in
 * archiveUri, looks up its display name through fileUtils, publishes it in archiveName and returns
 * Unit without suspending. combine ignores its first argument, builds a fresh copy bound to the
 * continuation passed second and runs it at once.
 */
package app.patch;

import android.net.Uri;

import base.Unit;

import kotlin.coroutines.context.CoroutineContinuation;

import app.func.BinaryCombiner;

import lambdas.SuspendLambda;

import stdlib.StdlibUtils;

public final class SetArchiveUriCoroutine extends SuspendLambda implements BinaryCombiner {
    public final SourceViewModel viewModel;
    public final Uri uri;

    public SetArchiveUriCoroutine(SourceViewModel viewModel, Uri uri, CoroutineContinuation completion) {
        super(completion);
        this.viewModel = viewModel;
        this.uri = uri;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion) {
        return new SetArchiveUriCoroutine(this.viewModel, this.uri, completion);
    }

    @Override
    public final Object combine(Object p1, Object p2) {
        return ((SetArchiveUriCoroutine) create((CoroutineContinuation) p2)).invokeSuspend(Unit.Instance);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        StdlibUtils.throwOnFailure($result);
        viewModel.archiveUri = uri;
        String displayName = viewModel.fileUtils.getDisplayName(uri);
        // setValue delivers to observers before returning and must be called on the main thread.
        viewModel.archiveName.setValue(displayName);
        return Unit.Instance;
    }

}
