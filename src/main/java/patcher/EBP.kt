package patcher

import resources.ResourceProvider
import utils.Utils
import java.io.File

/** EBP: an IPS patch followed by JSON metadata, which applying skips. */
class EBP(patch: File, rom: File, output: File, resources: ResourceProvider, utils: Utils) :
    IPS(patch, rom, output, resources, utils)
