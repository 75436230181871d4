package patcher

import resources.ResourceProvider
import utils.Utils
import java.io.File
import kotlin.experimental.xor

/**
 * UPS: "UPS1", input and output sizes, then hunks (a count of unchanged bytes, then bytes XORed
 * with the input up to and including a 0), then the CRC32s of input, output and patch. Input bytes
 * past its end count as 0.
 */
class UPS(patch: File, rom: File, output: File, resources: ResourceProvider, utils: Utils) :
    PatcherAbstract(patch, rom, output, resources, utils) {
    override fun apply(ignoreChecksum: Boolean) {
        val patch = readPatch()
        patch.magic("UPS1")
        val inputSize = patch.number()
        val outputSize = patch.number()
        val outputCrc = checkFooter(patch, inputSize, ignoreChecksum)
        if (outputSize > Int.MAX_VALUE) throw malformed()
        val output = Utils.readBytes(romFile).copyOf(outputSize.toInt())
        var offset = 0L
        while (patch.pos < patch.data.size - 12) {
            offset += patch.number()
            do {
                val x = patch.bytes(1)[0]
                // XOR bytes past the output's end only undo a longer input; they are skipped.
                if (offset < output.size) {
                    output[offset.toInt()] = output[offset.toInt()] xor x
                }
                offset++
            } while (x != 0.toByte())
        }
        writeOutput(output, outputCrc, ignoreChecksum)
    }
}
