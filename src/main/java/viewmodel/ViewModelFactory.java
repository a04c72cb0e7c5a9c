/*
 * Builds view models from javax.inject providers keyed by class: create first looks up the exact
 * requested class, then any registered subclass of it, and throws IllegalArgumentException when
 * neither is found.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

/**
 * Makes the view models from the providers registered for their classes.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final Map<?, ?> providers;

    public ViewModelFactory(Map<?, ?> providers) {
        this.providers = providers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Object provider = providers.get(modelClass);
        if (provider == null) {
            for (Map.Entry<?, ?> entry : providers.entrySet()) {
                // A key that is a subclass of the requested class also matches; if several do, the
                // map's iteration order picks the one used.
                if (entry.getKey() instanceof Class && modelClass.isAssignableFrom((Class<?>) entry.getKey())) {
                    provider = entry.getValue();
                    break;
                }
            }
        }
        if (provider == null) {
            throw new IllegalArgumentException("No view model registered for " + modelClass);
        }
        // The cast throws ClassCastException if the provider returns an object that is not a
        // modelClass.
        return modelClass.cast(((Provider<?>) provider).get());
    }
}
