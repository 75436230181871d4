package app.patch

import android.net.Uri
import app.storage.DocumentHelper
import app.ui.ImportResult

/** Reads the chosen ROM once; a ROM that can't be read is dropped and reported. */
class ProcessRomUriContinuation(private val owner: RomImportState, private val uri: Uri) {
    suspend fun run() {
        try {
            DocumentHelper.deleteRecursively(owner.documentHelper.copyUriToTemp(uri))
        } catch (e: Exception) {
            owner.romUri = null
            val reason = e.message ?: owner.strings.getString(R.string.msg_fn)
            owner.message.postValue(ImportResult(owner.strings.getString(R.string.error_prefix) + ": " + reason))
        }
    }
}
