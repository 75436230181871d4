package app.core

/** The app-wide repository that the import screen receives from the component. */
class AppRepository
