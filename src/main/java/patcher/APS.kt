package patcher

import org.emunix.unipatcher.R
import resources.ResourceProvider
import utils.Utils
import java.io.File
import java.io.RandomAccessFile
import kotlin.experimental.xor

/**
 * APS, both kinds (little-endian). N64: "APS10", type (1 = N64 header checks follow), encoding, a
 * 50-byte description, [byte order (0 = V64), cart id (ROM 0x3C), CRC (ROM 0x10), 5 spare bytes],
 * the output size, then records (offset, size, data; size 0 is a run: the byte and its count).
 * GBA: "APS1", input and output sizes, then blocks (offset, CRC16 of the input and output block,
 * 64 KiB XORed with the input).
 */
class APS(patch: File, rom: File, output: File, resources: ResourceProvider, utils: Utils) :
    PatcherAbstract(patch, rom, output, resources, utils) {
    override fun apply(ignoreChecksum: Boolean) {
        val patch = readPatch()
        patch.magic("APS1")
        openOutputCopy().use { output ->
            if (patch.data.getOrNull(4) == '0'.code.toByte()) {
                applyN64(patch, output, ignoreChecksum)
            } else {
                applyGba(patch, output, ignoreChecksum)
            }
        }
    }

    private fun applyN64(patch: Reader, output: RandomAccessFile, ignoreChecksum: Boolean) {
        patch.bytes(1)
        val n64 = patch.u8() == 1
        patch.bytes(51)
        if (n64) {
            val v64 = patch.u8() == 0
            val cartId = patch.bytes(3)
            val crc = patch.bytes(8)
            patch.bytes(5)
            val header = ByteArray(0x40)
            output.read(header)
            val romV64 = header[0] == 0x37.toByte() && header[1] == 0x80.toByte()
            val same = romV64 == v64 && header.copyOfRange(0x3C, 0x3F).contentEquals(cartId) &&
                header.copyOfRange(0x10, 0x18).contentEquals(crc)
            check(same, ignoreChecksum, R.string.error_rom_checksum)
        }
        output.setLength(patch.le(4))
        while (patch.remaining() > 0) {
            output.seek(patch.le(4))
            val size = patch.u8()
            if (size == 0) {
                val value = patch.bytes(1)[0]
                output.write(ByteArray(patch.u8()) { value })
            } else {
                output.write(patch.bytes(size.toLong()))
            }
        }
    }

    private fun applyGba(patch: Reader, output: RandomAccessFile, ignoreChecksum: Boolean) {
        check(romFile.length() == patch.le(4), ignoreChecksum, R.string.error_rom_size)
        val outputSize = patch.le(4)
        while (patch.remaining() > 0) {
            val offset = patch.le(4)
            val inputCrc = patch.le(2)
            val outputCrc = patch.le(2)
            val xor = patch.bytes(BLOCK.toLong())
            // Bytes past the file's end read as 0.
            val block = ByteArray(BLOCK)
            output.seek(offset)
            output.read(block)
            check(crc16(block) == inputCrc, ignoreChecksum, R.string.error_rom_checksum)
            for (i in block.indices) block[i] = block[i] xor xor[i]
            check(crc16(block) == outputCrc, ignoreChecksum, R.string.error_output_checksum)
            output.seek(offset)
            output.write(block)
        }
        output.setLength(outputSize)
    }

    /** CRC-16/CCITT-FALSE: polynomial 0x1021, initial 0xFFFF. */
    private fun crc16(data: ByteArray): Long {
        var crc = 0xFFFF
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if ((crc and 0x8000) != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        return (crc and 0xFFFF).toLong()
    }

    private companion object {
        const val BLOCK = 0x10000
    }
}
