/*
 * Starts patching for PatchViewModel by first checking that the patch, ROM and output URIs are
 * set. It then runs ApplyPatchCoroutine on the IO dispatcher with busy held true, and reports the
 * saved message or the error through errorEvent.
 */
package app.patch

import app.resources.ResultMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StartPatchCoroutine(private val owner: PatchViewModel) {
    suspend fun run() {
        val patchUri = owner.patchUri
        val resources = owner.resourceProvider
        val errorEvent = owner.errorEvent

        // The checks run in the order patch, ROM, output, so only the first missing URI is
        // reported.
        if (patchUri == null) {
            errorEvent.value = ResultMessage(resources.getString(R.string.error_no_patch))
            return
        }
        if (owner.romUri == null) {
            errorEvent.value = ResultMessage(resources.getString(R.string.error_no_rom))
            return
        }
        if (owner.outputUri == null) {
            errorEvent.value = ResultMessage(resources.getString(R.string.error_no_output))
            return
        }

        try {
            owner.busy.value = true
            withContext(Dispatchers.IO) {
                ApplyPatchCoroutine(owner).run()
            }
            errorEvent.postValue(ResultMessage(resources.getString(R.string.message_file_saved)))
        } catch (e: Exception) {
            errorEvent.postValue(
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
            // This runs after both success and failure, so the busy flag is cleared even when
            // patching throws.
            owner.busy.value = false
        }
    }
}
