package sync

import app.database2.EventDatabaseHelper
import app.network.ConferenceTask
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.pages.PageData
import processing.ResponseProcessor

/**
 * A download of the event info (RetrieveEventInfoFunction) whose reply is a page of the event
 * rather than docking XML. Kind 9 is the event's FAQ page (download type 25, "FAQ"): the reply is
 * kept as the event's PageData row of type "faq", replacing the one stored before.
 */
class ConferenceDownloadTask(conference: Conference, @JvmField val kind: Int) : ConferenceTask(conference) {

    override fun buildUrl(): String =
        serverUrl() + "/app/faq/faq2019-01.asp?EventID=" + requestEventId() + "&ClientID=" + requestClientId() + "&source=android"

    override fun createParser(): ResponseProcessor = object : ResponseProcessor {
        override fun parse(jsonString: String, url: String): Boolean {
            if (jsonString.isBlank()) {
                return false
            }
            @Suppress("UNCHECKED_CAST")
            val dao = EventDatabaseHelper.getInstance(BelraRoApplication.instance).getDaoFor(PageData::class.java)
                as com.j256.ormlite.dao.Dao<PageData, Long>
            val delete = dao.deleteBuilder()
            delete.where().eq("appEventID", conference.eventId).and().eq("type", PAGE_TYPE)
            delete.delete()
            val page = PageData()
            page.appEventID = conference.eventId
            page.type = PAGE_TYPE
            page.label = "FAQ"
            page.info = jsonString
            dao.create(page)
            return true
        }
    }

    companion object {
        const val PAGE_TYPE = "faq"
    }
}
