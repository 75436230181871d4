/*
 * Builds a patch of each format byte by byte, writes it with the ROM into the temporary folder,
 * and lets ComponentHolder.createPatcher choose the patcher from the patch file's extension.
 * apply(false) runs with every check on; apply(true) is used where a checksum or size mismatch
 * must be let through. Expected outputs derive from one 64 KiB ROM whose byte i is i mod 251, so
 * bytes below 251 equal their offset: 0x20 at 0x20, 100 at 100. The xdelta cases need the xdelta3
 * executable on the path.
 */
package patcher

import app.storage.DocumentHelper
import app.widget.ComponentHolder
import org.emunix.unipatcher.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs
import resources.ResourceProvider
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.zip.CRC32

/** Each format applies a patch built here by its specification, through the app's dispatcher. */
@RunWith(RobolectricTestRunner::class)
class PatchFormatsTest {
    @get:Rule
    val dir = TemporaryFolder()

    private val resources = ResourceProvider(RuntimeEnvironment.getApplication())
    private val holder = ComponentHolder(resources, DocumentHelper(RuntimeEnvironment.getApplication(), resources))
    private val rom = ByteArray(0x10000) { (it % 251).toByte() }
    private val data = byteArrayOf(1, 2, 3)

    /** The ROM with data written at 0x20. */
    private val patched = rom.copyOf().also { data.copyInto(it, 0x20) }

    /** The ROM's bytes at 0x20 XOR data. */
    private val xorData = bytes(0x20 xor 1, 0x21 xor 2, 0x22 xor 3)

    @Before
    fun freeSpace() = ShadowStatFs.registerStats(dir.root, 1000, 1000, 1000)

    /**
     * Only the extension names the format; the output file is not created beforehand, and each
     * call rewrites the same three files.
     */
    private fun patcher(ext: String, patch: ByteArray, romData: ByteArray = rom): PatcherAbstract {
        val files = listOf("patch.$ext", "rom", "output").map { File(dir.root, it) }
        files[0].writeBytes(patch)
        files[1].writeBytes(romData)
        return holder.createPatcher(files[0], files[1], files[2])
    }

    private fun assertApplies(ext: String, patch: ByteArray, expected: ByteArray) {
        patcher(ext, patch).apply(false)
        assertArrayEquals(expected, File(dir.root, "output").readBytes())
    }

    /**
     * le(0x20, 4) gives 20 00 00 00, be(0x20, 3) gives 00 00 20.
     */
    private fun le(value: Long, size: Int) = ByteArray(size) { (value shr 8 * it).toByte() }
    private fun be(value: Long, size: Int) = ByteArray(size) { (value shr 8 * (size - 1 - it)).toByte() }
    private fun crc(bytes: ByteArray) = CRC32().apply { update(bytes) }.value
    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /** The UPS/BPS number: 7 bits a byte, the last byte flagged by 0x80. */
    private fun num(value: Int): ByteArray {
        // Each continued byte carries 7 bits and the rest is reduced by one, so each value has one
        // encoding: 300 gives 0x2C, then (300 shr 7) - 1 = 1 flagged as 0x81; a reader gets 44 +
        // 128 + 1 * 128 = 300.
        var x = value.toLong()
        var out = ByteArray(0)
        while (x shr 7 != 0L) {
            out += (x and 0x7f).toByte()
            x = (x shr 7) - 1
        }
        return out + (x or 0x80).toByte()
    }

    /**
     * The UPS/BPS footer: CRC32 of the ROM, of the expected output, then of all bytes before it,
     * each little-endian.
     */
    private fun withCrcs(body: ByteArray, output: ByteArray) =
        (body + le(crc(rom), 4) + le(crc(output), 4)).let { it + le(crc(it), 4) }

    /**
     * A 3-byte record at 0x20, then an RLE record: length 0 means a 2-byte count (4) and one byte
     * (9), filling 0x40 to 0x43.
     */
    private val ips = "PATCH".toByteArray() + be(0x20, 3) + be(3, 2) + data +
        be(0x40, 3) + be(0, 2) + be(4, 2) + bytes(9) + "EOF".toByteArray()
    private val ipsPatched = patched.copyOf().also { it.fill(9, 0x40, 0x44) }

    // Past the input's end the XOR bytes are the output's; the one past the output's end is skipped.
    private val upsPatched = patched.copyOf(rom.size + 2).also { it[rom.size] = 0x55; it[rom.size + 1] = 0x66 }
    /**
     * The 0 ending the XOR block also advances one byte, to 0x24, so the skip of rom.size - 0x24
     * lands at the ROM's end.
     */
    private val ups = withCrcs(
        "UPS1".toByteArray() + num(rom.size) + num(rom.size + 2) + num(0x20) +
            xorData + bytes(0) + num(rom.size - 0x24) + bytes(0x55, 0x66, 0x77, 0),
        upsPatched
    )

    // SourceRead 16, TargetRead 3, TargetCopy 6 from 16 (overlapping itself), SourceCopy 8 from 100.
    private val bpsPatched = rom.copyOf(16) + data + data + data + rom.copyOfRange(100, 108)
    /**
     * Each action is (length - 1) shl 2 or its kind: 0 SourceRead, 1 TargetRead, 3 TargetCopy, 2
     * SourceCopy; a copy offset is its relative move shl 1, the low bit its sign. Output size is
     * 16 + 3 + 6 + 8 = 33, and the metadata is one byte, 7. The TargetCopy reads from 16 while
     * writing at 19, so data repeats.
     */
    private val bps = withCrcs(
        "BPS1".toByteArray() + num(rom.size) + num(33) + num(1) + bytes(7) +
            num(15 shl 2) + num(2 shl 2 or 1) + data + num(5 shl 2 or 3) + num(16 shl 1) +
            num(7 shl 2 or 2) + num(100 shl 1),
        bpsPatched
    )

    private fun ppfHeader(version: Int) = "PPF${version}0".toByteArray() + bytes(version - 1) + ByteArray(50)
    /**
     * The length written after the markers is that of "text", 4, in lengthSize bytes.
     */
    private fun fileId(lengthSize: Int) =
        "@BEGIN_FILE_ID.DIZ".toByteArray() + "text" + "@END_FILE_ID.DIZ".toByteArray() + le(4, lengthSize)
    private operator fun ByteArray.plus(text: String) = this + text.toByteArray()
    /**
     * 1024 ROM bytes from 0x9320 that PPF2 and PPF3 carry to check against the ROM.
     */
    private val block = rom.copyOfRange(0x9320, 0x9320 + 1024)
    /**
     * Record: 4-byte offset, 1-byte length, then the bytes.
     */
    private val ppf1 = ppfHeader(1) + le(0x20, 4) + bytes(3) + data
    private val ppf2 = ppfHeader(2) + le(rom.size.toLong(), 4) + block + le(0x20, 4) + bytes(3) + data + fileId(4)

    // BIN image, block check on, undo data after each record's data.
    private val ppf3 = ppfHeader(3) + bytes(0, 1, 1, 0) + block + le(0x20, 8) + bytes(3) + data +
        rom.copyOfRange(0x20, 0x23) + fileId(2)

    // Z64 kind, cart id and CRC from the ROM; the output grows by 16 zero bytes.
    private val apsN64 = "APS10".toByteArray() + bytes(1, 0) + ByteArray(50) + bytes(1) +
        rom.copyOfRange(0x3C, 0x3F) + rom.copyOfRange(0x10, 0x18) + ByteArray(5) + le(rom.size + 16L, 4) +
        le(0x20, 4) + bytes(3) + data + le(0x40, 4) + bytes(0, 9, 4)
    /**
     * copyOf pads with the zero bytes that the APS header's larger output size calls for.
     */
    private val apsN64Patched = ipsPatched.copyOf(rom.size + 16)

    // CRC16 (CCITT-FALSE) of the ROM's block and of the patched one, computed elsewhere.
    private val apsGba = "APS1".toByteArray() + le(rom.size.toLong(), 4) + le(rom.size.toLong(), 4) +
        le(0, 4) + le(0xFA10, 2) + le(0x1760, 2) + ByteArray(0x10000).also { xorData.copyInto(it, 0x20) }

    // Data at 0, then 10 bytes of the ROM from 100.
    private val dps = ByteArray(193) + le(rom.size.toLong(), 4) + bytes(1) + le(0, 4) + le(3, 4) + data +
        bytes(0) + le(3, 4) + le(100, 4) + le(10, 4)

    /**
     * dir.newFile fails when a name exists, so this runs at most once per test; -f lets xdelta3
     * overwrite the empty delta file.
     */
    private fun makeXdelta(): ByteArray {
        val (source, target, patch) = listOf("source", "target", "delta").map { dir.newFile(it) }
        source.writeBytes(rom)
        target.writeBytes(upsPatched)
        val process = ProcessBuilder("xdelta3", "-e", "-f", "-s", source.path, target.path, patch.path).start()
        assertEquals(0, process.waitFor())
        return patch.readBytes()
    }

    @Test fun ips() = assertApplies("ips", ips, ipsPatched)

    @Test
    fun upperCaseExtensionMatchesUnderATurkishLocale() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("tr-TR"))
        try {
            assertApplies("IPS", ips, ipsPatched)
        } finally {
            Locale.setDefault(locale)
        }
    }

    /**
     * A 3-byte size after EOF truncates the output to 0x30 bytes, cutting off the run at 0x40.
     */
    @Test fun ipsTruncatesToTheSizeAfterEof() = assertApplies("ips", ips + be(0x30, 3), ipsPatched.copyOf(0x30))

    @Test fun ebpSkipsItsMetadata() = assertApplies("ebp", ips + "{\"title\":\"t\"}", ipsPatched)

    @Test fun ups() = assertApplies("ups", ups, upsPatched)

    @Test fun bps() = assertApplies("bps", bps, bpsPatched)

    @Test
    fun ppfVersions1To3() {
        for (patch in listOf(ppf1, ppf2, ppf3)) assertApplies("ppf", patch, patched)
    }

    @Test fun apsN64() = assertApplies("aps", apsN64, apsN64Patched)

    @Test fun apsGba() = assertApplies("aps", apsGba, patched)

    /**
     * The output holds only what the records write: 3 data bytes, then 10 ROM bytes.
     */
    @Test fun dps() = assertApplies("dps", dps, data + rom.copyOfRange(100, 110))

    @Test fun xdelta() = assertApplies("xdelta", makeXdelta(), upsPatched)

    @Test
    fun checksumMismatchIsRefusedUnlessIgnored() {
        // Changing 0x3C breaks the ROM CRC32 for UPS and BPS, the N64 cart id and the GBA block's
        // CRC16; changing 0x9320 breaks the PPF3 check block.
        val wrongRom = rom.copyOf().also { it[0x3C]++; it[0x9320]++ }
        val cases = listOf("ups" to ups, "bps" to bps, "ppf" to ppf3, "aps" to apsN64, "aps" to apsGba)
        for ((ext, patch) in cases) {
            val e = assertThrows(IOException::class.java) { patcher(ext, patch, wrongRom).apply(false) }
            assertEquals(resources.getString(R.string.error_rom_checksum), e.message)
            patcher(ext, patch, wrongRom).apply(true)
        }
        // DPS checks size, not a checksum: a 200-byte ROM differs from the patch's size yet still
        // covers the copy from 100 to 110.
        val e = assertThrows(IOException::class.java) { patcher("dps", dps, rom.copyOf(200)).apply(false) }
        assertEquals(resources.getString(R.string.error_rom_size), e.message)
        patcher("dps", dps, rom.copyOf(200)).apply(true)
        // Byte 10 lies in the encoded skip after the magic and two 3-byte sizes, so the stored
        // patch CRC no longer matches.
        val badPatch = ups.copyOf().also { it[10]++ }
        val p = assertThrows(IOException::class.java) { patcher("ups", badPatch).apply(false) }
        assertEquals(resources.getString(R.string.error_patch_checksum), p.message)
        // xdelta3 reports its own message.
        val delta = makeXdelta()
        assertThrows(IOException::class.java) { patcher("xdelta", delta, wrongRom).apply(false) }
        patcher("xdelta", delta, wrongRom).apply(true)
    }

    @Test
    fun malformedPatchesAreRefused() {
        // Cut inside IPS record data, a BPS patch under the UPS extension, UPS cut after its
        // sizes, PPF version 4, DPS record mode 2, and APS missing its last byte.
        val cases = listOf(
            "ips" to ips.copyOf(12),
            "ups" to bps,
            "ups" to ups.copyOf(10),
            "ppf" to "PPF40".toByteArray() + ByteArray(60),
            "dps" to dps + bytes(2) + le(0, 4),
            "aps" to apsN64.copyOf(apsN64.size - 1)
        )
        for ((ext, patch) in cases) {
            val e = assertThrows(PatchFormatException::class.java) { patcher(ext, patch).apply(false) }
            assertEquals(resources.getString(R.string.error_patch_corrupted), e.message)
        }
    }

    @Test
    fun unknownExtensionIsRefused() {
        // The unknown extension fails when the patcher is created, before apply.
        val e = assertThrows(PatchFormatException::class.java) { patcher("zip", ips) }
        assertEquals(resources.getString(R.string.error_unknown_patch_format), e.message)
    }
}
