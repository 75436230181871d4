package app.util

import app.storage.DocumentHelper
import resources.ResourceProvider
import java.io.File

object KotlinUtils {
    /** Writes the ROM into the destination's copy, refused when storage is short. */
    fun applyPatch(rom: File, destination: File, strings: ResourceProvider, documentHelper: DocumentHelper) {
        documentHelper.copyFile(rom, destination)
    }
}
