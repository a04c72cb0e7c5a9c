/*
 * Hands out the DAO of one entity table from the shared EventDatabaseHelper, which nearly every
 * branch reaches by casting the base class's databaseOrTimer, so a base that holds anything else
 * makes construction throw ClassCastException. An integer entity type, fixed at construction,
 * picks the DAO and, through getIdColumnName, the key column; getDao and getIdColumnName override
 * the base class's versions. setDao can later repoint the DAO while entityType stays unchanged.
 * The query helpers build ORMLite queries on the current dao or use the inherited query, and pass
 * any SQLException to recordException instead of throwing it.
 */
package app.database

import android.content.Context
import android.content.ContextWrapper
import androidx.core.view.TableSyncBase
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.banners.BannerData
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.container.ContainerInfo
import com.velnevio.mydefaultpname.courses.CourseData
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.maps.MapData
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.news.NewsData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presentations.slides.NotesData
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.reporting.TimeSaver
import com.velnevio.mydefaultpname.schedules.ScheduleData
import com.velnevio.mydefaultpname.surveys.questions.QuestionData
import com.velnevio.mydefaultpname.surveys.questions.responses.QuestionResponseData
import com.velnevio.mydefaultpname.sync.SyncFile
import com.velnevio.mydefaultpname.sync.SyncParam
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.todos.TodoData
import com.velnevio.mydefaultpname.tracks.TrackData
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.Where
import app.database2.EventDatabaseHelper
import io.getstream.chat.android.ui.utils.recordException
import java.sql.SQLException
import java.util.Collections

/**
 * EntityDatabaseHelper
 *
 * A single entity-typed view over [EventDatabaseHelper]; [entityType]
 * selects the entity table and its key column.
 */
class EntityDatabaseHelper : TableSyncBase {

    /**
     * Set once per instance; getIdColumnName answers from it even after setDao has switched the
     * table.
     */
    @JvmField
    val entityType: Int

    /**
     * Null for type 7; queryViewedOrTapped and findLastTask cast it without a null check, so they
     * need a type that has a DAO.
     */
    @JvmField
    var dao: Dao<*, *>? = null

    /**
     * This constructor has its own types 2 (QuestionResponseData), 3 and 27. Any other type takes the
     * Context constructor's table: Kotlin picks this constructor for every Activity or Application
     * argument (EntityDatabaseHelper(this, 12), EntityDatabaseHelper(application, 8)).
     */
    constructor(wrapper: ContextWrapper, entityType: Int) : super(wrapper, DB_VERSION_WITH_LEADS) {
        this.entityType = entityType
        // Only 2, 3 and 27 are resolved here; e.g. entityType 27 gives the ExpoScheduleData DAO,
        // while 12 goes on to daoOfType and gets the PosterData DAO.
        dao = when (entityType) {
            3 -> (databaseOrTimer as EventDatabaseHelper).daoFor(MapData::class.java)
            27 -> (databaseOrTimer as EventDatabaseHelper).daoFor(ExpoScheduleData::class.java)
            2 -> (databaseOrTimer as EventDatabaseHelper).daoFor(QuestionResponseData::class.java)
            else -> daoOfType(wrapper, entityType)
        }
    }

    /**
     * Always type 22 with the TimeSaver DAO, for which getIdColumnName gives "id".
     */
    constructor(application: BelraRoApplication) : super(application, DB_VERSION_WITH_LEADS) {
        entityType = 22
        dao = (databaseOrTimer as EventDatabaseHelper).daoFor(TimeSaver::class.java)
    }

    constructor(context: Context, entityType: Int) : super(context, DB_VERSION_WITH_LEADS) {
        this.entityType = entityType
        // 2, 3 and 27 are not in daoOfType's list, so through this constructor they reach its else
        // branch and get the CourseData DAO.
        dao = daoOfType(context, entityType)
    }

    /** The DAO of the Context constructor's entity types. */
    private fun daoOfType(context: Context, entityType: Int): Dao<*, *>? {
        // Type 0, type 22 on this path, and any unlisted number such as 30 or -1 fall to the else
        // branch and get the CourseData DAO.
        return when (entityType) {
            1 -> (databaseOrTimer as EventDatabaseHelper).daoFor(QuestionData::class.java)
            4 -> (databaseOrTimer as EventDatabaseHelper).daoFor(SyncFile::class.java)
            5 -> (databaseOrTimer as EventDatabaseHelper).daoFor(SyncParam::class.java)
            6 -> (databaseOrTimer as EventDatabaseHelper).daoFor(AccountDetails::class.java)
            // this type has no DAO of its own
            7 -> null
            8 -> (databaseOrTimer as EventDatabaseHelper).daoFor(ConfigInfo::class.java)
            9 -> (databaseOrTimer as EventDatabaseHelper).daoFor(ContainerInfo::class.java)
            10 -> (databaseOrTimer as EventDatabaseHelper).daoFor(FeedData::class.java)
            // Unlike the other branches, type 11 takes the EventDatabaseHelper from getInstance
            // with the passed context rather than from databaseOrTimer.
            11 -> EventDatabaseHelper.getInstance(context).daoFor(JanusMyAppsData::class.java)
            12 -> (databaseOrTimer as EventDatabaseHelper).daoFor(PosterData::class.java)
            13 -> (databaseOrTimer as EventDatabaseHelper).daoFor(ScheduleData::class.java)
            14 -> (databaseOrTimer as EventDatabaseHelper).daoFor(TaskData::class.java)
            15 -> (databaseOrTimer as EventDatabaseHelper).daoFor(Country::class.java)
            16 -> (databaseOrTimer as EventDatabaseHelper).daoFor(NotesData::class.java)
            17 -> (databaseOrTimer as EventDatabaseHelper).daoFor(PlayerData::class.java)
            18 -> (databaseOrTimer as EventDatabaseHelper).daoFor(TeamMember::class.java)
            19 -> (databaseOrTimer as EventDatabaseHelper).daoFor(MessageData::class.java)
            20 -> (databaseOrTimer as EventDatabaseHelper).daoFor(BannerData::class.java)
            21 -> (databaseOrTimer as EventDatabaseHelper).daoFor(ReportingData::class.java)
            23 -> (databaseOrTimer as EventDatabaseHelper).daoFor(AppInfo::class.java)
            24 -> (databaseOrTimer as EventDatabaseHelper).daoFor(TodoData::class.java)
            25 -> (databaseOrTimer as EventDatabaseHelper).daoFor(TrackData::class.java)
            26 -> (databaseOrTimer as EventDatabaseHelper).daoFor(LeadEntity::class.java)
            28 -> (databaseOrTimer as EventDatabaseHelper).daoFor(NewsData::class.java)
            29 -> (databaseOrTimer as EventDatabaseHelper).daoFor(ExhibitorNotesData::class.java)
            else -> (databaseOrTimer as EventDatabaseHelper).daoFor(CourseData::class.java)
        }
    }

    companion object {
        /**
         * Passed as the second argument of the base constructor by all three constructors.
         */
        private const val DB_VERSION_WITH_LEADS = 3
    }

    // Java callers read rows of any entity through it, as through the base class's raw Dao.
    @Suppress("UNCHECKED_CAST")
    override fun getDao(): Dao<Any, Any>? = dao as Dao<Any, Any>?

    /** Poster rows (type 12) matching the criteria. */
    @Suppress("UNCHECKED_CAST")
    fun queryPosterData(criteria: PresentationSearchCriteria): List<PosterData> = query(criteria) as List<PosterData>

    /** Points this helper at the table of the given entity. */
    fun setDao(type: Class<*>) {
        // entityType is not updated, so getIdColumnName keeps answering for the constructor's
        // type; e.g. a type-12 helper switched to TaskData still reports "posterID".
        dao = (databaseOrTimer as EventDatabaseHelper).daoFor(type)
    }

    /**
     * Key column of the entity table selected by [entityType].
     */
    override fun getIdColumnName(): String? {
        // Example: type 25 gives "t", 4 and 5 give null, and 29 or any unlisted number such as 30
        // reaches else and gives "notesID".
        return when (entityType) {
            0 -> "courseID"
            1 -> "qID"
            4, 5 -> null
            10, 24 -> "guid"
            11 -> "janusEventId"
            12 -> "posterID"
            13 -> "scheduleID"
            18 -> "teamMemberID"
            25 -> "t"
            26 -> "accountID"
            2, 3, 6, 7, 8, 9, 14, 15, 16, 17, 19, 20, 21, 22, 23, 27, 28 -> "id"
            else -> "notesID"
        }
    }

    /**
     * Counts matching rows by materialising the whole result list from query, so cost grows with the
     * row count.
     */
    fun countUnviewed(appEventID: String): Int {
        // All three filters are passed as strings; the viewed flag is matched as "0" and the type
        // as "n".
        val psc = PresentationSearchCriteria()
        psc.putParam("appEventID", appEventID)
        psc.putParam("viewed", "0")
        psc.putParam("type", "n")
        return query(psc).size
    }

    /**
     * Returns this helper's rows for appEventID whose dataType is ItemViewed or ItemTapped; an
     * SQLException is recorded and yields the empty list.
     */
    fun queryViewedOrTapped(appEventID: String): List<*> {
        try {
            @Suppress("UNCHECKED_CAST")
            val builder = (dao as Dao<Any, Any>).queryBuilder()
            // where.and(a, b) joins the two clauses built inside its arguments, giving appEventID
            // = ? AND (dataType = ItemViewed OR dataType = ItemTapped).
            val where: Where<Any, Any> = builder.where()
            where.and(
                where.eq("appEventID", appEventID),
                where.or(
                    where.eq("dataType", "ItemViewed"),
                    where.eq("dataType", "ItemTapped")
                )
            )
            return builder.query()
        } catch (sqle: SQLException) {
            recordException(sqle)
        }
        // The shared immutable empty list, so callers must not add to it.
        return Collections.EMPTY_LIST
    }

    /** Stores the task row (type 14), adding it when it is new. */
    fun saveTask(task: TaskData) = L(task)

    /**
     * Returns the matching task with the highest points, or null when nothing matches or the query
     * fails.
     */
    fun findLastTask(appEventID: String, group: String): TaskData? {
        try {
            @Suppress("UNCHECKED_CAST")
            val dao: Dao<TaskData, *> = this.dao as Dao<TaskData, *>
            val db = dao.queryBuilder()
            // ORMLite joins chained and() and or() clauses left to right, so the filter reads
            // ((first eq AND second eq) OR id match) OR title match.
            db.where().eq("appEventID", group).and().eq("group", appEventID)
                .or().eq("id", appEventID).or().eq("title", appEventID)
            // Ascending order puts the highest points last; e.g. points 5, 9, 2 sort to 2, 5, 9
            // and the row with 9 is returned.
            db.orderBy("points", true)
            val preparedQuery = db.prepare()
            val results = dao.query(preparedQuery)
            return if (results.size != 0) results[results.size - 1] else null
        } catch (sqle: SQLException) {
            recordException(sqle)
        }
        return null
    }
}
