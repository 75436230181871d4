package org.emunix.unipatcher.patcher

import patcher.PatcherAbstract
import resources.ResourceProvider
import utils.Utils
import java.io.File
import java.io.IOException

/** xdelta3 (VCDIFF) patches, applied by the xdelta3 program; -n skips its checksum. */
class XDelta(patch: File, rom: File, output: File, resources: ResourceProvider, utils: Utils) :
    PatcherAbstract(patch, rom, output, resources, utils) {
    override fun apply(ignoreChecksum: Boolean) {
        xdelta3(listOfNotNull("-d", "-f", "-n".takeIf { ignoreChecksum }, "-s", romFile.path, patchFile.path, outputFile.path))
    }

    companion object {
        /** Runs the xdelta3 program; a failure throws with its own message. */
        fun xdelta3(args: List<String>) {
            val process = ProcessBuilder(listOf("xdelta3") + args).redirectErrorStream(true).start()
            val message = process.inputStream.bufferedReader().readText()
            if (process.waitFor() != 0) throw IOException(message.trim())
        }
    }
}
