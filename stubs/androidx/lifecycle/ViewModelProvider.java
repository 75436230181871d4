// Stand-in for AndroidX's ViewModelProvider: its Factory, and the factory that calls a no-argument
// constructor.
package androidx.lifecycle;

public final class ViewModelProvider {
    private ViewModelProvider() {
    }

    /**
     * This stub has only the one-argument create; AndroidX's Factory also has create taking
     * CreationExtras.
     */
    public interface Factory {
        ViewModel create(Class modelClass);
    }

    public static class NewInstanceFactory implements Factory {
        public static final NewInstanceFactory INSTANCE = new NewInstanceFactory();

        @Override
        public ViewModel create(Class modelClass) {
            try {
                return (ViewModel) modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }
}
