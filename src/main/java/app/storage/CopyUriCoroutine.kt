package app.storage

import android.net.Uri
import java.io.File

/** Copies a document to a file of the given name in the cache folder, so its name goes with it. */
class CopyUriCoroutine(private val helper: DocumentHelper, private val uri: Uri, private val name: Any) {
    suspend fun run(): File {
        val temp = helper.copyUriToTemp(uri)
        try {
            return temp.copyTo(File(helper.resources.cacheDir(), name.toString()), overwrite = true)
        } finally {
            temp.delete()
        }
    }
}
