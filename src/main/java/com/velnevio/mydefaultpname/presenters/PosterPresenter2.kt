/*
 * Reads poster-presenter schedule rows through an ORMLite DAO taken from the base presenter's
 * database helper. The dao field, the scheduleDao property and getDao all hand out the same DAO
 * instance. findByHarvesterPid returns the rows for one harvester PID in ascending order.
 */
package com.velnevio.mydefaultpname.presenters

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference
import com.j256.ormlite.dao.Dao
import app.database2.EventDatabaseHelper
import io.getstream.chat.android.ui.utils.recordException
import presenter.BaseConferencePresenter
import java.sql.SQLException

class PosterPresenter2(context: Context, conference: Conference) :
    BaseConferencePresenter(context, conference) {
    @JvmField
    val dao: Dao<PosterPresenterScheduleData, *> =
        databaseHelper.daoFor(PosterPresenterScheduleData::class.java) as Dao<PosterPresenterScheduleData, *>

    /** The schedule rows' dao, under the name MultiTaskCallable kind 4 (the batch save) reads. */
    val scheduleDao: Dao<PosterPresenterScheduleData, *>
        get() = dao

    /**
     * Matches the harvPID column exactly and sorts ascending by the order column. On SQLException
     * it logs and records the error, then returns a new empty list, so callers never receive null.
     */
    fun findByHarvesterPid(posterHarvesterPID: String): MutableList<PosterPresenterScheduleData> {
        try {
            val builder = dao.queryBuilder()
            builder.where().eq("harvPID", posterHarvesterPID)
            builder.orderBy("order", true)
            return dao.query(builder.prepare())
        } catch (e1: SQLException) {
            e1.printStackTrace()
            recordException(e1)
            return java.util.ArrayList()
        }
    }

    override fun getDao(): Dao<PosterPresenterScheduleData, *> {
        return dao
    }

    override fun getIdColumnName(): String {
        // The column the base class treats as these rows' identifier.
        return "posterPresenterScheduleID"
    }
}
