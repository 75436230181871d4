/*
 * Names the one-time Event as used for import-screen results.
 */
package app.ui

typealias ImportResult = app.event.Event
