/*
 * Maps each stage of the lead-list pipeline for a view model, with kind choosing the stage. Kind 0
 * zips the header and side-index lists into a SectionedList, using MultiTargetHandler as the
 * combiner. Kind 1 pairs a fixed sort-category map with section data to build LeadListData. Any
 * other kind runs a repository action and then re-emits the license entity. The result is typed
 * Any, so callers must know which Single each kind yields.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import app.leadlist.LeadListViewModel as VelriVikViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import leaddata.LeadListData
import io.reactivex.rxjava3.functions.Function
import leadrepository.LeadRetrievalRepository
import leadrepository.RepositoryAction
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class VelriVikMapper(
    @JvmField val viewModel: VelriVikViewModel,
    @JvmField val kind: Int,
) : Function<Any, Any> {
    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                val sortedList = o as List<*>
                // The combiner receives the header list and the side-index list in that order,
                // with the sorted list as its target.
                return Single.zip(
                    VelriVikViewModel.buildHeaderList(viewModel, sortedList, "Name"),
                    VelriVikViewModel.buildSideIndexList(viewModel, sortedList, "Name"),
                    MultiTargetHandler(sortedList, 0)
                )
            }

            1 -> {
                val leadList = o as List<*>
                val map = HashMap<String, String>()
                // Keys are string positions, so "2" maps to the "Org" sort field and "4" to
                // "Rating".
                map.put("0", "Name")
                map.put("1", "Title")
                map.put("2", "Org")
                map.put("3", "State")
                map.put("4", "Rating")
                val just = Single.just(map)
                // The leads go out by name with their sections and side index, and the sort fields.
                val function = Function<HashMap<String, String>, Single<LeadListData>> { categories ->
                    val leads = leadList as List<Lead>
                    // Sections and index are built from the same leads keyed on "Name". The leads
                    // are copied into a mutable list before being stored in LeadListData together
                    // with the categories map.
                    Single.zip(
                        LeadRepository.buildLeadSections(leads, "Name"),
                        LeadRepository.buildSectionIndex(leads, "Name")
                    ) { sections, index -> LeadListData(leads.toMutableList(), sections, "Name", index, categories) }
                }
                // The sections and index are built only when the resulting Single is subscribed.
                return just.flatMap(function)
            }

            else -> {
                val licenseEntity = o as VelriVikLicenseEntity
                val repository = viewModel.repository as LeadRetrievalRepository
                // Runs the repository action for this license; if it throws, the error propagates
                // and the entity is never emitted.
                val action = RepositoryAction(repository, licenseEntity, 0)
                val completable: Completable = io.reactivex.rxjava3.core.Completable.fromAction(action)
                // The same entity is emitted only after the action completes.
                return completable.andThen(Single.just(licenseEntity))
            }
        }
    }
}
