package app.event

/** A one-time message: its content is handed out once, then the event counts as handled. */
open class Event(private val content: Any?) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): Any? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
