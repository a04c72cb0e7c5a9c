/*
 * Builds a view model or use case from two other providers, choosing the product by kind. Each
 * get() asks primary and then secondary for a value and passes both to one constructor. The
 * providers given must therefore match the casts of the chosen kind, or get() throws
 * ClassCastException.
 */
package app.dispatch3;

import app.adapter.RepositoryAdapter;

import leadscanner.LeadScannerViewModel;

import app.velrivik.LeadRepository;

import app.di.ServiceProvider;

import app.factory.FactoryProvider;

import app.home.listeners.BoothVisitedChangeEvent;

import leadquestions.LeadQuestionsViewModel;

import app.inject.DependencyProvider;

import dravirio.DraviRioViewModel;

public final class CompositeFactory implements DependencyProvider {
    public final DependencyProvider primary;
    public final DependencyProvider secondary;
    public final int kind;

    public CompositeFactory(DependencyProvider factory, DependencyProvider base, int kind) {
        this.kind = kind;
        this.primary = factory;
        this.secondary = base;
    }

    @Override
    public Object get() {
        // Kind 0 needs a ServiceProvider yielding a LeadRepository and a FactoryProvider yielding
        // a RepositoryAdapter. Kinds 1 to 3 need two ProviderFactory instances.
        switch (this.kind) {
            case 0: {
                LeadRepository services = (LeadRepository) ((ServiceProvider) this.primary).get();
                RepositoryAdapter injector = (RepositoryAdapter) ((FactoryProvider) this.secondary).get();
                return new LicenseFetchUseCase(services, injector);
            }
            case 1: {
                // Example: a primary ProviderFactory of kind 2 yields a LeadDataRepositoryHolder,
                // and a secondary of kind 1 yields a LicenseFetchUseCase, which satisfies these
                // casts.
                LeadDataRepositoryHolder listener = (LeadDataRepositoryHolder) ((ProviderFactory) this.primary).get();
                LicenseFetchUseCase fragment = (LicenseFetchUseCase) ((ProviderFactory) this.secondary).get();
                return new BoothVisitedChangeEvent(listener, fragment);
            }
            case 2: {
                LeadRepositoryHolder ordinal = (LeadRepositoryHolder) ((ProviderFactory) this.primary).get();
                LeadDataRepositoryHolder onNextListenerFactory = (LeadDataRepositoryHolder) ((ProviderFactory) this.secondary).get();
                return new DraviRioViewModel(ordinal, onNextListenerFactory);
            }
            case 3: {
                // Both casts are to LeadRepositoryHolder, so both providers can be ProviderFactory
                // kinds such as 0 and 3.
                LeadRepositoryHolder ordinal = (LeadRepositoryHolder) ((ProviderFactory) this.primary).get();
                LeadRepositoryHolder ordinal2 = (LeadRepositoryHolder) ((ProviderFactory) this.secondary).get();
                return new LeadQuestionsViewModel(ordinal, ordinal2);
            }
            // Any kind beyond 3 lands here. The secondary must be another CompositeFactory whose
            // own get() returns a LicenseFetchUseCase, for example one built with kind 0.
            default: {
                LeadDataRepositoryHolder listener = (LeadDataRepositoryHolder) ((ProviderFactory) this.primary).get();
                LicenseFetchUseCase fragment = (LicenseFetchUseCase) ((CompositeFactory) this.secondary).get();
                return new LeadScannerViewModel(listener, fragment);
            }
        }
    }
}
