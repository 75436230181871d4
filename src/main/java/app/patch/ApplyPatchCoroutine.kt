/*
 * Patches a ROM by copying the ROM and patch into temporary files, running the dispatcher's
 * patcher into a temporary output file, and then copying that output to the output URI. Success is
 * recorded in preferences only after that copy returns.
 */
package app.patch

import androidx.core.content.edit
import app.storage.CopyUriCoroutine
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ApplyPatchCoroutine(private val owner: PatchViewModel) {
    suspend fun run() {
        val romUri = requireNotNull(owner.romUri) { "romUri is null" }
        val patchUri = requireNotNull(owner.patchUri) { "patchUri is null" }
        val outputUri = requireNotNull(owner.outputUri) { "outputUri is null" }
        // A null input throws here, and StartPatchCoroutine catches it, so a missing patch name is
        // shown, for example, as the error prefix followed by ': patchName is null'.
        val patchName = requireNotNull(owner.patchName.value) { "patchName is null" }

        // These are declared outside the try so the finally block can reach whichever files were
        // created, while any not yet created are still null there.
        var tempRom: File? = null
        var tempPatch: File? = null
        var tempOutput: File? = null

        try {
            tempRom = owner.fileUtils.copyUriToTemp(romUri)
            tempPatch = withContext(Dispatchers.IO) {
                CopyUriCoroutine(owner.fileUtils, patchUri, patchName).run()
            }
            tempOutput = File.createTempFile(
                "output",
                ".rom",
                owner.fileUtils.resources.cacheDir()
            )

            val patcher = owner.dispatcher.createPatcher(tempPatch, tempRom, tempOutput)
            // This defaults to false when the preference has never been set.
            val ignoreChecksum = owner.settings.preferences.getBoolean("ignore_checksum", false)
            patcher.apply(ignoreChecksum)

            owner.fileUtils.copyToUri(tempOutput, outputUri)
            owner.settings.preferences.edit { putBoolean("patching_successful", true) }
        } finally {
            // Temporary files are cleaned up whether or not patching succeeded
            owner.fileUtils.deleteRecursively(tempOutput)
            owner.fileUtils.deleteRecursively(tempRom)
            owner.fileUtils.deleteRecursively(tempPatch)
        }
    }
}
