/*
 * Supplies a lead view model from four upstream providers. get() calls each provider once, from
 * first to fourth, casts each result to the type the chosen constructor expects and builds a new
 * instance on every call. kind, fixed at construction, picks which view model is built.
 */
package galsara;

import app.dispatch3.LeadDataRepositoryHolder;
import app.dispatch3.LeadRepositoryHolder;
import app.dispatch3.LicenseFetchUseCase;
import app.inject.DependencyProvider;
import app.leadlist.LeadListViewModel;

/**
 * The component's factory of two lead view models, chosen by kind: 0 builds GalsaRaViewModel,
 * any other kind LeadListViewModel, each from its four use-case providers, on every call.
 */
public final class LeadViewModelFactory implements DependencyProvider {

    public final DependencyProvider first;
    public final DependencyProvider second;
    public final DependencyProvider third;
    public final DependencyProvider fourth;
    public final int kind;

    public LeadViewModelFactory(DependencyProvider first, DependencyProvider second, DependencyProvider third,
            DependencyProvider fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // A provider that returns another type fails here with a ClassCastException when get()
        // runs. For kind 0 the second provider's result is passed without a cast.
        if (kind == 0) {
            return new GalsaRaViewModel((LeadDataRepositoryHolder) first.get(), second.get(),
                    (LeadDataRepositoryHolder) third.get(), (LeadRepositoryHolder) fourth.get());
        }
        return new LeadListViewModel((LeadRepositoryHolder) first.get(), (LicenseFetchUseCase) second.get(),
                (LeadRepositoryHolder) third.get(), (LeadDataRepositoryHolder) fourth.get());
    }
}
