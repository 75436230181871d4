package app.core

import android.app.Application

import dagger.hilt.internal.GeneratedComponentManager

/** The application: it creates the app's component, which the fragments' components come from. */
class App : Application(), GeneratedComponentManager<Any> {
    private val component by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component
}
