/*
 * Applies one page of server sync results to the local ORMLite tables inside a single Callable.
 * The operation code picks the table and the response type. Most branches upsert active entries
 * and delete inactive ones by their server key. The schedule branches upsert every entry and then
 * delete stored rows whose IDs were not in the batch. The caller passes the task to a DAO's
 * callBatchTasks, so all writes of one page run as one ORMLite batch.
 */
package app.batch

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.courses.CourseData
import com.velnevio.mydefaultpname.json.model.appusers.AppUserResponseData
import com.velnevio.mydefaultpname.json.model.poster.PosterResponseData
import com.velnevio.mydefaultpname.json.model.posterpresenter.PosterPresenterResponseData
import com.velnevio.mydefaultpname.json.model.posterpresenter.schedule.ScheduleResponseData
import com.velnevio.mydefaultpname.json.model.presentation.PresentationResponseData
import com.velnevio.mydefaultpname.json.model.presentation.sponsor.SponsorResponseData
import com.velnevio.mydefaultpname.json.model.schedule.PresenterScheduleSubResponseData
import com.velnevio.mydefaultpname.json.model.schedule.courses.CourseResponseData
import com.velnevio.mydefaultpname.json.model.schedule.sessions.SessionResponseData
import com.velnevio.mydefaultpname.json.model.schedule.tracks.TrackResponseData
import com.velnevio.mydefaultpname.json.model.speaker.SpeakerResponseData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.schedules.ScheduleData
import com.velnevio.mydefaultpname.sessions.SessionData
import com.velnevio.mydefaultpname.sponsors.SponsorData
import com.velnevio.mydefaultpname.tracks.TrackData
import courses.CourseDaos
import logging.ErrorLogger
import app.ralrotix.PosterPresenterRepository
import app.posters.PosterSyncRepository
import app.schedule2.PosterScheduleSync
import app.presentations.PresentationRepository
import speakers.PresenterDaos
import schedules.ScheduleDaos
import sessions.SessionDaos
import sponsors.AgendaRepository
import tracks.TrackDaos
import java.util.concurrent.Callable
import com.j256.ormlite.dao.Dao

/**
 * The operation code decides how the untyped responses list is cast, so the list must hold the
 * matching response type. For example, code 0 expects AppUserResponseData. A mismatched element
 * fails with ClassCastException when the loop reads it.
 */
class AppUserBatchSaveTask(
    val operation: Int,
    private val responses: List<Any>
) :
    Callable<Any> {
    /**
     * Returns Unit for the upsert-and-delete branches and the deleted row count for codes 3 and 6.
     * An exception in any step ends the task, and callBatchTasks rethrows it to the caller.
     */
    override fun call(): Any? {
        // Codes: 0 app users, 1 posters, 2 poster presenters, 3 poster schedules, 4 presentations,
        // 5 sponsors, 6 schedules, 7 courses, 8 sessions, 9 tracks. Any other value falls through
        // to the presenter branch.
        when (operation) {
            0 -> {
                val dao = AppUserRepository.appUserDao
                for (data: AppUserResponseData in responses as List<AppUserResponseData>) {
                    // isActive is nullable. True upserts, false deletes, and null leaves the entry
                    // untouched.
                    if (data.isActive == true) {
                        val appUser = data.toAppUser()
                        // The server entry carries no local user state, so the stored row is
                        // looked up by the same ID to keep the bookmark and contact flags before
                        // the upsert overwrites them.
                        val current = dao.queryForSameId(appUser) as AppUser?
                        if (current != null) {
                            appUser.bookmarked = current.bookmarked
                            appUser.addedToContacts = current.addedToContacts
                        }
                        // Stamping the current conference's client and event IDs is what lets the
                        // repository's sync query find these rows again.
                        appUser.appClientID = BelraRoApplication.getConference().clientId
                        appUser.appEventID = BelraRoApplication.getConference().eventId
                        dao.createOrUpdate(appUser)
                    } else if (data.isActive == false) {
                        // Inactive entries are matched by accountID rather than the entity ID.
                        // Every stored row with that account is removed, and the empty check skips
                        // a delete call with nothing to remove.
                        val objects = dao.query(
                            dao.queryBuilder().where().eq("accountID", data.accountID).prepare()
                        )
                        if (!objects.isEmpty()) {
                            dao.delete(objects)
                        }
                    }
                }
                // Unit signals completion only. This branch reports no row counts.
                return Unit
            }

            1 -> {
                val dao = PosterSyncRepository.posterDao
                for (data: PosterResponseData in responses as List<PosterResponseData>) {
                    if (data.isActive == true) {
                        val poster = data.toPosterData()
                        // An existing poster keeps its local state: bookmark, notes, contact flag
                        // and calendar entry ID.
                        val current = dao.queryForSameId(poster) as PosterData?
                        if (current != null) {
                            // The stored bookmark is a string, and only "1" counts as bookmarked.
                            // That state is re-applied through toggleBookmark with the conference
                            // account rather than copied directly.
                            poster.toggleBookmark(
                                BelraRoApplication.getConference().account,
                                "1" == current.bookmarked
                            )
                            poster.notes = current.notes
                            poster.addedToContacts = current.addedToContacts
                            poster.eventCalendarID = current.eventCalendarID
                        }
                        poster.appClientID = BelraRoApplication.getConference().clientId
                        poster.appEventID = BelraRoApplication.getConference().eventId
                        dao.createOrUpdate(poster)
                    } else if (data.isActive == false) {
                        // Deactivated posters are matched on posterHarvesterPID using the
                        // response's harvesterID.
                        val objects = dao.query(
                            dao.queryBuilder()
                                .where()
                                .eq("posterHarvesterPID", data.harvesterID)
                                .prepare()
                        )
                        if (!objects.isEmpty()) {
                            dao.delete(objects)
                        }
                    }
                }
                return Unit
            }

            2 -> {
                val dao = PosterPresenterRepository.posterPresenterDao
                for (data: PosterPresenterResponseData in responses as List<PosterPresenterResponseData>) {
                    if (data.isActive == true) {
                        val posterPresenter = data.toPosterPresenterData()
                        posterPresenter.appClientID = BelraRoApplication.getConference().clientId
                        posterPresenter.appEventID = BelraRoApplication.getConference().eventId
                        // In this branch the client and event IDs are set before the lookup. The
                        // lookup matches on ID only, so the bookmark and contact flags are still
                        // carried over.
                        val current = dao.queryForSameId(posterPresenter) as PosterPresenterData?
                        if (current != null) {
                            posterPresenter.toggleBookmark(current.isBookmarked)
                            posterPresenter.addedToContacts = current.addedToContacts
                        }
                        dao.createOrUpdate(posterPresenter)
                    } else if (data.isActive == false) {
                        // Deactivated poster presenters are removed by harvesterId.
                        val objects = dao.query(
                            dao.queryBuilder().where().eq("harvesterId", data.harvesterID).prepare()
                        )
                        if (!objects.isEmpty()) {
                            dao.delete(objects)
                        }
                    }
                }
                return Unit
            }

            3 -> {
                val dao = PosterScheduleSync.posterScheduleDao
                // Collects the ID of every schedule row in this batch. The delete after the loop
                // keeps only those rows.
                val ids: MutableList<String> = ArrayList<String>()
                for (data: ScheduleResponseData in responses as List<ScheduleResponseData>) {
                    val posterScheduleData = data.toPosterPresenterScheduleData()
                    // A converted row without an ID throws here, which ends the task before the
                    // stale-row delete runs.
                    val nullDupe = posterScheduleData.id!!
                    ids.add(nullDupe)
                    dao.createOrUpdate(posterScheduleData)
                }
                val deleteBuilder = dao.queryBuilder()
                // Example: if the batch held IDs "a" and "b", every stored poster schedule row
                // with any other posterPresenterScheduleID is deleted. The query filters on the ID
                // alone.
                deleteBuilder.where().notIn("posterPresenterScheduleID", ids)
                val posterPresenterScheduleDataList =
                    dao.query(deleteBuilder.prepare())
                // The delete count is returned instead of Unit.
                return dao.delete(posterPresenterScheduleDataList)
            }

            4 -> {
                // The DAO is cast to a PresentationData type so that queryForSameId and
                // createOrUpdate accept the converted presentation.
                val dao = PresentationRepository.objectDao as Dao<PresentationData, *>
                for (data: PresentationResponseData in responses as List<PresentationResponseData>) {
                    // activeFlag() is tested against true and false separately, so a null flag
                    // skips the entry, as in the other branches.
                    if (data.activeFlag() == true) {
                        val presentation = data.toPresentationData()
                        val oldP = dao.queryForSameId(presentation) as PresentationData?
                        if (oldP != null) {
                            // copyLocalData moves user-side fields from the stored presentation
                            // onto the fresh one before the upsert replaces the row.
                            presentation.copyLocalData(oldP)
                        }
                        presentation.appClientID = BelraRoApplication.getConference().clientId
                        presentation.appEventID = BelraRoApplication.getConference().eventId
                        dao.createOrUpdate(presentation)
                    } else if (data.activeFlag() == false) {
                        // Deactivated presentations are found by harvPresID using harvesterId().
                        val objects = dao.query(
                            dao.queryBuilder()
                                .where()
                                .eq("harvPresID", data.harvesterId())
                                .prepare()
                        )
                        if (!objects.isEmpty()) {
                            dao.delete(objects)
                        }
                    }
                }
                return Unit
            }

            5 -> {
                // Sponsors, courses, sessions and tracks are upserted without reading the stored
                // row, so server data replaces the whole row.
                val dao = AgendaRepository.sponsorDao
                for (data: SponsorResponseData in responses as List<SponsorResponseData>) {
                    if (data.isActive == true) {
                        val sponsor: SponsorData = data.toSponsorData()
                        sponsor.appClientID = BelraRoApplication.getConference().clientId
                        sponsor.appEventID = BelraRoApplication.getConference().eventId
                        dao.createOrUpdate(sponsor)
                    } else if (data.isActive == false) {
                        // Deactivated sponsors are matched on the id column using spID.
                        val d = dao.query(
                            dao.queryBuilder()
                                .where()
                                .eq("id", data.spID)
                                .prepare()
                        )
                        if (!d.isEmpty()) {
                            dao.delete(d)
                        }
                    }
                }
                return Unit
            }

            6 -> {
                // Same replace pattern as code 3, but each row is also stamped with the conference
                // client and event IDs before saving.
                val dao = ScheduleDaos.scheduleDao
                val ids: MutableList<String> = ArrayList<String>()
                for (data: PresenterScheduleSubResponseData in responses as List<PresenterScheduleSubResponseData>) {
                    val scheduleData: ScheduleData = data.toScheduleData()
                    scheduleData.appClientID = BelraRoApplication.getConference().clientId
                    scheduleData.appEventID = BelraRoApplication.getConference().eventId
                    // A missing scheduleID throws here and aborts the whole batch.
                    val nullDupe = scheduleData.scheduleID!!
                    ids.add(nullDupe)
                    dao.createOrUpdate(scheduleData)
                }
                val deleteBuilder = dao.queryBuilder()
                // Stored schedules whose scheduleID is not in this batch are selected for
                // deletion, regardless of client or event.
                deleteBuilder.where().notIn("scheduleID", ids)
                val scheduleDataList = dao.query(deleteBuilder.prepare())
                // The returned value is the number of schedule rows deleted.
                return dao.delete(scheduleDataList)
            }

            7 -> {
                val dao = CourseDaos.courseDao
                for (data: CourseResponseData in responses as List<CourseResponseData>) {
                    if (data.isActive == true) {
                        val course: CourseData = data.toCourseData()
                        course.appClientID = BelraRoApplication.getConference().clientId
                        course.appEventID = BelraRoApplication.getConference().eventId
                        dao.createOrUpdate(course)
                    } else if (data.isActive == false) {
                        // Deactivated courses are removed by courseID.
                        val d = dao.query(
                            dao.queryBuilder()
                                .where()
                                .eq("courseID", data.getCourseId())
                                .prepare()
                        )
                        if (!d.isEmpty()) {
                            dao.delete(d)
                        }
                    }
                }
                return Unit
            }

            8 -> {
                // The cast gives the session DAO a SessionData type for the upsert and query
                // calls.
                val dao = SessionDaos.sessionDao as Dao<SessionData, *>
                for (data: SessionResponseData in responses as List<SessionResponseData>) {
                    if (data.isActive == true) {
                        val session: SessionData = data.toSessionData()
                        session.appClientID = BelraRoApplication.getConference().clientId
                        session.appEventID = BelraRoApplication.getConference().eventId
                        dao.createOrUpdate(session)
                    } else if (data.isActive == false) {
                        // Deactivated sessions are matched on sessionHarvID through
                        // getHarvesterID().
                        val sessions =
                            dao.query(
                                dao.queryBuilder()
                                    .where()
                                    .eq("sessionHarvID", data.getHarvesterID())
                                    .prepare()
                            )
                        if (!sessions.isEmpty()) {
                            dao.delete(sessions)
                        }
                    }
                }
                return Unit
            }

            9 -> {
                val dao = TrackDaos.trackDao
                for (data: TrackResponseData in responses as List<TrackResponseData>) {
                    if (data.isActive == true) {
                        val track: TrackData = data.toTrackData()
                        track.appClientID = BelraRoApplication.getConference().clientId
                        track.appEventID = BelraRoApplication.getConference().eventId
                        dao.createOrUpdate(track)
                    } else if (data.isActive == false) {
                        // Deactivated tracks are matched on the column named t using getTrackId().
                        val d = dao.query(
                            dao.queryBuilder()
                                .where()
                                .eq("t", data.getTrackId())
                                .prepare()
                        )
                        if (!d.isEmpty()) {
                            dao.delete(d)
                        }
                    }
                }
                return Unit
            }

            else -> {
                // Speaker responses are converted to PresenterData and saved through the presenter
                // DAO.
                val dao = PresenterDaos.userRepoDao
                for (data: SpeakerResponseData in responses as List<SpeakerResponseData>) {
                    if (data.isActive == true) {
                        val presenter: PresenterData = data.toPresenterData()
                        presenter.appClientID = BelraRoApplication.getConference().clientId
                        presenter.appEventID = BelraRoApplication.getConference().eventId
                        // Writes a debug line for each active speaker before its lookup.
                        ErrorLogger.tag("SpeakerRepo").debug("createOrUpdate")
                        // As with presentations, the stored presenter is fetched so copyLocalData
                        // can keep its local fields through the upsert.
                        val oldP: PresenterData? = dao.queryForSameId(presenter) as PresenterData?
                        if (oldP != null) {
                            presenter.copyLocalData(oldP)
                        }
                        dao.createOrUpdate(presenter)
                    } else if (data.isActive == false) {
                        // Deactivated speakers are removed by harvesterId.
                        val d = dao.query(
                            dao.queryBuilder()
                                .where()
                                .eq("harvesterId", data.harvesterID)
                                .prepare()
                        )
                        if (!d.isEmpty()) {
                            dao.delete(d)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
