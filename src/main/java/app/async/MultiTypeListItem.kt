/*
 * Wraps one record of several kinds (poster, presenter, attendee, booth, document, team member,
 * staff and others) in a single ListItem and answers the list's display questions for it by
 * switching on the integer type code. Each override casts item to the class that its type implies,
 * so type and item must agree, or the first cast throws. Inherited flags choose between variants,
 * such as which key a poster groups under. For several kinds, toggling a bookmark reloads the row
 * through a DAO, flips it and writes it back; for posters it also stores a SyncData record and
 * starts a sync.
 */
package app.async

import android.text.format.Formatter
import android.view.View
import app.database2.EventDatabaseHelper
import app.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.whoswho.WhoBookmarkTask
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.Presenter
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.twitter.sdk.android.tweetui.StringUtils
import io.getstream.chat.android.ui.utils.recordException
import listitems.ListItem
import strings.StringJoinHelper
import java.io.Serializable
import java.sql.SQLException

/** A list item that adapts to several kinds of objects; [type] tells which kind [item] holds. */

class MultiTypeListItem : ListItem {

    /**
     * The wrapped record. It is null in template items made by the three-argument constructor
     * until wrap builds a filled copy. Every type-specific branch casts it without a null check.
     */
    @JvmField
    var item: Any? = null

    /**
     * One of the companion-object codes. It is fixed at construction, and every override uses it
     * to choose how item is read.
     */
    @JvmField
    val type: Int

    /**
     * General constructor. Nothing here checks that the class of data matches type, so the caller
     * must keep them consistent.
     */
    constructor(data: Serializable?, conference: Conference?, flag: Int, type: Int) : super(flag, conference) {
        this.type = type
        item = data
    }

    /**
     * Typed shortcut that fixes type to POSTER_PRESENTER, so the data and the code cannot
     * disagree.
     */
    constructor(posterPresenterData: PosterPresenterData, conference: Conference, flag: Int) : super(flag, conference) {
        type = POSTER_PRESENTER
        item = posterPresenterData
    }

    /**
     * Builds a template with no item. Its type-specific overrides must not run before wrap,
     * because their casts would throw on the null item.
     */
    constructor(conference: Conference?, flag: Int, itemDataType: Int) : super(flag, conference) {
        type = itemDataType
    }

    /**
     * A template item (made without data) wraps each raw row of its type into an item of its own.
     */
    override fun wrap(result: Any?): ListItem {
        // The copy keeps this template's conference, flags and type, so every row wrapped by one
        // template shares the same settings. A result that is not Serializable fails the cast.
        return MultiTypeListItem(result as Serializable?, conference, flags, type)
    }

    private fun reservedSlotOne() {

    }

    private fun reservedSlotTwo() {

    }

    private fun reservedSlotThree() {

    }

    // ListItem Methods
    override fun getAuthorText(): String? {
        // Chooses the author line by type. The else branch treats every other code, including any
        // value not listed, as WhoData.
        return when (type) {
            POSTER_PRESENTER -> {
                val data = item as PosterPresenterData
                // The last name comes first, joined to the first name by the helper with a comma
                // separator.
                StringJoinHelper.join(data.ln, ", ", data.fn)
            }
            BOOTH_DATA -> (item as BoothData).getCompanyDisplayName(false)

            ATTENDEE_DATA -> {
                val attendeeData = item as AttendeeData
                "${attendeeData.lastName}, ${attendeeData.firstName}"
            }


            INVISIBLE_LINE -> (item as MoreInfoElement).title

            BOOTH_STAFF_ITEM -> {
                val staff = item as BoothStaffItem
                // When either part is empty, the comma is dropped and the parts are concatenated.
                // For example, last name "Lee" with an empty first name gives "Lee" rather than
                // "Lee, ".
                if (staff.lastName == "" || staff.firstName == "") {
                    "${staff.lastName}${staff.firstName}"
                } else {
                    "${staff.lastName}, ${staff.firstName}"
                }
            }

            TEAM_MEMBER -> {
                val data = item as TeamMember
                "${data.lastName}, ${data.firstName}"
            }

            PRESENTATION -> {
                val pres = item as Presentation
                val title = pres.presentationData!!.title
                // The session number is prefixed in parentheses unless it is blank or exactly "0".
                // Number "12" with title "Intro" gives "(12) Intro", while number "0" gives just
                // "Intro". presentationData must be non-null, or the !! throws.
                if (StringUtils.hasText(pres.presentationData!!.sessionNumber) && pres.presentationData!!.sessionNumber != "0") {
                    "(${pres.presentationData!!.sessionNumber}) ${pres.presentationData!!.title}"
                } else
                    title
            }

            POSTER -> {
                val pdata = item as PosterData
                // Flag 32768 is tested before 2048, so when both are set the numbered title wins
                // over the presenter name.
                when {
                    hasFlag(32768) -> {
                        if (StringUtils.hasText(pdata.posterNumber)) {
                            "(${pdata.posterNumber}) ${pdata.posterTitle}"
                        } else {
                            pdata.posterTitle
                        }
                    }
                    hasFlag(2048) ->
                        "${pdata.posterPresenterLastname}, ${pdata.posterPresenterFirstName}"
                    else ->
                        pdata.posterTitle
                }
            }

            POSTER_BOOKMARK_ITEM ->
                if (hasFlag(1024)) {
                    val data = (item as PosterBookmarkItem).poster
                    "${data.posterPresenterLastname}, ${data.posterPresenterFirstName}"
                } else {
                    val data = (item as PosterBookmarkItem).poster
                    "${data.posterPresenterLastname}, ${data.posterPresenterFirstName}"
                }

            DOCUMENT_BOOKMARK_ITEM -> (item as DocumentData).shortTitle

            PRESENTER_DATA -> (item as Presenter).presenterData.fulln2

            else -> {
                val data = item as WhoData
                "${data.whoLN}, ${data.whoFN}"
            }
        }
    }

    override fun getDetailText(): String? {
        return when (type) {
            POSTER -> {
                // Turns the poster's byte count into a formatted size string, using the
                // application instance as the context.
                Formatter.formatFileSize(BelraRoApplication.instance, (item as PosterData).filesize)
            }
            // These types return empty strings rather than null, which blanks the detail instead
            // of deferring to the parent.
            POSTER_PRESENTER -> ""
            INVISIBLE_LINE -> ""
            else -> super.getDetailText()
        }
    }

    override fun getIconVisibilityFlag(): Int {
        // INVISIBLE keeps the icon's space in the layout while GONE removes it. Several types keep
        // that space only when flag 33554432 is set.
        return when (type) {

            BOOTH_STAFF_ITEM -> {
                val staffItem = (item as BoothStaffItem)
                // A staff row keeps the icon space only when the flag is set and a photo location
                // has text. Otherwise the icon collapses.
                if (hasFlag(33554432)
                        && StringUtils.hasText(staffItem.photoLocation))
                    View.INVISIBLE
                else
                    View.GONE
            }

            BOOTH_DATA ->
                when {
                    // Flag 67108864 is checked before hasLogo, so it hides the logo even for
                    // booths that have one. A booth without a logo keeps the empty space.
                    hasFlag(67108864) -> View.GONE
                    (item as BoothData).hasLogo() -> View.VISIBLE
                    else -> View.INVISIBLE
                }

            POSTER -> {
                if ((item as PosterData).bmpExists())
                    View.VISIBLE
                else
                    View.GONE
            }

            POSTER_BOOKMARK_ITEM -> {
                if (hasFlag(33554432))
                    View.INVISIBLE
                else
                    View.GONE
            }

            // Visibility depends on photoUrl alone. A photoUrl made only of spaces is not empty,
            // so it still counts as present.
            POSTER_PRESENTER -> if ((item as PosterPresenterData).photoUrl.isEmpty()) View.GONE else View.VISIBLE

            INVISIBLE_LINE -> View.GONE

            PRESENTER_DATA, WHO_DATA -> {
                if (hasFlag(33554432))
                    View.INVISIBLE
                else
                    View.GONE
            }

            else -> super.getIconVisibilityFlag()
        }
    }

    override fun getSpannableTitle(): CharSequence? {
        return when (type) {
            POSTER -> {
                val data = item as PosterData
                // A poster's title is just its number, or an empty string when the number has no
                // text.
                if (StringUtils.hasText(data.number)) {
                    data.number
                } else {
                    ""
                }
            }

            POSTER_PRESENTER -> ""
            // Returns null here, where most other INVISIBLE_LINE answers in this class return an
            // empty string.
            INVISIBLE_LINE -> null
            else -> super.getSpannableTitle()
        }
    }

    override fun getStatusText(): String? {
        if (type == ATTENDEE_DATA) {
            // An attendee's company appears as the status only when flag 1073741824 is set.
            // Without that flag, attendees return null instead of falling through to the parent.
            return if (hasFlag(1073741824))
                (item as AttendeeData).company
            else
                null
        } else if (type == INVISIBLE_LINE) {
            return ""
        }
        return super.getStatusText()
    }

    override fun getSubtitle(): String? {
        return if (type == INVISIBLE_LINE) {
            ""
        } else {
            super.getSubtitle()
        }
    }

    override fun getTimestampText(): String? {
        return if (type == INVISIBLE_LINE) {
            ""
        } else super.getTimestampText()
    }

    override fun hasDetail(): Boolean {
        return when (type) {
            INVISIBLE_LINE -> false
            else -> super.hasDetail()
        }
    }

    override fun hasExtraContent(): Boolean {
        return when (type) {
            INVISIBLE_LINE -> false
            else -> super.hasExtraContent()
        }
    }

    override fun hasFooter(): Boolean {
        return when (type) {
            // A poster shows a footer exactly when it has audio.
            POSTER -> (item as PosterData).hasAudio()
            else -> super.hasFooter()
        }
    }

    override fun isAttendeeItem(): Boolean {
        return when (type) {
            // Uses the same rule as the booth branch of getIconVisibilityFlag: a booth counts only
            // when it has a logo and flag 67108864 is clear.
            BOOTH_DATA -> (item as BoothData).hasLogo() && !hasFlag(67108864)

            BOOTH_STAFF_ITEM -> true

            POSTER -> (item as PosterData).bmpExists()

            POSTER_BOOKMARK_ITEM -> StringUtils.hasText((item as PosterBookmarkItem).poster.presenterPhotoFileName)

            POSTER_PRESENTER -> true

            TEAM_MEMBER -> StringUtils.hasText((item as TeamMember).photo)

            PRESENTER_DATA -> {
                // For presenters, getImageUrl returns a fixed path followed by the file name, so
                // the text check passes whenever that path is returned. Flag 33554432 therefore
                // decides the result.
                hasFlag(33554432) && StringUtils.hasText(getImageUrl())
            }

            WHO_DATA -> StringUtils.hasText((item as WhoData).whoPhoto)

            else -> super.isAttendeeItem()
        }
    }

    override fun isAttendeeType(): Boolean {
        return when (type) {
            INVISIBLE_LINE -> false
            // Attendees count as the attendee type only with flag 1073741824, the same flag that
            // turns on their company status line.
            ATTENDEE_DATA -> hasFlag(1073741824)
            else -> super.isAttendeeType()
        }
    }

    override fun isHeader(): Boolean {
        return when (type) {
            INVISIBLE_LINE -> false

            POSTER -> {
                val pd = item as PosterData
                // A poster is a header only when flag 134217728 is set and it has a number or
                // audio. If either condition fails, it returns false without consulting the
                // parent.
                hasFlag(134217728) && (StringUtils.hasText(pd.number) || pd.hasAudio())
            }
            else -> super.isHeader()
        }
    }

    override fun isPosterItem(): Boolean {
        return when (type) {
            // For posters, the answer comes from flag 268435456 alone.
            POSTER -> hasFlag(268435456)

            POSTER_PRESENTER -> false

            else -> super.isPosterItem()
        }
    }

    override fun getPrimaryTitle(): String? {
        return when (type) {
            INVISIBLE_LINE -> null
            else -> super.getPrimaryTitle()
        }
    }

    override fun getSecondaryTitle(): String? {
        return when (type) {
            INVISIBLE_LINE -> null
            else -> super.getSecondaryTitle()
        }
    }

    override fun getHeaderText(): String? {
        // Returns the section key for each type. Several branches return null when the name they
        // need is blank.
        return when (type) {
            // Takes the first character of the upper-cased last name; an empty last name yields
            // no header.
            ATTENDEE_DATA -> (item as AttendeeData).lastName.uppercase().firstOrNull()?.toString()

            BOOTH_DATA -> (item as BoothData).sponsorLevelLabel

            POSTER -> {
                val pd = item as PosterData
                when {
                    // Flags are tested in the order 16, 2, 4, 8, 32, and the first one set
                    // decides. So a poster with both 16 and 2 groups by presenter initial.
                    hasFlag(16) -> {
                        if (StringUtils.hasText(pd.posterPresenterLastname)) {
                            // The initial keeps its original case, unlike the WHO_DATA branch,
                            // which upper-cases it.
                            pd.posterPresenterLastname.substring(0, 1)
                        } else
                            null
                    }
                    hasFlag(2) -> {
                        // Groups by the poster date and start time, joined by one space.
                        pd.posterDate + " " + pd.startTime
                    }
                    hasFlag(4) -> {
                        // An empty sort title gives an empty key, which is grouped under "@".
                        val s = pd.posterTitleSorting.take(1).uppercase()
                        // Only initials from A to Z form their own group. A title such as "3D
                        // Imaging" gives "3", which fails the range test and goes under "@". So
                        // does an upper-cased accented letter, which sorts above 'Z'.
                        if (s.isNotEmpty() && s[0] <= 'Z' && s[0] >= 'A') {
                            s
                        } else
                            "@"
                    }
                    hasFlag(8) -> pd.posterTrack
                    hasFlag(32) -> {
                        val hour = "${pd.startTime} - ${pd.endTime}"
                        // When both times are empty, the string is exactly " - " and the row is
                        // grouped under "@". With only a start time such as "9:00", the key is
                        // "9:00 - ".
                        if (" - " == hour) {
                            "@"
                        } else {
                            hour
                        }
                    }
                    else -> null
                }
            }

            DOCUMENT_BOOKMARK_ITEM -> (item as DocumentData).group

            POSTER_BOOKMARK_ITEM -> {
                val bmItem = item as PosterBookmarkItem

                // For bookmark items, flag 2 selects the presenter initial, whereas for POSTER the
                // same flag selects date and time.
                if (hasFlag(2) && StringUtils.hasText(bmItem.poster.posterPresenterLastname)) {
                    bmItem.poster.posterPresenterLastname.substring(0, 1)
                } else {
                    null
                }
            }

            POSTER_PRESENTER -> {
                (item as PosterPresenterData).ln.firstOrNull()?.toString()
            }

            // A constant non-null key, so every INVISIBLE_LINE row reports the same header.
            INVISIBLE_LINE -> "yes"

            WHO_DATA -> {
                val data = item as WhoData
                // hasText guards the substring call, which would throw on an empty name.
                if (StringUtils.hasText(data.whoLN)) data.whoLN.substring(0, 1).uppercase() else null
            }

            else -> super.getHeaderText()
        }
    }

    override fun getImageUrl(): String? {
        return when (type) {
            POSTER_BOOKMARK_ITEM -> (item as PosterBookmarkItem).presenterPhotoUrl
            // The thumbnail size is read from string resources through the application instance.
            POSTER -> (item as PosterData).getThumbnailURL(BelraRoApplication.instance.resources.getString(R.string.thumbnail_poster_size))
            // Appends the stored file name to a fixed photo path, so this type never returns null.
            PRESENTER_DATA -> "http://photos.example/Uploads/photos/" + (item as Presenter).presenterPhotoFileName
            INVISIBLE_LINE -> ""
            BOOTH_STAFF_ITEM -> (item as BoothStaffItem).photoLocation
            BOOTH_DATA -> (item as BoothData).getBitmapURL()
            TEAM_MEMBER -> (item as TeamMember).photo
            POSTER_PRESENTER -> {
                val data = item as PosterPresenterData
                // Prefers photoUrl, and falls back to photo only when photoUrl has no text.
                if (StringUtils.hasText(data.photoUrl)) data.photoUrl else data.photo
            }
            WHO_DATA -> "http://photos.example/Uploads/photos/" + (item as WhoData).whoPhoto
            else -> super.getImageUrl()
        }
    }

    override fun isPresenterItem(): Boolean {
        return when (type) {
            POSTER_PRESENTER -> true
            PRESENTER_DATA -> true
            // Posters count as presenter items unless flag 536870912 is set.
            POSTER -> !hasFlag(536870912)
            POSTER_BOOKMARK_ITEM -> true
            DOCUMENT_BOOKMARK_ITEM -> true
            TEAM_MEMBER -> true
            ATTENDEE_DATA -> true
            BOOTH_STAFF_ITEM -> false
            WHO_DATA -> true
            else -> super.isPresenterItem()
        }
    }

    override fun isSelectable(): Boolean {
        // Reports bookmark state. Flags stored as strings go through StringUtils.isTrue, while
        // Presenter, PosterBookmarkItem and WhoData expose a Boolean.
        return when (type) {
            PRESENTER_DATA -> (item as Presenter).isBookmarked
            POSTER_BOOKMARK_ITEM -> (item as PosterBookmarkItem).isBookmarked
            DOCUMENT_BOOKMARK_ITEM -> StringUtils.isTrue((item as DocumentData).bookmarked)
            TEAM_MEMBER -> StringUtils.isTrue((item as TeamMember).bookmarked)
            POSTER -> StringUtils.isTrue((item as PosterData).bookmarked)
            ATTENDEE_DATA -> StringUtils.isTrue((item as AttendeeData).bookmarked)
            WHO_DATA -> (item as WhoData).isBookmarked
            INVISIBLE_LINE -> false
            else -> super.isSelectable()
        }
    }

    override fun isSessionDataItem(): Boolean {
        return when (type) {
            INVISIBLE_LINE -> false
            else -> super.isSessionDataItem()
        }
    }

    override fun isSessionDataItemType(): Boolean {
        return when (type) {
            INVISIBLE_LINE -> false
            else -> super.isSessionDataItemType()
        }
    }

    override fun isSessionItem(): Boolean {
        return when (type) {
            INVISIBLE_LINE -> false
            BOOTH_STAFF_ITEM -> true
            else -> super.isSessionItem()
        }
    }

    override fun isSpeakerItem(): Boolean {
        return when (type) {
            INVISIBLE_LINE -> false
            BOOTH_STAFF_ITEM -> false
            else -> super.isSpeakerItem()
        }
    }

    override fun onBookmarkToggled() {
        when (type) {
            // Bookmark toggles for POSTER_PRESENTER rows do nothing.
            POSTER_PRESENTER -> {}
            // Passes the negation of the flag held in memory, so the flip is based on the current
            // object, not on a fresh database read.
            PRESENTER_DATA -> (item as Presenter).toggleBookmark(!(item as Presenter).isBookmarked)
            POSTER_BOOKMARK_ITEM -> (item as PosterBookmarkItem).toggleBookmark(!(item as PosterBookmarkItem).isBookmarked)
            DOCUMENT_BOOKMARK_ITEM -> {
                val application = BelraRoApplication.instance
                EventDatabaseHelper.getInstance(BelraRoApplication.instance)
                val dao = EventDatabaseHelper.getInstance(application).daoFor(DocumentData::class.java)
                val doc = item as DocumentData

                // The row is reloaded before toggling, so the flip starts from the stored state.
                // If the reload fails, the error is recorded and the toggle still proceeds on the
                // in-memory copy.
                try {
                    dao.refresh(doc)
                } catch (e: SQLException) {
                    recordException(e)
                }
                doc.toggleBookmark()
                try {
                    // An update failure is only recorded. The object stays toggled in memory while
                    // the stored row may keep its old value.
                    dao.update(doc)
                } catch (e: SQLException) {
                    recordException(e)
                }

            }
            POSTER -> {
                val dao = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(PosterData::class.java)
                val pData = item as PosterData

                try {
                    dao.refresh(pData)
                } catch (e: SQLException) {
                    recordException(e)
                }

                // The target state is passed explicitly, based on the reloaded bookmarked string:
                // a value that isTrue accepts turns the bookmark off, and anything else turns it
                // on.
                if (StringUtils.isTrue(pData.bookmarked)) {
                    pData.toggleBookmark(conference.account, false)
                } else {
                    pData.toggleBookmark(conference.account, true)
                }

                try {
                    dao.update(pData)
                } catch (e: SQLException) {
                    recordException(e)
                }

                //sync it!
                val syncDao = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(SyncData::class.java)
                // The sync record carries the poster id, the type name and the post data built for
                // the conference account, and it is marked unsynced with "0".
                val sd = SyncData()
                sd.dataId = pData.posterID
                sd.dataType = "PosterData"
                sd.postData = pData.getSyncPostData(conference.account)
                try {
                    sd.appClientID = conference.clientId
                    sd.appEventID = conference.eventId
                    sd.synced = "0"
                    // If create fails, the error is recorded and the sync below still runs with
                    // the record built here.
                    syncDao.create(sd)
                } catch (e: SQLException) {
                    recordException(e)
                }
                // The sync starts right after the local update, using the record just built.
                ActivityLauncher.runSync(BelraRoApplication.instance, sd, null, null)
            }
            TEAM_MEMBER -> {
                val dao = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(TeamMember::class.java)
                val p = item as TeamMember

                // Team members follow the same reload, toggle and update order as documents, and
                // no sync record is made.
                try {
                    dao.refresh(p)
                } catch (e: SQLException) {
                    recordException(e)
                }
                p.toggleBookmark()
                try {
                    dao.update(p)
                } catch (e: SQLException) {
                    recordException(e)
                }

            }
            ATTENDEE_DATA -> {
                val aDao = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(AttendeeData::class.java)
                val aData = item as AttendeeData

                try {
                    aDao.refresh(aData)
                } catch (e: SQLException) {
                    recordException(e)
                }

                // This must come after the reload, because isSelectable reads aData.bookmarked.
                // Calling it earlier would base the flip on the old in-memory value.
                if (isSelectable()) {
                    aData.bookmarked = "0"
                } else {
                    aData.bookmarked = "1"
                }
                try {
                    aDao.update(aData)
                } catch (e: SQLException) {
                    recordException(e)
                }

            }
            // Delegates the toggle to WhoBookmarkTask along with the conference. Types with no
            // branch here, such as BOOTH_DATA, ignore the toggle.
            WHO_DATA -> WhoBookmarkTask((item as WhoData), conference).toggle()
        }
    }

    override fun onRecycled() {
        when (type) {
            POSTER_PRESENTER -> {}
            DOCUMENT_BOOKMARK_ITEM -> {
            }
            POSTER_BOOKMARK_ITEM -> {
            }
            PRESENTER_DATA -> {
            }
            POSTER -> {
            }
            INVISIBLE_LINE -> {
            }
            else -> {
            }
        }
    }

    /**
     * Type codes stored in type. They cover 0 through 11, each used once, so every when branch
     * matches exactly one kind.
     */
    companion object {

        const val POSTER_PRESENTER = 4

        /**
         * Rows of this type wrap a MoreInfoElement. They show its title as the author text and
         * blank or disable most other answers.
         */
        const val INVISIBLE_LINE = 6

        const val DOCUMENT_BOOKMARK_ITEM = 1
        const val POSTER_BOOKMARK_ITEM = 0
        const val PRESENTER_DATA = 5
        const val PRESENTATION = 3
        const val POSTER = 2
        const val ATTENDEE_DATA = 7
        const val TEAM_MEMBER = 8
        const val BOOTH_STAFF_ITEM = 9
        const val BOOTH_DATA = 10
        const val WHO_DATA = 11
    }

}
