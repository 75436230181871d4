package app.patch;

import base.Unit;

import kotlin.coroutines.context.CoroutineContinuation;

import app.func.BinaryCombiner;

import lambdas.SuspendLambda;

import stdlib.StdlibUtils;

import app.storage.DocumentHelper;

/**
 * Builds a "[patched]" file name from filename and hands it to suggestedOutputName.
 */
public final class BuildPatchedNameCoroutine extends SuspendLambda implements BinaryCombiner {
    public final PatchViewModel viewModel;
    public final String filename;

    public BuildPatchedNameCoroutine(PatchViewModel viewModel, String filename, CoroutineContinuation completion) {
        super(completion);
        this.viewModel = viewModel;
        this.filename = filename;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion) {
        return new BuildPatchedNameCoroutine(this.viewModel, this.filename, completion);
    }

    @Override
    public final Object combine(Object p1, Object p2) {
        // p1 is ignored. A fresh instance with p2 as completion runs immediately.
        return ((BuildPatchedNameCoroutine) create((CoroutineContinuation) p2)).invokeSuspend(Unit.Instance);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        StdlibUtils.throwOnFailure($result);
        String baseName = DocumentHelper.nameWithoutExtension(filename);
        // If nameWithoutExtension gives "game" and extension gives "bin", the result is "game
        // [patched].bin".
        String patchedName = baseName + " [patched]." + DocumentHelper.extension(filename);
        // The built name goes to suggestedOutputName, not to patchName.
        viewModel.suggestedOutputName.postValue(patchedName);
        return Unit.Instance;
    }

}
