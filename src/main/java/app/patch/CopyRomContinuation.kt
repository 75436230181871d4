package app.patch

import app.storage.DocumentHelper
import app.util.KotlinUtils
import java.io.File

/**
 * Copies the ROM and the output file to temporary files, applies the patch
 * and writes the result to the destination. The temporary files are deleted at the end, even on error.
 */
class CopyRomContinuation(
    private val owner: RomImportState
) {
    suspend fun run() {
        // Declared outside the try so the finally block can delete whichever copies exist; if the
        // first copy fails, the second stays null.
        var tempOutput: File? = null
        var tempOriginal: File? = null
        val romUri = owner.romUri ?: throw IllegalArgumentException("romUri is null")
        val outputUri = owner.outputUri ?: throw IllegalArgumentException("outputUri is null")
        try {
            tempOriginal = owner.documentHelper.copyUriToTemp(romUri)
            tempOutput = owner.documentHelper.copyUriToTemp(outputUri)

            // The patch result goes into tempOutput, which holds a copy of the output's current
            // contents and is then written back to outputUri.
            KotlinUtils.applyPatch(tempOriginal, tempOutput, owner.strings, owner.documentHelper)

            owner.documentHelper.copyToUri(tempOutput, outputUri)
        } finally {
            DocumentHelper.deleteRecursively(tempOutput)
            DocumentHelper.deleteRecursively(tempOriginal)
        }
    }
}
