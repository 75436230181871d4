package resources

/** An error text, delivered once like every app.event.Event. */
class ErrorMessage(message: String) : app.event.Event(message)
