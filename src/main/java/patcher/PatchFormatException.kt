package patcher

/** A patch that is malformed or of an unknown format. */
class PatchFormatException(message: String) : Exception(message)
