package patcher

import resources.ResourceProvider
import utils.Utils
import java.io.File

/**
 * IPS: "PATCH", then records (3-byte offset, 2-byte size, data; size 0 is a run: 2-byte count and
 * the byte), then "EOF" and an optional 3-byte size that the output is cut to. Big-endian.
 */
open class IPS(patch: File, rom: File, output: File, resources: ResourceProvider, utils: Utils) :
    PatcherAbstract(patch, rom, output, resources, utils) {
    override fun apply(ignoreChecksum: Boolean) {
        val patch = readPatch()
        patch.magic("PATCH")
        openOutputCopy().use { output ->
            while (true) {
                val offset = patch.be(3)
                if (offset == EOF) break
                val size = patch.be(2)
                output.seek(offset)
                if (size == 0L) {
                    val count = patch.be(2).toInt()
                    val value = patch.bytes(1)[0]
                    output.write(ByteArray(count) { value })
                } else {
                    output.write(patch.bytes(size))
                }
            }
        }
        if (patch.remaining() == 3) {
            Utils.truncateFile(outputFile, patch.be(3))
        }
    }

    private companion object {
        const val EOF = 0x454F46L
    }
}
