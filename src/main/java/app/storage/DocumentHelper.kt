/*
 * Moves bytes between app files, content URIs, temporary files and buffered streams, and splits
 * file names into their parts. The instance methods use the Context to reach the content resolver
 * and the ResourceProvider for localized error messages. The companion holds stateless stream and
 * name helpers. URI reads go through copyUriToTemp into copyStream, which writes them to a new
 * temp file on the IO dispatcher. copyBytes and writeFill together emit an exact byte count,
 * padding with zeros where the input runs out.
 */
package app.storage

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.StatFs
import android.provider.OpenableColumns
import android.util.Log
import resources.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils
import org.apache.commons.io.output.ByteArrayOutputStream
import org.apache.commons.io.output.NullOutputStream
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream

class DocumentHelper(private val context: Context, val resources: ResourceProvider) {

    fun copyToUri(file: File, to: Uri) {
        val input = FileInputStream(file)
        val output = try {
            // Mode "wt" opens the target for writing and truncates it, so shorter content leaves
            // no tail of the old document.
            context.contentResolver.openOutputStream(to, "wt")
                ?: throw IOException("Unable to open $to: content resolver returned null")
        } catch (e: Throwable) {
            // Closes the already opened file stream before rethrowing, since the finally below
            // only covers the copy.
            IOUtils.closeQuietly(input)
            throw e
        }
        try {
            IOUtils.copy(input, output)
        } finally {
            IOUtils.closeQuietly(input)
            IOUtils.closeQuietly(output)
        }
    }

    fun copyFile(input: File, output: File) {
        val parentFile = output.parentFile ?: throw IOException("Couldn't find parent file: $output")
        // Compares free space on the destination's volume with the source length before copying; a
        // shortfall fails with a localized message before any bytes are written.
        val availableBytes = StatFs(parentFile.path).availableBytes
        if (availableBytes < input.length()) {
            throw IOException(resources.getString(R.string.toast_not_enough_storage))
        }
        try {
            input.copyTo(output, overwrite = true)
        } catch (e: IOException) {
            throw IOException(resources.getString(R.string.toast_failed_to_copy_file))
        }
    }

    /**
     * Does not close input; the caller owns it, as copyUriToTemp shows. The temp file gets prefix
     * "storage_cache_" and the given suffix in the default temp directory.
     */
    suspend fun copyStream(input: InputStream, suffix: String) =
        withContext(Dispatchers.IO) {
            File.createTempFile("storage_cache_", suffix).also { dst ->
                dst.outputStream().use { output -> input.copyTo(output) }
            }
        }

    fun getDisplayName(uri: Uri): String {
        var text: String? = null
        val resolver = context.contentResolver
        var cursor: Cursor? = null
        try {
            cursor = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            // A null cursor makes the !! throw, and the catch below logs it like any query
            // failure, so the method returns "Undefined name" instead of throwing.
            if (cursor!!.moveToFirst() && !cursor.isNull(0)) {
                text = cursor.getString(0)
            }
        } catch (e: Exception) {
            Log.w("DocumentFile", "Failed query: $e")
        } finally {
            cursor?.close()
        }
        return text ?: "Undefined name"
    }

    /**
     * Delegates to the companion, which does the work on Dispatchers.IO.
     */
    suspend fun copyUriToTemp(uri: Uri): File = copyUriToTemp(this, uri)

    fun deleteRecursively(file: File?) = Companion.deleteRecursively(file)

    companion object {
        @Throws(IOException::class)
        fun readBytes(file: File): ByteArray {
            var input: FileInputStream? = null
            try {
                // Commons IO fails with an IOException for a missing file or a directory; the
                // finally closes whatever was opened.
                input = FileUtils.openInputStream(file)
                val output = ByteArrayOutputStream()
                IOUtils.copy(input, output)
                return output.toByteArray()
            } finally {
                IOUtils.closeQuietly(input)
            }
        }

        suspend fun copyUriToTemp(documentHelper: DocumentHelper, uri: Uri): File =
            withContext(Dispatchers.IO) {
                val input = documentHelper.context.contentResolver.openInputStream(uri)
                    ?: throw IOException("Unable to open $uri: content resolver returned null")
                try {
                    // Produces a ".tmp" temp file; the input stream is closed here whether the
                    // copy succeeds or fails.
                    documentHelper.copyStream(input, ".tmp")
                } finally {
                    IOUtils.closeQuietly(input)
                }
            }

        @Throws(IOException::class)
        fun checksum(file: File): Long {
            val checksum = CRC32()
            // The directory check comes before opening, so a directory fails with
            // IllegalArgumentException, not IOException.
            if (file.isDirectory) {
                throw IllegalArgumentException("Checksums can't be computed on directories")
            }
            var input: CheckedInputStream? = null
            try {
                // Every byte read updates the CRC32, and the bytes themselves are discarded into a
                // NullOutputStream; the value is read only after the whole file has passed
                // through.
                input = CheckedInputStream(FileInputStream(file), checksum)
                IOUtils.copy(input, NullOutputStream())
            } finally {
                IOUtils.closeQuietly(input)
            }
            return checksum.value
        }

        @Throws(IOException::class)
        fun skipHeader(stream: FileInputStream) {
            // Skips exactly 512 bytes; a shorter stream throws EOFException that reports how many
            // bytes were actually skipped.
            val skipped = IOUtils.skip(stream, 512L)
            if (skipped != 512L) {
                throw EOFException("Bytes to skip: 512 actual: $skipped")
            }
        }

        @Throws(IOException::class)
        fun truncateFile(f: File, size: Long) {
            // Append mode keeps the existing content when the file is opened; FileChannel.truncate
            // only shrinks, so a size at or above the current length leaves the file unchanged.
            FileOutputStream(f, true).channel.use { it.truncate(size) }
        }

        @Throws(IOException::class)
        fun writeFill(count: Long, value: Byte, buffStream: BufferedOutputStream) {
            val buffer = ByteArray(10240)
            buffer.fill(value)
            var bytesLeft = count
            while (bytesLeft > 0L) {
                // Example: count 25000 writes two full 10240-byte buffers (20480 bytes), then a
                // final 4520-byte slice.
                if (bytesLeft >= buffer.size) {
                    buffStream.write(buffer)
                    bytesLeft -= buffer.size
                } else {
                    buffStream.write(buffer, 0, bytesLeft.toInt())
                    bytesLeft = 0L
                }
            }
        }

        // Copies count bytes; if the input ends early, the rest is padded with zero bytes.
        @Throws(IOException::class)
        fun copyBytes(buffInputStream: BufferedInputStream, buffOutputStream: BufferedOutputStream, count: Long) {
            val buffer = ByteArray(10240)
            var bytesLeft = count
            while (bytesLeft > 0) {
                // A read never asks for more than bytesLeft, so bytes past count stay in the input
                // stream.
                var readSize = if (bytesLeft < buffer.size) buffInputStream.read(
                    buffer,
                    0,
                    bytesLeft.toInt()
                ) else buffInputStream.read(
                    buffer
                )
                if (readSize != -1) {
                    buffOutputStream.write(buffer, 0, readSize)
                    bytesLeft -= readSize.toLong()
                } else {
                    // Example: count 100 with 40 bytes left in the input writes those 40, then
                    // read returns -1 and 60 zero bytes follow.
                    writeFill(bytesLeft, '\u0000'.code.toByte(), buffOutputStream)
                    bytesLeft = 0L
                }
            }
        }

        fun deleteRecursively(file: File?) {
            // Walking bottom-up deletes children before their directory; a file that is already
            // gone counts as deleted.
            file?.walkBottomUp()?.fold(true) { res, it -> (it.delete() || !it.exists()) && res }
        }

        // Text after the last dot, or "" when the dot is missing or belongs to a directory part.
        @JvmStatic
        fun extension(filename: String): String {
            var extensionIndex = filename.lastIndexOf('.')
            // Example: in "dir.v1/file" the dot is at 3 and the slash at 6, so the dot is ignored
            // and "" is returned; "a/b.txt" returns "txt".
            if (maxOf(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) > extensionIndex) {
                extensionIndex = -1
            }
            return if (extensionIndex == -1) "" else filename.substring(extensionIndex + 1)
        }

        // File name without its directory part and without its last extension.
        @JvmStatic
        fun nameWithoutExtension(filename: String): String {
            for (char in filename) {
                if (char == '\u0000') {
                    throw IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it")
                }
            }
            // Keeps the text after the last '/' or '\', so both separator styles work; for
            // example, C:\docs\report.tar.gz becomes report.tar.gz.
            var name = filename.substring(maxOf(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1)
            for (char in name) {
                if (char == '\u0000') {
                    throw IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it")
                }
            }
            var extensionIndex = name.lastIndexOf('.')
            if (maxOf(name.lastIndexOf('/'), name.lastIndexOf('\\')) > extensionIndex) {
                extensionIndex = -1
            }
            if (extensionIndex != -1) {
                // Only the last extension is cut, so report.tar.gz becomes report.tar; a name
                // without a dot is returned whole.
                name = name.substring(0, extensionIndex)
            }
            return name
        }
    }
}
