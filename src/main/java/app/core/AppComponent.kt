/*
 * Builds the objects the view models share once per application, and gives each fragment a new
 * component that reads them from here.
 */
package app.core

import android.content.Context
import app.storage.DocumentHelper
import app.widget.ComponentHolder
import javax.inject.Provider
import prefs.Settings
import resources.ResourceProvider

import dagger.hilt.android.internal.managers.FragmentComponentManager

/** The app's single component: what the view models need, made once for the application. */
class AppComponent(context: Context) : FragmentComponentManager.FragmentComponentBuilderEntryPoint {
    val settings = Settings(context)
    val resourceProvider = ResourceProvider(context)
    /**
     * Declared after resourceProvider, which it takes; the holder below needs both, so these lines
     * must keep this order.
     */
    val documentHelper = DocumentHelper(context, resourceProvider)
    val patchDispatcher = ComponentHolder(resourceProvider, documentHelper)
    private val repository by lazy { AppRepository() }

    @JvmField
    val repositoryProvider = Provider { repository }

    override fun fragmentComponent(fragment: Any): Any = FragmentComponentImpl(this)
}
