// Stand-in for Hilt's DefaultViewModelFactories.
package dagger.hilt.android.internal.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

public final class DefaultViewModelFactories {
    private DefaultViewModelFactories() {
    }

    /** The fragment's factory: view models come from its component, others from the default factory. */
    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return modelClass -> {
            ViewModel viewModel = ((ViewModelProvider.Factory) ((GeneratedComponentManager<?>) fragment).generatedComponent()).create(modelClass);
            return viewModel != null ? viewModel : delegateFactory.create(modelClass);
        };
    }
}
