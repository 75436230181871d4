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
        val command = listOfNotNull(
            "xdelta3", "-d", "-f", "-n".takeIf { ignoreChecksum }, "-s",
            romFile.path, patchFile.path, outputFile.path
        )
        val process = ProcessBuilder(command).redirectErrorStream(true).start()
        val message = process.inputStream.bufferedReader().readText()
        if (process.waitFor() != 0) throw IOException(message.trim())
    }
}
