/*
 * Turns the original and modified documents into temporary files, encodes an xdelta patch between
 * them in the cache folder, and copies that patch to the chosen uri.
 */
package app.patch

import org.emunix.unipatcher.patcher.XDelta
import java.io.File

/** Makes an xdelta patch from the original to the modified file with xdelta3 and writes it out. */
internal class SourceRomCoroutine(private val owner: SourceViewModel) {
    suspend fun run() {
        // Each uri must be set first; a null one throws before any file is made.
        val originalUri = requireNotNull(owner.archiveUri) { "archiveUri is null" }
        val modifiedUri = requireNotNull(owner.targetUri) { "targetUri is null" }
        val patchUri = requireNotNull(owner.patchUri) { "patchUri is null" }
        var original: File? = null
        var modified: File? = null
        var patch: File? = null
        try {
            original = owner.fileUtils.copyUriToTemp(originalUri)
            modified = owner.fileUtils.copyUriToTemp(modifiedUri)
            patch = File.createTempFile("patch", ".xdelta", owner.resourceProvider.cacheDir())
            // -f is needed because createTempFile has already made the patch file, empty.
            XDelta.xdelta3(listOf("-e", "-f", "-s", original.path, modified.path, patch.path))
            owner.fileUtils.copyToUri(patch, patchUri)
        } finally {
            // Runs even after a failure; files not yet made are still null here.
            owner.fileUtils.deleteRecursively(patch)
            owner.fileUtils.deleteRecursively(modified)
            owner.fileUtils.deleteRecursively(original)
        }
    }
}
