package patcher

import org.emunix.unipatcher.R
import resources.ResourceProvider
import utils.Utils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.zip.CRC32

/** A patch format: apply writes outputFile from romFile and patchFile. */
abstract class PatcherAbstract(
    protected val patchFile: File,
    protected val romFile: File,
    protected val outputFile: File,
    protected val resourceProvider: ResourceProvider,
    protected val fileUtils: Utils
) {
    /**
     * Throws PatchFormatException for a malformed patch, and IOException for a failed check
     * (checksum, size) unless ignoreChecksum is true.
     */
    abstract fun apply(ignoreChecksum: Boolean)

    protected fun check(ok: Boolean, ignoreChecksum: Boolean, messageId: Int) {
        if (!ok && !ignoreChecksum) {
            throw IOException(resourceProvider.getString(messageId))
        }
    }

    protected fun malformed() = PatchFormatException(resourceProvider.getString(R.string.error_patch_corrupted))

    protected fun readPatch() = Reader(Utils.readBytes(patchFile))

    /** Copies the ROM to the output, which the formats that patch in place then open. */
    protected fun openOutputCopy(): RandomAccessFile {
        fileUtils.copyFile(romFile, outputFile)
        return RandomAccessFile(outputFile, "rw")
    }

    /**
     * UPS and BPS end with the CRC32s of the input, the output and the patch before them. This
     * checks the patch and the input, and returns the output's CRC32 for [writeOutput].
     */
    protected fun checkFooter(patch: Reader, inputSize: Long, ignoreChecksum: Boolean): Long {
        val end = patch.data.size - 12
        if (end < patch.pos) throw malformed()
        val footer = Reader(patch.data).apply { pos = end }
        val inputCrc = footer.le(4)
        val outputCrc = footer.le(4)
        val patchCrc = CRC32().apply { update(patch.data, 0, end + 8) }.value
        check(patchCrc == footer.le(4), ignoreChecksum, R.string.error_patch_checksum)
        check(romFile.length() == inputSize, ignoreChecksum, R.string.error_rom_size)
        check(Utils.checksum(romFile) == inputCrc, ignoreChecksum, R.string.error_rom_checksum)
        return outputCrc
    }

    protected fun writeOutput(output: ByteArray, outputCrc: Long, ignoreChecksum: Boolean) {
        outputFile.writeBytes(output)
        check(Utils.checksum(outputFile) == outputCrc, ignoreChecksum, R.string.error_output_checksum)
    }

    /** Reads the patch's fields in order; reading past its end means the patch is malformed. */
    protected inner class Reader(val data: ByteArray) {
        var pos = 0

        fun remaining() = data.size - pos

        fun bytes(count: Long): ByteArray {
            if (count < 0 || count > remaining()) throw malformed()
            pos += count.toInt()
            return data.copyOfRange(pos - count.toInt(), pos)
        }

        fun u8() = bytes(1)[0].toInt() and 0xff

        fun le(size: Int) = (0 until size).fold(0L) { value, i -> value or (u8().toLong() shl 8 * i) }

        fun be(size: Int) = (0 until size).fold(0L) { value, _ -> (value shl 8) or u8().toLong() }

        /** The variable-length number of UPS and BPS. */
        fun number(): Long {
            var value = 0L
            var shift = 1L
            while (true) {
                val x = u8()
                value += (x and 0x7f) * shift
                if ((x and 0x80) != 0) return value
                shift = shift shl 7
                value += shift
            }
        }

        fun magic(text: String) {
            if (!bytes(text.length.toLong()).contentEquals(text.toByteArray())) throw malformed()
        }
    }
}
