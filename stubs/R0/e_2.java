// Stand-in for the library helpers that R8 merged into one class: Kotlin's Intrinsics and lazy(),
// Hilt's Preconditions and DefaultViewModelFactories, ViewBindings and ViewCompat's layout direction.
package R0;

import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class e_2 {
    private e_2() {
    }

    public static void k(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** The fragment's factory: view models come from its component, others from the default factory. */
    public static ViewModelProvider.Factory D(d0.H_2 fragment, ViewModelProvider.Factory delegateFactory) {
        return modelClass -> {
            ViewModel viewModel = ((ViewModelProvider.Factory) ((m1.b_2) fragment).d()).create(modelClass);
            return viewModel != null ? viewModel : delegateFactory.create(modelClass);
        };
    }

    public static View u(View rootView, int id) {
        return rootView.findViewById(id);
    }

    public static boolean N(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
