/*
 * Works like the city facet, but the field is chosen by type: country for 0, org for 1 and state
 * for any other value. c() queries the event's presenters for that field, sorts the values and
 * keeps them in values; i() wraps values in a BoothSectionAdapter stored in e; e() reads the
 * tapped value from that adapter and hands a new presenter filter restricted to it to the
 * SearchFilterListener in h. The branches of each method differ only in the field key, so a change
 * in one branch needs matching changes in the other two to keep the facets alike.
 */
package app.filter

import android.widget.ListAdapter
import androidx.core.view.TableSyncBase
import app.adapters.BoothSectionAdapter
import app.adapters.ListAdapterBase
import app.routing.SearchFilterListener
import app.util2.ChatUtils
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presenters.PosterPresenterLoader
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

// type 0: country, 1: presenter organization, anything else: state
class FacetFilter(val type: Int) : PosterPresenterFilter() {

    /**
     * Null until c() runs, so an adapter built by i() before then receives null.
     */
    var values: ArrayList<String>? = null

    override fun i(activity: BaseActivity): ListAdapter {
        // Every branch builds the same adapter over values; type matters only in c() and e().
        when (type) {
            0 -> {
                val values1 = BoothSectionAdapter(R.layout.menu_list_row, activity, values).also { e = it }
                return values1
            }
            1 -> {
                val values1 = BoothSectionAdapter(R.layout.menu_list_row, activity, values).also { e = it }
                return values1
            }
            else -> {
                val values1 = BoothSectionAdapter(R.layout.menu_list_row, activity, values).also { e = it }
                return values1
            }
        }
    }

    /**
     * Returns false for every type.
     */
    override fun b(): Boolean {
        when (type) {
            0 -> return false
            1 -> return false
        }
        return false
    }

    override fun c(keyword: CharSequence?, loader: TableSyncBase, isOffline: Boolean): List<String> {
        when (type) {
            0 -> {
                // Country branch: o gets c as appEventID and the keyword as a hidden "country"
                // parameter; criteria2 is the same object, so those settings remain when the
                // listing settings are added.
                val criteria = o as PresentationSearchCriteria
                criteria.clearCriteria()
                criteria.putParam("appEventID", c as String?)
                keyword?.let { criteria.putHiddenParam("country", it.toString()) }

                val posterPresenterLoader = loader as PosterPresenterLoader
                val criteria2 = o as PresentationSearchCriteria
                criteria2.putSessionParam("country", "")
                criteria2.addScheduleCodes("country")
                criteria2.addFieldValue("country")
                criteria2.putParam("appEventID", posterPresenterLoader.conference.eventId)
                criteria2.multiField = true
                val posterPresenter = posterPresenterLoader.query(criteria2) as List<PosterPresenterData>

                // One entry per returned presenter, then sorted case-insensitively, so "germany"
                // and "France" come out as "France", "germany".
                val result = java.util.ArrayList<String>(posterPresenter.size)
                for (presenterData in posterPresenter) {
                    result.add(presenterData.country)
                }

                result.sortWith(String.CASE_INSENSITIVE_ORDER)
                // Stored for i(), whose adapter e() later reads by position.
                values = result
                return result
            }
            1 -> {
                val criteria = o as PresentationSearchCriteria
                criteria.clearCriteria()
                criteria.putParam("appEventID", c as String?)
                // Organization branch: the key "org" is used for the hidden keyword and the
                // session, schedule and field settings, and presenterData.org is read from the
                // results.
                keyword?.let { criteria.putHiddenParam("org", it.toString()) }

                val posterPresenterLoader = loader as PosterPresenterLoader
                val criteria2 = o as PresentationSearchCriteria
                criteria2.putSessionParam("org", "")
                criteria2.addScheduleCodes("org")
                criteria2.addFieldValue("org")
                criteria2.putParam("appEventID", posterPresenterLoader.conference.eventId)
                criteria2.multiField = true
                val posterPresenter = posterPresenterLoader.query(criteria2) as List<PosterPresenterData>

                val result = java.util.ArrayList<String>(posterPresenter.size)
                for (presenterData in posterPresenter) {
                    result.add(presenterData.org)
                }

                result.sortWith(String.CASE_INSENSITIVE_ORDER)
                values = result
                return result
            }
            else -> {
                val criteria = o as PresentationSearchCriteria
                criteria.clearCriteria()
                criteria.putParam("appEventID", c as String?)
                // Any type other than 0 or 1, including negative values, lands here and works on
                // "state".
                keyword?.let { criteria.putHiddenParam("state", it.toString()) }

                val posterPresenterLoader = loader as PosterPresenterLoader
                val criteria2 = o as PresentationSearchCriteria
                criteria2.putSessionParam("state", "")
                criteria2.addScheduleCodes("state")
                criteria2.addFieldValue("state")
                criteria2.putParam("appEventID", posterPresenterLoader.conference.eventId)
                criteria2.multiField = true
                val posterPresenter = posterPresenterLoader.query(criteria2) as List<PosterPresenterData>

                val result = java.util.ArrayList<String>(posterPresenter.size)
                for (presenterData in posterPresenter) {
                    result.add(presenterData.state)
                }

                result.sortWith(String.CASE_INSENSITIVE_ORDER)
                values = result
                return result
            }
        }
    }

    override fun e(activity: BaseActivity, position: Int) {
        when (type) {
            0 -> {
                // position must be a valid index into the adapter built by i(); the filter created
                // with "0" and c then gets a criteria holding only the country.
                val selected = (e as ListAdapterBase).getItem(position) as String
                val filter = ChatUtils.createPosterPresenterFilter("0", c as String?)
                val criteria = PresentationSearchCriteria()
                // A fresh query without the event id and keyword so the country alone filters the
                // results.
                criteria.clearCriteria()
                criteria.putParam("country", selected)
                filter.o = criteria
                (h as SearchFilterListener).onFilterSelected(filter)
                return
            }
            1 -> {
                // Reads the tapped organization from the adapter built by i(), so i() must have
                // run first.
                val selected = (e as ListAdapterBase).getItem(position) as String
                val filter = ChatUtils.createPosterPresenterFilter("0", c as String?)
                // A fresh query so that only the organization is filtered on
                val criteria = PresentationSearchCriteria()
                criteria.putParam("org", selected)
                filter.o = criteria
                (h as SearchFilterListener).onFilterSelected(filter)
                return
            }
            else -> {
                // Mirrors the country branch with the key "state"; assigning filter.o replaces
                // whatever criteria the created filter came with.
                val selected = (e as ListAdapterBase).getItem(position) as String
                val filter = ChatUtils.createPosterPresenterFilter("0", c as String?)
                val criteria = PresentationSearchCriteria()
                criteria.clearCriteria()
                criteria.putParam("state", selected)
                filter.o = criteria
                (h as SearchFilterListener).onFilterSelected(filter)
                return
            }
        }
    }
}
