/*
 * Gives the one-time Event another name for result messages.
 */
package app.resources

typealias ResultMessage = app.event.Event
