/*
 * Stops early with a string-resource message when either URI is unset. Otherwise it marks busy,
 * runs CopyRomContinuation on Dispatchers.Default and posts a success or error ImportResult. The
 * finally block clears busy on both outcomes.
 */
package app.patch

import app.ui.ImportResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks the ROM and the destination, runs the patched copy in the background
 * and publishes the success or error message.
 */
class ImportRomContinuation(
    private val owner: RomImportState
) {
    suspend fun run() {
        if (owner.romUri == null) {
            owner.message.value = ImportResult(owner.strings.getString(2131820698))
            return
        }
        if (owner.outputUri == null) {
            owner.message.value = ImportResult(owner.strings.getString(2131820696))
            return
        }
        try {
            owner.busy.value = true
            withContext(Dispatchers.Default) {
                CopyRomContinuation(owner).run()
            }
            owner.message.postValue(ImportResult(owner.strings.getString(2131820824)))
        } catch (e: Exception) {
            val prefix = owner.strings.getString(2131820797)
            // The text is the prefix, a colon and the exception message, or another resource
            // string when the message is null.
            owner.message.postValue(ImportResult(prefix + ": " + (e.message ?: owner.strings.getString(2131820817))))
        } finally {
            owner.busy.value = false
        }
    }
}
