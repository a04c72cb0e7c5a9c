package com.velnevio.mydefaultpname.presenters

import android.content.Context
import com.velnevio.mydefaultpname.conference.Conference
import com.j256.ormlite.dao.Dao
import app.database2.EventDatabaseHelper
import io.getstream.chat.android.ui.utils.recordException
import presenter.BaseConferencePresenter
import java.sql.SQLException

/**
 * The stored poster presenters (PosterPresenterData rows) of a conference, looked up by their
 * harvester id.
 */
class PosterPresenterLoader(context: Context, conference: Conference) :
    BaseConferencePresenter(context, conference) {
    @JvmField
    val dao: Dao<PosterPresenterData, Long> =
        EventDatabaseHelper.getInstance(context).daoFor(PosterPresenterData::class.java) as Dao<PosterPresenterData, Long>

    /**
     * The poster presenter with this harvester id, or null when there is none (or on an SQL
     * error, which is logged).
     */
    fun findByPresenterId(presenterId: String?): PosterPresenterData? {
        if (presenterId == null) {
            return null
        }
        try {
            val builder = dao.queryBuilder()
            builder.where().eq("harvesterId", presenterId)
            return dao.queryForFirst(builder.prepare())
        } catch (e: SQLException) {
            recordException(e)
            return null
        }
    }

    override fun getDao(): Dao<PosterPresenterData, Long> {
        return dao
    }

    override fun getIdColumnName(): String {
        return "id"
    }

    companion object {
        private var instance: PosterPresenterLoader? = null

        /**
         * One loader per conference: a call for another event replaces the kept one.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, conference: Conference): PosterPresenterLoader {
            val kept = instance
            if (kept != null && kept.conference.eventId == conference.eventId) {
                return kept
            }
            val loader = PosterPresenterLoader(context.applicationContext, conference)
            instance = loader
            return loader
        }
    }
}
