/*
 * Starts building a patch for SourceViewModel by checking the vanilla archive, patch and target
 * URIs. It then runs SourceRomCoroutine on the IO dispatcher while busy is true, and posts the
 * result or the error to message.
 */
package app.patch

import app.resources.ResultMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StartRomPatchCoroutine(private val owner: SourceViewModel) {
    suspend fun run() {
        val vanillaUri = owner.archiveUri
        val resources = owner.resourceProvider
        val message = owner.message

        // The checks stop at the first missing URI, in the order vanilla, patch, target, and none
        // of them sets busy.
        if (vanillaUri == null) {
            message.value = ResultMessage(resources.getString(R.string.no_vanilla))
            return
        }
        if (owner.patchUri == null) {
            message.value = ResultMessage(resources.getString(R.string.no_patch))
            return
        }
        if (owner.targetUri == null) {
            message.value = ResultMessage(resources.getString(R.string.no_patched))
            return
        }

        try {
            owner.busy.value = true
            withContext(Dispatchers.IO) {
                SourceRomCoroutine(owner).run()
            }
            // The success message goes out on the same channel as the errors.
            message.postValue(ResultMessage(resources.getString(R.string.message_patch_created)))
        } catch (e: Exception) {
            // The text is the error prefix, then ': ', then the exception message, or msg_fn when
            // that message is null.
            message.postValue(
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
