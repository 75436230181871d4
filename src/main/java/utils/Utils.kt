package utils

/** The patchers' file helper is the app's DocumentHelper. */
typealias Utils = app.storage.DocumentHelper
