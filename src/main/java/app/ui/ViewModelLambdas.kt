package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.ViewModelOwnerProducer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/** The view-model owner that its producer gives. */
class ProducerLambda(private val ownerProducer: ViewModelOwnerProducer, kind: Int) : () -> Any? {
    override fun invoke(): Any? = ownerProducer.invoke()
}

/** The owner's view-model store. */
class StoreLambda(private val owner: Lazy<*>, kind: Int) : () -> Any {
    override fun invoke(): Any = (owner.value as ViewModelStoreOwner).viewModelStore
}

/** The creation extras: the fragment's arguments. */
class ExtrasLambda(private val fragment: Fragment, kind: Int, owner: Lazy<*>) : () -> Any? {
    override fun invoke(): Any? = fragment.arguments
}

/** The owner's default view-model factory. */
class FactoryLambda(private val owner: Lazy<*>, kind: Int) : () -> Any {
    override fun invoke(): Any = (owner.value as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
}
