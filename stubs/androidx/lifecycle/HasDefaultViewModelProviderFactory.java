// Stand-in for AndroidX's HasDefaultViewModelProviderFactory; the default makes view models with
// their no-argument constructors.
package androidx.lifecycle;

public interface HasDefaultViewModelProviderFactory {
    default ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelProvider.NewInstanceFactory.INSTANCE;
    }
}
