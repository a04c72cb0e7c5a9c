package matching

import com.twitter.sdk.android.tweetui.StringUtils
import com.velnevio.mydefaultpname.base.SearchFilter
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.todos.TodoData
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.team_members.TeamMember
import java.util.Locale

/**
 * The in-memory text filter of the search lists, picked by kind: 7 filters PosterData rows, 8
 * PresenterData rows, 16 MeetingData rows (title, location, notes, with whom), 17 TeamMember rows,
 * 18 PosterPresenterData rows, 27 TodoData rows (title, notes, completion notes, date, time). An item
 * is kept when one of its text fields contains the typed text, ignoring case under the default
 * locale. When the text fails the StringUtils.isNotEmpty check the list is
 * returned unchanged.
 *
 * [option] is the screen's second argument (false at every caller); no branch reads it.
 */
class ListFilter(val kind: Int, val option: Boolean) : SearchFilter {

    override fun filter(items: MutableList<Any?>, constraint: CharSequence?): MutableList<Any?> {
        if (!StringUtils.isNotEmpty(constraint)) {
            return items
        }
        val query = constraint.toString().lowercase(Locale.getDefault())
        val matches = ArrayList<Any?>(items.size)
        for (item in items) {
            if (fieldsOf(item).any { it != null && it.lowercase(Locale.getDefault()).contains(query) }) {
                matches.add(item)
            }
        }
        return matches
    }

    private fun fieldsOf(item: Any?): Array<String?> =
        when (kind) {
            7 -> {
                val poster = item as PosterData
                arrayOf(
                    poster.posterTitle,
                    poster.posterNumber,
                    poster.posterAuthorList,
                    poster.posterKeywords,
                    poster.posterPresenterName,
                    poster.posterPresenterOrganization,
                    poster.posterSessionName,
                    poster.topic,
                    poster.posterTrack,
                )
            }
            8 -> {
                val presenter = item as PresenterData
                arrayOf(
                    presenter.fulln,
                    presenter.org,
                    presenter.pos,
                    presenter.cred,
                    presenter.city,
                    presenter.state,
                    presenter.country,
                )
            }
            16 -> {
                val meeting = item as MeetingData
                arrayOf(
                    meeting.title,
                    meeting.location,
                    meeting.notes,
                    meeting.scheduleWith,
                )
            }
            27 -> {
                val todo = item as TodoData
                arrayOf(
                    todo.title,
                    todo.notes,
                    todo.completionNotes,
                    todo.date,
                    todo.time,
                )
            }
            17 -> {
                val member = item as TeamMember
                arrayOf(
                    member.firstName,
                    member.lastName,
                    member.organization,
                    member.position,
                    member.teamMemberType,
                )
            }
            18 -> {
                val presenter = item as PosterPresenterData
                arrayOf(
                    presenter.fulln,
                    presenter.org,
                    presenter.pos,
                    presenter.cityState,
                    presenter.country,
                )
            }
            else -> throw IllegalArgumentException("ListFilter kind $kind")
        }
}
