package handlers

import app.database.EntityDatabaseHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.utils.DataType

/**
 * The local store of each kind of event data (DataType): CleanDataWorker clears an event's rows of
 * every kind through it when the event is cleaned.
 */
object UrlValidator {

    @JvmStatic
    fun forDataType(type: DataType, conference: Conference): DataTypeStore = DataTypeStore(type, conference)

    /** The table of one data type; [execute] deletes the rows matching the criteria. */
    class DataTypeStore(@JvmField val type: DataType, @JvmField val conference: Conference) {

        fun execute(criteria: PresentationSearchCriteria) {
            val helper = EntityDatabaseHelper(BelraRoApplication.instance, 7)
            when (type) {
                DataType.BOOTH -> helper.setDao(BoothData::class.java)
            }
            helper.deleteMatching(criteria)
        }
    }
}
