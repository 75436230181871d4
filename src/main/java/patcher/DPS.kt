package patcher

import org.emunix.unipatcher.R
import resources.ResourceProvider
import utils.Utils
import java.io.File
import java.io.RandomAccessFile

/**
 * DPS: name, author and version (64 bytes each), a flag, the input's size, then records that build
 * the output: mode, output offset, and for mode 0 an input offset and a length to copy from the
 * input, for mode 1 a length and the data. Little-endian.
 */
class DPS(patch: File, rom: File, output: File, resources: ResourceProvider, utils: Utils) :
    PatcherAbstract(patch, rom, output, resources, utils) {
    override fun apply(ignoreChecksum: Boolean) {
        val patch = readPatch()
        patch.bytes(193)
        val inputSize = patch.le(4)
        check(romFile.length() == inputSize, ignoreChecksum, R.string.error_rom_size)
        RandomAccessFile(romFile, "r").use { input ->
            RandomAccessFile(outputFile, "rw").use { output ->
                output.setLength(0)
                while (patch.remaining() > 0) {
                    val mode = patch.u8()
                    val offset = patch.le(4)
                    val data = when (mode) {
                        0 -> {
                            input.seek(patch.le(4))
                            val length = patch.le(4)
                            if (length > input.length()) throw malformed()
                            ByteArray(length.toInt()).also { input.read(it) }
                        }
                        1 -> patch.bytes(patch.le(4))
                        else -> throw malformed()
                    }
                    output.seek(offset)
                    output.write(data)
                }
            }
        }
    }
}
