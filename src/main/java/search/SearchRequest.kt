package search

import androidx.core.view.TableSyncBase
import com.twitter.sdk.android.tweetui.StringUtils
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria

/**
 * One text search of a section of the universal search, over the rows of [dao] of the event
 * [eventId]: [kind] 20 = exhibitors (BoothData: name and descriptions, as the exhibitor list),
 * 7 = attendees (AttendeeData: name, company and location, deleted ones left out, by last name, as
 * the attendee search). [bookmarkedOnly] keeps only bookmarked rows. Blank [query] lists them all.
 */
class SearchRequest(val kind: Int, val bookmarkedOnly: Boolean) {
    var criteria: PresentationSearchCriteria? = null
    var dao: TableSyncBase? = null
    var eventId: String? = null
    var query: String? = null

    fun fetch(): List<*> {
        val search = criteria ?: PresentationSearchCriteria()
        search.putParam("appEventID", eventId)
        if (bookmarkedOnly) {
            search.putParam("bookmarked", "1")
        }
        val text = query
        if (kind == 20) {
            search.putParam("isExhibitor", "1")
            if (StringUtils.isNotEmpty(text)) {
                search.putFieldParam("companyName", text)
                search.putFieldParam("companyDescriptionLong", text)
                search.putFieldParam("companyDescriptionShort", text)
            }
            search.putSessionParam("companyName", "")
        } else {
            if (StringUtils.isNotEmpty(text)) {
                for (column in arrayOf("firstName", "lastName", "company", "city", "state", "country")) {
                    search.putFieldParam(column, text)
                }
            }
            search.date = "lastName COLLATE NOCASE"
            search.putSessionParam("lastName", "")
            search.putSessionParam("firstName", "")
            search.putSessionParam("status", "Deleted")
        }
        return dao?.query(search) ?: ArrayList<Any>()
    }
}
