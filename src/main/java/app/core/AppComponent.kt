package app.core

import android.content.Context
import app.storage.DocumentHelper
import app.widget.ComponentHolder
import javax.inject.Provider
import k1.FragmentComponentBuilderEntryPoint
import prefs.Settings
import resources.ResourceProvider

/** The app's single component: what the view models need, made once for the application. */
class AppComponent(context: Context) : FragmentComponentBuilderEntryPoint {
    val settings = Settings(context)
    val resourceProvider = ResourceProvider(context)
    val documentHelper = DocumentHelper(context, resourceProvider)
    val patchDispatcher = ComponentHolder(resourceProvider, documentHelper)
    private val repository by lazy { AppRepository() }

    @JvmField
    val repositoryProvider = Provider { repository }

    override fun fragmentComponent(fragment: Any): Any = FragmentComponentImpl(this)
}
