/*
 * Looks up a view model as a side effect of constructing a loader manager from a lifecycle owner
 * and a view-model store. The lookup is keyed on the AppointmentStatusCompanion class, so that
 * model exists in the store from then on. toString builds an identity-based label that uses the
 * stored owner.
 */
package app.loader

import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.LifecycleOwner
import app.adapter.ViewModelProviderFactory
import app.debug.ClassTags
import app.viewmodel.DefaultCreationExtras

class LoaderManagerImpl(owner: LifecycleOwner, store: ViewModelStore) :
    LoaderManager() {
    /**
     * Typed as Any and exposed as a plain JVM field; within this class only toString reads it.
     */
    @JvmField
    val owner: Any = owner

    init {
        val factory: Factory = AppointmentStatusCompanion.factory
        val creationExtras: DefaultCreationExtras = DefaultCreationExtras.INSTANCE
        val provider = ViewModelProviderFactory(store, factory, creationExtras)
        val modelClass = AppointmentStatusCompanion::class
        // qualifiedName is null for local and anonymous classes, so the key below cannot be formed
        // and construction fails.
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Has the same form as the androidx ViewModelProvider default key, so a default-key lookup
        // for this class on the same store should find this instance.
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
        // Fetches (or creates) the view model held by the store; the instance itself is not kept
        val viewModel = provider.get(key, modelClass) as AppointmentStatusCompanion
    }

    override fun toString(): String {
        val sb = StringBuilder(128)
        sb.append("LoaderManager{")
        // The hex identity hash tells instances apart, giving output like "LoaderManager{1b2c3d in
        // ...".
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append(" in ")
        ClassTags.appendShortTag(sb, owner)
        sb.append("}}")
        return sb.toString()
    }
}
