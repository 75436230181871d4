/*
 * Runs in one pass with no suspension point. The name reaches validateArchive only after patchName
 * is set, so an archive name such as "mod.zip" is still shown while errorEvent gets an
 * ErrorMessage, and patchUri keeps that Uri either way.
 */
package app.patch;

import android.net.Uri;

import base.Unit;

import kotlin.coroutines.context.CoroutineContinuation;

import app.func.BinaryCombiner;

import lambdas.SuspendLambda;

import stdlib.StdlibUtils;

/**
 * Stores the chosen patch uri, publishes its display name through patchName, and then checks that
 * name.
 */
public final class SetPatchUriCoroutine extends SuspendLambda implements BinaryCombiner {
    public final PatchViewModel viewModel;
    public final Uri uri;

    public SetPatchUriCoroutine(PatchViewModel viewModel, Uri uri, CoroutineContinuation completion) {
        super(completion);
        this.viewModel = viewModel;
        this.uri = uri;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion) {
        return new SetPatchUriCoroutine(this.viewModel, this.uri, completion);
    }

    @Override
    public final Object combine(Object p1, Object p2) {
        // The first argument is ignored; the second must be a CoroutineContinuation or the cast
        // throws ClassCastException.
        return ((SetPatchUriCoroutine) create((CoroutineContinuation) p2)).invokeSuspend(Unit.Instance);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        StdlibUtils.throwOnFailure($result);
        viewModel.patchUri = uri;
        String displayName = viewModel.fileUtils.getDisplayName(uri);
        viewModel.patchName.setValue(displayName);
        PatchViewModel.validateArchive(viewModel, displayName);
        return Unit.Instance;
    }

}
