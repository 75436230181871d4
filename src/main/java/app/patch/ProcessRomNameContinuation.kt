package app.patch

import app.storage.DocumentHelper
import app.ui.ImportResult
import java.util.Locale

/** Reports a ROM whose name is an archive's, which has to be extracted first. */
class ProcessRomNameContinuation(private val owner: RomImportState, private val romName: String) {
    fun run() {
        val extension = DocumentHelper.extension(romName).lowercase(Locale.ROOT)
        if (extension in listOf("zip", "rar", "7z", "gz", "tgz", "xz", "bz2", "tar")) {
            owner.message.postValue(ImportResult(owner.strings.getString(R.string.error_archive_not_supported)))
        }
    }
}
