/*
 * Stores the picked URI as the ROM, shows its display name, validates it as an archive, and then
 * builds the patched name on the Default dispatcher.
 */
package app.patch

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadPatchNameCoroutine(private val owner: PatchViewModel, private val uri: Uri) {
    suspend fun run() {
        owner.romUri = uri

        val fileName = owner.fileUtils.getDisplayName(uri)
        owner.romName.value = fileName
        PatchViewModel.validateArchive(owner, fileName)
        withContext(Dispatchers.Default) {
            BuildPatchedNameCoroutine(owner, fileName, null).invokeSuspend(base.Unit.Instance)
        }
    }
}
