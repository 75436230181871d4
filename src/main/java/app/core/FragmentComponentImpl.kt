/*
 * Serves as each fragment's component and as its view-model factory, building the four view models
 * from the application component's shared objects, so every fragment component made from one
 * AppComponent uses the same instances.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.patch.OutputViewModel
import app.patch.PatchViewModel
import app.patch.RomImportState
import app.patch.SourceViewModel
import app.ui.ConfigFragmentInjector
import app.ui.GeneratedComponent
import app.ui.ImportFragmentInjector
import app.ui.QFragmentInjector

/** A fragment's component: the injectors the fragment bases cast to, and its view models. */
class FragmentComponentImpl(@JvmField val singletonComponent: AppComponent) :
    GeneratedComponent, QFragmentInjector, ImportFragmentInjector, ConfigFragmentInjector, ViewModelProvider.Factory {

    /**
     * The class must match exactly, so a subclass or any other view-model class gets null instead
     * of an instance.
     */
    override fun create(modelClass: Class<*>): ViewModel? = with(singletonComponent) {
        when (modelClass) {
            OutputViewModel::class.java -> OutputViewModel(resourceProvider, documentHelper)
            PatchViewModel::class.java -> PatchViewModel(settings, resourceProvider, patchDispatcher, documentHelper)
            SourceViewModel::class.java -> SourceViewModel(settings, resourceProvider, documentHelper)
            RomImportState::class.java -> RomImportState(resourceProvider, documentHelper)
            else -> null
        }
    }
}
