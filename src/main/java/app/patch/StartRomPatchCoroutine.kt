package app.patch

import app.resources.ResultMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StartRomPatchCoroutine(private val owner: SourceViewModel) {
    suspend fun run() {
        val vanillaUri = owner.archiveUri
        val resources = owner.resourceProvider
        val outputEvent = owner.outputName

        // Checked in the order vanilla, patch, target, so only the first missing one is reported.
        if (vanillaUri == null) {
            outputEvent.value = ResultMessage(resources.getString(R.string.no_vanilla))
            return
        }
        if (owner.patchUri == null) {
            outputEvent.value = ResultMessage(resources.getString(R.string.no_patch))
            return
        }
        if (owner.targetUri == null) {
            outputEvent.value = ResultMessage(resources.getString(R.string.no_patched))
            return
        }

        try {
            // Set inside the try so the finally block always clears it, on success or failure.
            owner.busy.value = true
            withContext(Dispatchers.IO) {
                SourceRomCoroutine(owner).run()
            }
            // The success message also goes through outputName.
            outputEvent.postValue(ResultMessage(resources.getString(R.string.message_patch_created)))
        } catch (e: Exception) {
            outputEvent.postValue(
                ResultMessage(
                    resources.getString(R.string.error_prefix) +
                        ": " +
                        (
                            e.message
                                ?: resources.getString(R.string.msg_fn)
                            )
                )
            )
        } finally {
            owner.busy.value = false
        }
    }
}
