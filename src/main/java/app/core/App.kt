package app.core

import android.app.Application

/** The application: it creates the app's component, which the fragments' components come from. */
class App : Application(), m1.b_2 {
    private val component by lazy { AppComponent(this) }

    override fun d(): Any = component
}
