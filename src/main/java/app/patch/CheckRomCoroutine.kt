/*
 * Checks the output ROM by running ExtractRomCoroutine on the IO dispatcher, holding busy true
 * while it runs. It then reports either success or the exception text through the view model's
 * message.
 */
package app.patch

import app.resources.ResultMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CheckRomCoroutine(private val owner: OutputViewModel) {
    suspend fun run() {
        val resourceProvider = owner.resourceProvider

        // Without an output URI it reports an error and returns before busy is ever set.
        if (owner.outputUri == null) {
            owner.message.value = ResultMessage(resourceProvider.getString(R.string.error_no_rom))
            return
        }

        try {
            owner.busy.value = true
            withContext(Dispatchers.IO) {
                ExtractRomCoroutine(owner).run()
            }
            owner.message.postValue(ResultMessage(resourceProvider.getString(R.string.message_output_checked)))
        } catch (e: Exception) {
            // When the exception has no message, the msg_fn string is used after the error prefix
            // instead.
            owner.message.postValue(
                ResultMessage(
                    resourceProvider.getString(R.string.error_prefix) +
                        ": " +
                        (
                            e.message
                                ?: resourceProvider.getString(R.string.msg_fn)
                            )
                )
            )
        } finally {
            owner.busy.value = false
        }
    }
}
