package app.dispatch3;

import app.core.CoreServices;
import app.di.ServiceProvider;
import app.inject.DependencyProvider;

/**
 * Builds one of several object types from a shared CoreServices source, chosen by kind.
 */
public final class ProviderFactory implements DependencyProvider {
    public final ServiceProvider delegate;
    public final int kind;

    /**
     * Kind is fixed at construction, so each instance always builds the same type and constructor
     * argument.
     */
    public ProviderFactory(ServiceProvider provider, int kind) {
        this.kind = kind;
        this.delegate = provider;
    }

    @Override
    public Object get() {
        // Each call asks the delegate for services again and returns a new object, so nothing is
        // cached here.
        switch (this.kind) {
            case 0: {
                CoreServices services = (CoreServices) this.delegate.get();
                // The second constructor argument differs across cases, for example ordinals 0
                // through 6 for ProviderFactory_Ordinal. Changing the kind numbering changes which
                // one a caller gets.
                return new ProviderFactory_Ordinal(services, 0);
            }
            case 1: {
                CoreServices services = (CoreServices) this.delegate.get();
                // BiosListFragment uses arguments 0, 1, 2, 4 and 5 across the cases; no case
                // passes 3.
                return new BiosListFragment(services, 0);
            }
            case 2: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new PendingPlayListener(services, 0);
            }
            case 3: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new ProviderFactory_Ordinal(services, 1);
            }
            case 4: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new BiosListFragment(services, 1);
            }
            case 5: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new ProviderFactory_Ordinal(services, 2);
            }
            case 6: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new PendingPlayListener(services, 1);
            }
            case 7: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new ProviderFactory_Ordinal(services, 3);
            }
            case 8: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new PendingPlayListener(services, 2);
            }
            case 9: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new BiosListFragment(services, 2);
            }
            case 10: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new PendingPlayListener(services, 3);
            }
            case 11: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new ProviderFactory_Ordinal(services, 4);
            }
            case 12: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new PendingPlayListener(services, 4);
            }
            case 13: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new ProviderFactory_Ordinal(services, 5);
            }
            case 14: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new BiosListFragment(services, 4);
            }
            case 15: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new PendingPlayListener(services, 5);
            }
            case 16: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new BiosListFragment(services, 5);
            }
            case 17: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new PendingPlayListener(services, 6);
            }
            case 18: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new ProviderFactory_Ordinal(services, 6);
            }
            // Any kind other than 0 through 18, negative values included, lands here and builds
            // PendingPlayListener with argument 7 instead of failing.
            default: {
                CoreServices services = (CoreServices) this.delegate.get();
                return new PendingPlayListener(services, 7);
            }
        }
    }
}
