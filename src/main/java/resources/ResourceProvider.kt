package resources

import android.content.Context
import java.io.File

/** The app's strings and cache folder, read from the application context. */
class ResourceProvider(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)

    fun cacheDir(): File = context.cacheDir
}
