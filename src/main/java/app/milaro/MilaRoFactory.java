/*
 * Assembles a MilaRoViewModel by asking each of three providers for one object and casting it to
 * the type the view model's constructor takes.
 */
package app.milaro;

import app.dispatch3.LeadDataRepositoryHolder;
import app.dispatch3.LicenseFetchUseCase;
import app.inject.DependencyProvider;

/**
 * The component's factory of MilaRoViewModel: a new view model from its three use-case providers
 * on every call.
 */
public final class MilaRoFactory implements DependencyProvider {

    public final DependencyProvider saveLeadRatings;
    public final DependencyProvider updateNotes;
    public final DependencyProvider getMilaRoData;

    public MilaRoFactory(DependencyProvider saveLeadRatings, DependencyProvider updateNotes, DependencyProvider getMilaRoData) {
        this.saveLeadRatings = saveLeadRatings;
        this.updateNotes = updateNotes;
        this.getMilaRoData = getMilaRoData;
    }

    @Override
    public Object get() {
        // The first and third providers must yield a LicenseFetchUseCase and the second a
        // LeadDataRepositoryHolder, or the cast throws ClassCastException; this factory keeps no
        // view model between calls.
        return new MilaRoViewModel((LicenseFetchUseCase) saveLeadRatings.get(), (LeadDataRepositoryHolder) updateNotes.get(),
                (LicenseFetchUseCase) getMilaRoData.get());
    }
}
