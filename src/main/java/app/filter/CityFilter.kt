/*
 * Offers a city facet for poster presenter searches. c() queries the event's presenters for their
 * city values, sorts them and keeps them in cities; i() builds a list adapter over that list and
 * stores it in e; e() turns a tapped row into a new presenter filter handed to the
 * SearchFilterListener in h. c() must run before i() for the adapter to have rows, and i() before
 * e() so the tapped position can be read.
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

class CityFilter : PosterPresenterFilter() {

    var cities: ArrayList<String>? = null

    override fun i(activity: BaseActivity): ListAdapter {
        return BoothSectionAdapter(R.layout.menu_list_row, activity, cities).also { e = it }
    }

    override fun c(keyword: CharSequence?, loader: TableSyncBase, isOffline: Boolean): List<String> {
        // criteria and criteria2 below are the same object o, so whatever is put here is still set
        // when the city query runs.
        val criteria = o as PresentationSearchCriteria
        criteria.clearCriteria()
        criteria.putParam("appEventID", c as String?)
        keyword?.let { criteria.putHiddenParam("city", it.toString()) }

        val posterPresenterLoader = loader as PosterPresenterLoader

        // Collect the distinct, non-empty cities of this event
        val criteria2 = o as PresentationSearchCriteria
        criteria2.putSessionParam("city", "")
        criteria2.addScheduleCodes("city")
        criteria2.addFieldValue("city")
        criteria2.putParam("appEventID", posterPresenterLoader.conference.eventId)
        criteria2.multiField = true
        val cities = posterPresenterLoader.query(criteria2) as List<PosterPresenterData>

        val result = ArrayList<String>(cities.size)
        for (presenterData in cities) {
            result.add(presenterData.city)
        }

        // Sorted case-insensitively, so "berlin" and "Austin" come out as "Austin", "berlin".
        result.sortWith(String.CASE_INSENSITIVE_ORDER)
        this.cities = result
        return result
    }

    override fun e(activity: BaseActivity, position: Int) {
        // position indexes the adapter that i() stored in e, and the new filter gets c as its
        // second argument.
        val selected = (e as ListAdapterBase).getItem(position) as String
        val filter = ChatUtils.createPosterPresenterFilter("0", c as String?)
        val criteria = PresentationSearchCriteria()
        // A fresh criteria holds no event id or keyword, leaving the city as the only condition.
        criteria.clearCriteria()
        criteria.putParam("city", selected)
        filter.o = criteria
        (h as SearchFilterListener).onFilterSelected(filter)
    }
}
