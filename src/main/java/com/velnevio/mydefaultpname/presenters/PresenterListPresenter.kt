/*
 * Loads a presentation's presenters by joining PresenterData with ScheduleData in raw SQL. Each
 * presenter ID found is then re-read as a full PresenterData through findFirst, keyed by event ID
 * and presenter ID. The raw columns carry per-schedule extras: a PDF token and URL, which become a
 * SchedulePdf when both are non-empty, and a role. loadPresenters attaches each PDF to its
 * presenter, while loadPresentersWithPdf gathers all PDFs into one map returned beside the list.
 */
package com.velnevio.mydefaultpname.presenters

import android.content.Context
import app.async.BookmarkedList
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.schedules.SchedulePdf
import com.j256.ormlite.dao.Dao
import com.twitter.sdk.android.tweetui.StringUtils
import app.database2.EventDatabaseHelper
import io.getstream.chat.android.ui.utils.recordException
import presenter.BaseConferencePresenter
import java.sql.SQLException
import java.util.ArrayList
import java.util.HashMap

class PresenterListPresenter(context: Context, conference: Conference) :
    BaseConferencePresenter(context, conference) {
    @JvmField
    var dao: Dao<PresenterData, *>? = null

    /**
     * Assigned once, from the base class's database helper.
     */
    init {
        dao = databaseHelper.daoFor(
            PresenterData::class.java
        ) as Dao<PresenterData, String>
    }

    /** The first presenter row matching the criteria (TableSyncBase.findFirst), as a PresenterData. */
    override fun findFirst(criteria: PresentationSearchCriteria?): PresenterData? =
        super.findFirst(criteria) as PresenterData?

    fun loadPresenters(
        context: Context,
        databaseHelper: EventDatabaseHelper,
        details: AccountDetails,
        presentation: Presentation?
    ): ArrayList<PresenterData?> {
        val presenterList = ArrayList<PresenterData?>()
        try {
            val presenterDao =
                databaseHelper.daoFor(PresenterData::class.java) as Dao<PresenterData, String>
            // Result columns are 0 PresenterID, 1 pdfToken, 2 pdfUrl, 3 role. The CAST makes "10"
            // sort after "9" rather than after "1", and last name breaks ties. A null presentation
            // throws NullPointerException, which the SQLException catch does not handle.
            val rawResults =
                presenterDao.queryRaw(
                    "select distinct PresenterID, pdfToken, pdfUrl, schedulePresenterRole from " +
                            "PresenterData, ScheduleData where scheduleData.SchedulePresentationID=?" +
                            " and scheduleData.SchedulePresenterID = presenterData.PresenterID " +
                            " and PresenterData.appClientID = ? and PresenterData.appEventID = ?" +
                            " order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), " +
                            "PresenterData.presenterLastName",
                    presentation!!.id,
                    details.appClientID,
                    details.appEventID
                )
            // Lookups go through a second instance built on this conference, not through this one.
            val presenterDataLoader =
                PresenterListPresenter(context, this.conference)
            val criteria = PresentationSearchCriteria()
            for (rawValues in rawResults.results) {
                // One criteria object is reused, so it is cleared each pass to drop the previous
                // presenterID.
                criteria.clearCriteria()
                // The lookup filters on the conference's eventId, not on the details.appEventID
                // used in the SQL.
                criteria.putParam("appEventID", this.conference.eventId)
                criteria.putParam("presenterID", rawValues[0])
                val pData = presenterDataLoader.findFirst(criteria)
                // For example, the row ["P1","tok","url","Chair"] gives P1 a one-entry PDF map and
                // the role "Chair". An empty token or URL leaves pdf untouched. Either branch
                // throws if findFirst found nothing.
                if (StringUtils.isNotEmpty(rawValues[1]) &&
                    StringUtils.isNotEmpty(rawValues[2])
                ) {
                    // A fresh map per presenter, keyed by that presenter's own id, replaces any
                    // pdf it already had.
                    val pdfs = HashMap<String?, SchedulePdf?>()
                    pdfs[pData!!.id] = SchedulePdf(rawValues[1], rawValues[2])
                    pData.pdf = pdfs
                }
                if (StringUtils.isNotEmpty(rawValues[3])) {
                    pData!!.role = rawValues[3]
                }
                presenterList.add(pData)
            }
        } catch (e1: SQLException) {
            // Presenters added before the error are still returned.
            e1.printStackTrace()
        }

        return presenterList
    }

    fun loadPresentersWithPdf(
        presentationID: String?,
        appClientID: String?,
        appEventID: String?
    ): PresenterResult {
        var presenterResults: MutableList<Array<String?>?>? = null
        val presenterList = ArrayList<PresenterData?>()
        val query = (
                "select distinct PresenterID, pdfToken, pdfUrl, schedulePresenterRole from " +
                        "PresenterData, ScheduleData where scheduleData.SchedulePresentationID=?" +
                        " and scheduleData.SchedulePresenterID = presenterData.PresenterID " +
                        " and PresenterData.appClientID = ? and PresenterData.appEventID = ?" +
                        " order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), " +
                        "PresenterData.presenterLastName"
                )
        try {
            // The parameters bind, in order, to the presentation, client and event placeholders of
            // the same query used by loadPresenters.
            presenterResults = getDao()!!.queryRaw(query, presentationID, appClientID, appEventID).results
        } catch (e1: SQLException) {
        }
        val criteria = PresentationSearchCriteria()
        // A single map shared by all rows, sized to the row count.
        val pdfs = HashMap<String?, SchedulePdf?>(presenterResults!!.size)
        for (rawValues in presenterResults) {
            criteria.clearCriteria()
            criteria.putParam("appEventID", conference.eventId)
            criteria.putParam("presenterID", rawValues!![0])
            // Unlike loadPresenters, this looks up through this instance.
            val presenterData = this.findFirst(criteria)
            if (StringUtils.isNotEmpty(rawValues[1]) &&
                StringUtils.isNotEmpty(rawValues[2])
            ) {
                // The PDFs go into the shared map rather than onto the presenter, and come back as
                // handouts.
                pdfs[presenterData!!.id] = SchedulePdf(rawValues[1], rawValues[2])
            }
            if (StringUtils.isNotEmpty(rawValues[3])) {
                presenterData!!.role = rawValues[3]
            }
            presenterList.add(presenterData)
        }
        val pr = PresenterResult()
        pr.presenters = presenterList
        pr.handouts = pdfs
        return pr
    }

    fun loadPresenterSchedule(presentationId: String?): BookmarkedList? {
        try {
            // This query has no client or event filter and no distinct, so a presenter scheduled
            // twice appears twice; the event is only applied in the findFirst criteria.
            val getPresenterScheduleRawQuery =
                dao!!.queryRaw(
                    "select presenterID from PresenterData, ScheduleData where scheduleData.SchedulePresentationID=?" +
                            " and scheduleData.SchedulePresenterID = presenterData.PresenterID order by " +
                            "CAST(ScheduleData.schedulePresenterOrder AS INTEGER)",
                    presentationId
                )
            val results = getPresenterScheduleRawQuery.results
            val list = ArrayList<PresenterData?>()
            val criteria = PresentationSearchCriteria()
            for (rawValues in results) {
                criteria.clearCriteria()
                criteria.putParam("appEventID", conference.eventId)
                criteria.putParam("presenterID", rawValues[0])
                val presenterData = this.findFirst(criteria)
                list.add(presenterData)
            }

            return BookmarkedList(list, conference, 1)
        } catch (e: SQLException) {
            recordException(e)
        }

        // Reached only after an SQLException has been recorded.
        return null
    }

    override fun getDao(): Dao<PresenterData, *>? {
        return dao
    }

    override fun getIdColumnName(): String? {
        // The column the base class treats as the presenter identifier.
        return "presenterID"
    }
}
