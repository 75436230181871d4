package patcher

import resources.ResourceProvider
import utils.Utils
import java.io.File

/** EBP: an IPS patch followed by JSON metadata, which applying skips. */
class EBP(
    patchFile: File,
    romFile: File,
    outputFile: File,
    resourceProvider: ResourceProvider,
    fileUtils: Utils
) : IPS(patchFile, romFile, outputFile, resourceProvider, fileUtils)
