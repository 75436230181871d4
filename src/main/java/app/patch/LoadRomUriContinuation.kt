package app.patch

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Records the chosen ROM, publishes its display name and processes the ROM in the background.
 */
class LoadRomUriContinuation(
    private val owner: RomImportState,
    private val uri: Uri
) {
    suspend fun run() {
        owner.romUri = uri
        val romPath = owner.documentHelper.getDisplayName(uri)
        // The display name is published before the slower background work begins.
        owner.romName.value = romPath

        // The two background steps run one after another, so name processing starts only after the
        // URI has been processed.
        withContext(Dispatchers.IO) {
            ProcessRomUriContinuation(owner, uri).run()
        }
        withContext(Dispatchers.IO) {
            ProcessRomNameContinuation(owner, romPath).run()
        }
    }
}
