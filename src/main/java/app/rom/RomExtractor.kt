package app.rom

import app.storage.DocumentHelper
import resources.ResourceProvider
import java.io.File
import java.io.FileInputStream

/**
 * Strips the 512-byte copier header from a ROM that has one (its size is 512 past a whole KiB),
 * in place; other ROMs stay as they are.
 */
class RomExtractor(
    private val rom: File,
    private val resources: ResourceProvider,
    private val helper: DocumentHelper
) {
    fun extract() {
        if (rom.length() % 1024 != 512L) return
        val stripped = File.createTempFile("rom", ".tmp", resources.cacheDir())
        try {
            FileInputStream(rom).use { input ->
                DocumentHelper.skipHeader(input)
                stripped.outputStream().use { input.copyTo(it) }
            }
            helper.copyFile(stripped, rom)
        } finally {
            stripped.delete()
        }
    }
}
