// Stand-in for AndroidX's ViewModelStoreOwner and HasDefaultViewModelProviderFactory (g).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();

    default X_2 g() {
        return X_2.NEW_INSTANCE;
    }
}
