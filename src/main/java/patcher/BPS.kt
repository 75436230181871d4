/*
 * Rebuilds the target in memory. checkFooter first verifies the patch and the ROM and returns the
 * target's expected CRC, then each action fills length bytes at the cursor out. SourceCopy and
 * TargetCopy keep their own cursors, moved by signed deltas, and any read outside the arrays
 * becomes the corrupted-patch error.
 */
package patcher

import resources.ResourceProvider
import utils.Utils
import java.io.File

/**
 * BPS: "BPS1", source, target and metadata sizes, the metadata, then actions (SourceRead,
 * TargetRead, SourceCopy, TargetCopy), then the CRC32s of source, target and patch.
 */
class BPS(patch: File, rom: File, output: File, resources: ResourceProvider, utils: Utils) :
    PatcherAbstract(patch, rom, output, resources, utils) {
    override fun apply(ignoreChecksum: Boolean) {
        val patch = readPatch()
        patch.magic("BPS1")
        val sourceSize = patch.number()
        val targetSize = patch.number()
        // Skips the metadata, whose length was just read.
        patch.bytes(patch.number())
        val targetCrc = checkFooter(patch, sourceSize, ignoreChecksum)
        if (targetSize > Int.MAX_VALUE) throw malformed()
        val source = Utils.readBytes(romFile)
        val target = ByteArray(targetSize.toInt())
        var out = 0
        var sourceOffset = 0
        var targetOffset = 0
        try {
            // Actions end where the 12-byte checksum footer starts.
            while (patch.pos < patch.data.size - 12) {
                val action = patch.number()
                // The low two bits pick the action and the rest is length minus one: 13 gives mode
                // 1, TargetRead, of 4 bytes.
                val length = (action shr 2) + 1
                // Rejects an action that would run past the target's end.
                if (length > target.size - out) throw malformed()
                when ((action and 3).toInt()) {
                    0 -> source.copyInto(target, out, out, out + length.toInt())
                    1 -> patch.bytes(length).copyInto(target, out)
                    2 -> {
                        sourceOffset += relative(patch.number())
                        source.copyInto(target, out, sourceOffset, sourceOffset + length.toInt())
                        sourceOffset += length.toInt()
                    }
                    // Byte by byte: the copy may read what it has just written.
                    else -> {
                        targetOffset += relative(patch.number())
                        for (i in out until out + length.toInt()) target[i] = target[targetOffset++]
                    }
                }
                out += length.toInt()
            }
        } catch (e: IndexOutOfBoundsException) {
            throw malformed()
        }
        writeOutput(target, targetCrc, ignoreChecksum)
    }

    /**
     * The low bit is the sign and the rest the size: 5 gives -2, 4 gives +2.
     */
    private fun relative(value: Long) = ((if ((value and 1L) != 0L) -1 else 1) * (value shr 1)).toInt()
}
