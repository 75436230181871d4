package app.patch

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.storage.DocumentHelper
import resources.ResourceProvider

/**
 * The import screen's state: the ROM and destination uris, the ROM's name, the result messages and
 * the busy flag.
 */
class RomImportState(
    @JvmField val strings: ResourceProvider,
    @JvmField val documentHelper: DocumentHelper
) : ViewModel() {
    var romUri: Uri? = null
    var outputUri: Uri? = null

    @JvmField
    val romName = MutableLiveData()

    @JvmField
    val message = MutableLiveData()

    @JvmField
    val busy = MutableLiveData().apply { value = false }
}
