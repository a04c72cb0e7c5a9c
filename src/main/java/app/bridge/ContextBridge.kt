/*
 * Implements the ServiceHandler hooks so that a time measurement carried in an Intent is stored as
 * a TimeSaver row. setContext must run before saveTimeEntry, because the database helper is
 * fetched from the stored context. clearContext drops that reference.
 */
package app.bridge

import android.content.Context
import android.content.Intent
import app.database2.EventDatabaseHelper
import com.velnevio.mydefaultpname.reporting.TimeSaver
import java.sql.SQLException
import serviceables.ServiceHandler as IntentHandler

class ContextBridge : IntentHandler {
    @JvmField
    var context: Context? = null
    val type: Int


    constructor() {
        this.type = 4
    }


    override fun saveTimeEntry(intent: Intent) {
        val activityName = intent.getStringExtra("activityName")
        // A missing elapseTime extra defaults to 0, which is stored as the string "0".
        val elapseTime = intent.getLongExtra("elapseTime", 0)

        val dao = EventDatabaseHelper.getInstance(context).daoFor(TimeSaver::class.java)
        val timeSaver = TimeSaver()
        timeSaver.activityName = activityName
        timeSaver.elapsedTime = elapseTime.toString()
        timeSaver.appClientID = intent.getStringExtra("clientId")
        timeSaver.appEventID = intent.getStringExtra("eventId")

        try {
            // An SQLException from the insert is caught and ignored, so the caller gets no signal
            // that the row was not written.
            dao.create(timeSaver)
        } catch (ignored: SQLException) {
        }
    }

    override fun setContext(context: Context?) {
        this.context = context
    }

    override fun clearContext() {
        context = null
    }

}
