/*
 * Exercises the document helper under Robolectric against real files in a temporary folder. It
 * covers copying through content URIs served by TestDocumentProvider, splitting names into base
 * and extension, CRC-32 checksums, header skipping, truncation, filled and copied writes,
 * recursive deletes and the free-space check before a copy. setUp points the provider at this
 * test's folder, so each content URI resolves to a file under tmp.root. Byte arrays are compared
 * whole, so any extra, missing or shifted byte fails a test.
 */
package app.storage

import android.net.Uri
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

@RunWith(RobolectricTestRunner::class)
class DocumentHelperTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var helper: DocumentHelper

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        helper = DocumentHelper(context, ResourceProvider(context))
        // Each test gets a fresh TemporaryFolder, so the provider must be pointed at it before any
        // URI is resolved.
        TestDocumentProvider.register(tmp.root)
    }

    /**
     * Writes the bytes to a file of that name in the temporary folder and returns it; the provider
     * serves the same file for the same name.
     */
    private fun file(name: String, bytes: ByteArray) = File(tmp.root, name).apply { writeBytes(bytes) }

    @Test
    fun copiesToAndFromContentUris() {
        file("game.sfc", byteArrayOf(1, 2, 3))
        val uri = TestDocumentProvider.uri("game.sfc")
        assertEquals("game.sfc", helper.getDisplayName(uri))
        // An authority with no registered provider yields the fallback display name rather than an
        // exception.
        assertEquals("Undefined name", helper.getDisplayName(Uri.parse("content://nobody/game.sfc")))
        val temp = runBlocking { helper.copyUriToTemp(uri) }
        assertArrayEquals(byteArrayOf(1, 2, 3), temp.readBytes())
        temp.writeBytes(byteArrayOf(4, 5))
        // The test reads the result straight from the folder, so the write must reach
        // tmp.root/out.sfc through the provider's openFile.
        helper.copyToUri(temp, TestDocumentProvider.uri("out.sfc"))
        assertArrayEquals(byteArrayOf(4, 5), File(tmp.root, "out.sfc").readBytes())
    }

    @Test
    fun splitsNamesIntoBaseAndExtension() {
        // The cases show that only the last dot counts, that both kinds of slash separate folders,
        // that a dot in a folder name is no extension, and that .hidden splits into an empty base
        // and the extension hidden.
        for ((path, base, ext) in listOf(
            Triple("dir/x.tar.gz", "x.tar", "gz"),
            Triple("C:\\roms\\game.sfc", "game", "sfc"),
            Triple("a.b/c", "c", ""),
            Triple(".hidden", "", "hidden"),
        )) {
            assertEquals(base, DocumentHelper.nameWithoutExtension(path))
            assertEquals(ext, DocumentHelper.extension(path))
        }
        // A NUL character in the name is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { DocumentHelper.nameWithoutExtension("a\u0000.b") }
    }

    @Test
    fun checksumIsTheCrc32OfTheContent() {
        // 0xCBF43926 is the standard CRC-32 check value for the ASCII digits 123456789. A
        // directory is refused.
        assertEquals(0xCBF43926L, DocumentHelper.checksum(file("check", "123456789".toByteArray())))
        assertThrows(IllegalArgumentException::class.java) { DocumentHelper.checksum(tmp.root) }
    }

    @Test
    fun skipHeaderSkips512BytesOrFails() {
        // Byte i holds i mod 251, so after the skip the next read must return 512 mod 251 = 10.
        // With 256 the byte at 512 would equal the byte at 0 and could not show that any bytes
        // were skipped.
        FileInputStream(file("headed", ByteArray(600) { (it % 251).toByte() })).use {
            DocumentHelper.skipHeader(it)
            assertEquals(512 % 251, it.read())
        }
        FileInputStream(file("short", ByteArray(100))).use {
            // A 100-byte file is shorter than the 512-byte header, so the skip must fail with
            // EOFException rather than return quietly.
            assertThrows(EOFException::class.java) { DocumentHelper.skipHeader(it) }
        }
    }

    @Test
    fun truncateFileOnlyShrinks() {
        val f = file("rom", byteArrayOf(1, 2, 3, 4, 5, 6))
        DocumentHelper.truncateFile(f, 4)
        // Asking for 100 bytes of a 4-byte file leaves it at 4 bytes: truncation never grows a
        // file.
        DocumentHelper.truncateFile(f, 100)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), DocumentHelper.readBytes(f))
    }

    /**
     * Runs block on a buffered stream over a memory buffer. use closes the buffered stream, which
     * flushes it before toByteArray reads the bytes.
     */
    private fun written(block: (BufferedOutputStream) -> Unit): ByteArray =
        ByteArrayOutputStream().also { out -> BufferedOutputStream(out).use(block) }.toByteArray()

    @Test
    fun writeFillWritesCountCopiesOfTheValue() {
        // 25000 bytes is more than one default BufferedOutputStream buffer, so several flushes
        // must all carry the value. A count of 0 writes nothing.
        assertArrayEquals(ByteArray(25000) { 7 }, written { DocumentHelper.writeFill(25000, 7, it) })
        assertEquals(0, written { DocumentHelper.writeFill(0, 7, it) }.size)
    }

    @Test
    fun copyBytesCopiesCountBytesAndPadsWithZeros() {
        // Source bytes run from 1 to 100 and none is zero, so copied bytes can be told apart from
        // the zero padding.
        val source = ByteArray(12000) { (it % 100 + 1).toByte() }
        val input = BufferedInputStream(ByteArrayInputStream(source))
        // The first copy leaves the shared input at offset 11000, which is where the second copy
        // starts.
        assertArrayEquals(source.copyOf(11000), written { DocumentHelper.copyBytes(input, it, 11000) })
        // 1000 bytes are left, so 500 zeros pad the rest.
        assertArrayEquals(source.copyOfRange(11000, 12000) + ByteArray(500), written { DocumentHelper.copyBytes(input, it, 1500) })
    }

    @Test
    fun deleteRecursivelyRemovesATree() {
        val dir = tmp.newFolder("a", "b")
        File(dir, "c").writeText("x")
        // Folder a holds a non-empty subfolder, so the delete has to go down the tree before it
        // can remove a.
        helper.deleteRecursively(File(tmp.root, "a"))
        assertFalse(File(tmp.root, "a").exists())
        // Passing null must return without throwing.
        DocumentHelper.deleteRecursively(null)
    }

    @Test
    fun copyFileChecksFreeSpaceFirst() {
        val input = file("in", ByteArray(5000) { 9 })
        val output = File(tmp.newFolder("out"), "copy")
        // Enough free blocks are registered for the output folder, so the 5000-byte copy succeeds.
        ShadowStatFs.registerStats(output.parentFile, 100, 100, 100)
        helper.copyFile(input, output)
        assertArrayEquals(input.readBytes(), output.readBytes())

        // With one free block the copy fails with the storage message, and no partial output file
        // is left.
        ShadowStatFs.registerStats(output.parentFile, 100, 1, 1)
        output.delete()
        val full = assertThrows(IOException::class.java) { helper.copyFile(input, output) }
        assertEquals("Not enough free storage", full.message)
        assertFalse(output.exists())
        // A missing input gives an IOException with a different message from the space check.
        val failed = assertThrows(IOException::class.java) { helper.copyFile(File(tmp.root, "missing"), output) }
        assertEquals("Failed to copy the file", failed.message)
        // A relative output path has no parent folder, and the copy fails with an IOException.
        assertThrows(IOException::class.java) { helper.copyFile(input, File("orphan")) }
    }
}
