// Stand-in for AndroidX's ViewModelLazy: the view model of the owner's store, made by the owner's
// factory the first time and kept there.
package androidx.lifecycle;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class ViewModelLazy {
    private final Class modelClass;
    private final Function0 storeProducer;
    private final Function0 factoryProducer;
    private ViewModel cached;

    public ViewModelLazy(KClass viewModelClass, Function0 storeProducer, Function0 extrasProducer, Function0 factoryProducer) {
        // The extras producer is ignored here, unlike AndroidX, which passes its creation extras
        // to the factory.
        this.modelClass = JvmClassMappingKt.getJavaClass(viewModelClass);
        this.storeProducer = storeProducer;
        this.factoryProducer = factoryProducer;
    }

    public Object getValue() {
        if (cached == null) {
            ViewModelStore store = (ViewModelStore) storeProducer.invoke();
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getName();
            cached = store.get(key);
            if (cached == null) {
                cached = ((ViewModelProvider.Factory) factoryProducer.invoke()).create(modelClass);
                store.put(key, cached);
            }
        }
        return cached;
    }
}
