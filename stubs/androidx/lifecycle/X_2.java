// Stand-in for AndroidX's ViewModelProvider.Factory; NEW_INSTANCE calls a no-argument constructor.
package androidx.lifecycle;

public interface X_2 {
    X_2 NEW_INSTANCE = modelClass -> {
        try {
            return (ViewModel) modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    };

    ViewModel create(Class modelClass);
}
