package app.di2;

import dagger.android.AndroidInjector;

/**
 * Injector of a screen or worker that has no injected members: the activity still goes through
 * AndroidInjection, and nothing is set on it.
 */
public final class EmptyInjector implements AndroidInjector<Object> {
    @Override
    public void inject(Object instance) {
    }
}
