/*
 * Copies the output ROM to a temporary file, runs RomExtractor on it, writes that temporary file
 * back over the same URI, and always deletes it afterwards.
 */
package app.patch

import app.rom.RomExtractor
import java.io.File

internal class ExtractRomCoroutine(private val owner: OutputViewModel) {
    suspend fun run() {
        val romUri = requireNotNull(owner.outputUri) { "romUri is null" }
        var tempRom: File? = null

        try {
            tempRom = owner.fileUtils.copyUriToTemp(romUri)
            RomExtractor(
                tempRom,
                owner.resourceProvider,
                owner.fileUtils
            ).extract()
            owner.fileUtils.copyToUri(tempRom, romUri)
        } finally {
            owner.fileUtils.deleteRecursively(tempRom)
        }
    }
}
