/*
 * Builds one of three lead-related objects from a LeadRepository, chosen by kind. Each get() asks
 * the delegate for the repository again and constructs a new object with a kind-specific second
 * argument. The kind numbers thus act as a fixed lookup table that callers such as
 * CompositeFactory rely on when casting the result.
 */
package app.dispatch3;

import app.velrivik.LeadRepository;
import app.di.ServiceProvider;
import app.inject.DependencyProvider;

public final class ProviderFactory implements DependencyProvider {
    /**
     * Its get() result is cast to LeadRepository in every case, so any other value throws
     * ClassCastException.
     */
    public final ServiceProvider delegate;
    /**
     * Fixed at construction; selects the case in get().
     */
    public final int kind;

    public ProviderFactory(ServiceProvider provider, int kind) {
        this.kind = kind;
        this.delegate = provider;
    }

    @Override
    public Object get() {
        // Kind to product: LeadRepositoryHolder with 0 to 6 at kinds 0, 3, 5, 7, 11, 13 and 18.
        // LeadDataRepositoryHolder with 0 to 6 at kinds 2, 6, 8, 10, 12, 15 and 17.
        // LicenseFetchUseCase with 0, 1, 2, 4 and 5 at kinds 1, 4, 9, 14 and 16.
        switch (this.kind) {
            case 0: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                // The second constructor argument differs across cases, for example ordinals 0
                // through 6 for LeadRepositoryHolder. Changing the kind numbering changes which
                // one a caller gets.
                return new LeadRepositoryHolder(services, 0);
            }
            case 1: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                // LicenseFetchUseCase uses arguments 0, 1, 2, 4 and 5 across the cases; no case
                // passes 3.
                return new LicenseFetchUseCase(services, 0);
            }
            // Example: kind 2 gives new LeadDataRepositoryHolder(repository, 0), the type
            // CompositeFactory kind 1 and its default case read from their primary provider.
            case 2: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadDataRepositoryHolder(services, 0);
            }
            case 3: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadRepositoryHolder(services, 1);
            }
            case 4: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LicenseFetchUseCase(services, 1);
            }
            case 5: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadRepositoryHolder(services, 2);
            }
            case 6: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadDataRepositoryHolder(services, 1);
            }
            case 7: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadRepositoryHolder(services, 3);
            }
            case 8: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadDataRepositoryHolder(services, 2);
            }
            case 9: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                // Kinds 1 and 4 give the same class with 0 or 1. Any of these satisfies
                // CompositeFactory's LicenseFetchUseCase cast on a ProviderFactory secondary.
                return new LicenseFetchUseCase(services, 2);
            }
            case 10: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadDataRepositoryHolder(services, 3);
            }
            case 11: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadRepositoryHolder(services, 4);
            }
            case 12: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadDataRepositoryHolder(services, 4);
            }
            case 13: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadRepositoryHolder(services, 5);
            }
            case 14: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LicenseFetchUseCase(services, 4);
            }
            case 15: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadDataRepositoryHolder(services, 5);
            }
            case 16: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LicenseFetchUseCase(services, 5);
            }
            case 17: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadDataRepositoryHolder(services, 6);
            }
            case 18: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadRepositoryHolder(services, 6);
            }
            // Any kind other than 0 through 18, negative values included, lands here and builds
            // LeadDataRepositoryHolder with argument 7 instead of failing.
            default: {
                LeadRepository services = (LeadRepository) this.delegate.get();
                return new LeadDataRepositoryHolder(services, 7);
            }
        }
    }
}
