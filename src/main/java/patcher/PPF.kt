package patcher

import org.emunix.unipatcher.R
import resources.ResourceProvider
import utils.Utils
import java.io.File

/**
 * PPF 1, 2 and 3: "PPFx0", encoding, a 50-byte description, then per version: PPF2 the input's
 * size and its 1024-byte block from 0x9320; PPF3 the image type (0 BIN, 1 GI), the block-check and
 * undo flags and, with block check, the block from 0x9320 (BIN) or 0x80A0 (GI). Records: offset (4
 * bytes, 8 in PPF3), length, data, and in PPF3 with undo as many bytes of undo data. PPF2 and 3 may
 * end with a file_id.diz. Little-endian.
 */
class PPF(patch: File, rom: File, output: File, resources: ResourceProvider, utils: Utils) :
    PatcherAbstract(patch, rom, output, resources, utils) {
    override fun apply(ignoreChecksum: Boolean) {
        val patch = readPatch()
        patch.magic("PPF")
        val version = patch.bytes(2).toString(Charsets.US_ASCII)
        if (version !in listOf("10", "20", "30")) throw malformed()
        patch.bytes(51)
        var end = patch.data.size
        var blockAt = -1L
        var undo = false
        if (version == "20") {
            check(romFile.length() == patch.le(4), ignoreChecksum, R.string.error_rom_size)
            blockAt = 0x9320
            end -= fileIdSize(patch.data, 4)
        } else if (version == "30") {
            val gi = patch.u8() == 1
            if (patch.u8() != 0) blockAt = if (gi) 0x80A0 else 0x9320
            undo = patch.u8() != 0
            patch.u8()
            end -= fileIdSize(patch.data, 2)
        }
        openOutputCopy().use { output ->
            if (blockAt >= 0) {
                val block = patch.bytes(1024)
                val romBlock = ByteArray(1024)
                output.seek(blockAt)
                output.read(romBlock)
                check(romBlock.contentEquals(block), ignoreChecksum, R.string.error_rom_checksum)
            }
            if (end < patch.pos) throw malformed()
            while (patch.pos < end) {
                val offset = patch.le(if (version == "30") 8 else 4)
                val data = patch.bytes(patch.u8().toLong())
                if (undo) patch.bytes(data.size.toLong())
                output.seek(offset)
                output.write(data)
            }
        }
    }

    /** "@BEGIN_FILE_ID.DIZ", the text, "@END_FILE_ID.DIZ" and the text's length, or none. */
    private fun fileIdSize(data: ByteArray, lengthSize: Int): Int {
        val tag = data.size - lengthSize - 4
        if (tag < 0 || !data.copyOfRange(tag, tag + 4).contentEquals(".DIZ".toByteArray())) return 0
        return Reader(data).apply { pos = tag + 4 }.le(lengthSize).toInt() + 18 + 16 + lengthSize
    }
}
