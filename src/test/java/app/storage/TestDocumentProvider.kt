/*
 * Serves the files of one folder as content URIs in Robolectric tests. query answers any URI with
 * a single DISPLAY_NAME row holding its last path segment, and openFile opens the file of that
 * name under dir in the mode the caller asks for. register must run before any URI is used, since
 * it sets dir and installs the provider under AUTHORITY. The insert, update and delete methods
 * change nothing.
 */
package app.storage

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import org.robolectric.Robolectric
import java.io.File

/**
 * Plays the host's document provider in tests: content://test.documents/NAME is the file NAME in
 * [dir], and its DISPLAY_NAME is NAME.
 */
class TestDocumentProvider : ContentProvider() {
    override fun onCreate() = true

    /**
     * The row does not depend on whether the file exists, so every name under this authority has a
     * display name.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }

    /**
     * parseMode turns the caller's mode string into open flags. A URI with no path segment fails
     * the non-null assertion.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "test.documents"
        /**
         * Shared by every instance of the provider and replaced on each register call.
         */
        lateinit var dir: File

        fun uri(name: String): Uri = Uri.parse("content://$AUTHORITY/$name")

        /** Registers the provider for the test's folder. */
        fun register(folder: File) {
            dir = folder
            Robolectric.setupContentProvider(TestDocumentProvider::class.java, AUTHORITY)
        }
    }
}
