package app.patch

import app.storage.DocumentHelper
import app.util.KotlinUtils
import java.io.File

/**
 * Copia a ROM e o arquivo de saída para arquivos temporários, aplica o patch
 * e grava o resultado no destino. Os temporários são apagados no final, mesmo em caso de erro.
 */
class CopyRomContinuation(
    private val owner: RomImportState
) {
    suspend fun run() {
        // Declared outside the try so the finally block can delete whichever copies exist; if the
        // first copy fails, the second stays null.
        var tempNovo: File? = null
        var tempOriginal: File? = null
        val romUri = owner.romUri ?: throw IllegalArgumentException("romUri is null")
        val outputUri = owner.outputUri ?: throw IllegalArgumentException("outputUri is null")
        try {
            tempOriginal = owner.documentHelper.copyUriToTemp(romUri)
            tempNovo = owner.documentHelper.copyUriToTemp(outputUri)

            // The patch result goes into tempNovo, which holds a copy of the output's current
            // contents and is then written back to outputUri.
            KotlinUtils.applyPatch(tempOriginal, tempNovo, owner.strings, owner.documentHelper)

            owner.documentHelper.copyToUri(tempNovo, outputUri)
        } finally {
            DocumentHelper.deleteRecursively(tempNovo)
            DocumentHelper.deleteRecursively(tempOriginal)
        }
    }
}
