/*
 * Runs one of two background jobs through Callable.call, chosen by kind. The first posts a scanned
 * check-in code to a remote check-in endpoint and parses the JSON reply. The second looks up a
 * stored AppUser by event, client and account ID. The constructor's arg and extra are untyped and
 * are cast inside call, so the caller must pair kind with matching arguments. The check-in path
 * also writes the config info it used back onto the activity it is given.
 */
package app.checkin

import app.database2.EventDatabaseHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.google.gson.Gson
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder
import app.datarepo.DatabaseRepository

import java.io.IOException
import java.io.Serializable
import java.net.URL
import java.net.URLEncoder
import java.sql.SQLException
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * For kind 0, arg must be a CheckInScannerActivity, eventId and clientId must be non-null, and
 * extra must be a Ref.ObjectRef holding a String. For any other kind, arg must be a
 * DatabaseRepository and extra a String or null; a mismatch throws ClassCastException in call.
 */
class CheckInLoader(
    val arg: Any?,
    val eventId: String?,
    val clientId: String?,
    val extra: Serializable?,
	val kind: Int
) : Callable<Any> {

	// kind 0 posts a check-in scan, any other kind loads an app user
	@Throws(IOException::class, SQLException::class)
	override fun call(): Any {
		when(kind) {
			0 -> return saveScan(
				arg as CheckInScannerActivity,
				this.eventId!!,
				this.clientId!!,
				extra as Ref.ObjectRef<Any>
			)
			else -> return getUserProfileByAccountId(arg as DatabaseRepository, this.eventId, this.clientId, extra as String?)
		}
	}


	@Throws(IOException::class)
	private fun saveScan(activity: CheckInScannerActivity, eventId: String, clientId: String, scanURL: Ref.ObjectRef<Any>): CheckInPostResponse {
		val responseString: String
		val responseObj: CheckInPostResponse?

		if (activity.checkInMode == 0) {
			// Config is fetched fresh for each scan and stored on the activity, so the values sent
			// in the request stay readable there afterwards.
			val configInfo = BelraRoApplication.getConfigInfo()
			activity.configInfo = configInfo
			// scanURL is percent-encoded as UTF-8 because it is a URL carried as a query value;
			// for example, a raw '&' inside it would otherwise start a new parameter. The other
			// values are inserted unencoded.
			responseString = URL(
				String
					.format(
						"%s/app/checkins/checkIn${2021}-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Attendant&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s",
						"https://www.eventscribeapp.com",
						eventId,
						clientId,
						activity.presentationId!!,
						activity.accountId!!,
						URLEncoder.encode(scanURL.element as String, "UTF-8"),
						activity.checkInOption!!,
						"26.03.24",
						configInfo.checkInQRFormat,
						configInfo.checkInMagnetSync,
						configInfo.checkInPlannerSync,
						configInfo.checkInMagnetTaskID
					)
			).readText()

			// Gson returns null for an empty body, and the cast to non-null CheckInPostResponse
			// then throws; malformed JSON throws from fromJson itself.
			responseObj = Gson().fromJson(
				responseString,
				CheckInPostResponse::class.java
			) as CheckInPostResponse
		}
		else {
			val configInfo = BelraRoApplication.getConfigInfo()
			activity.configInfo = configInfo
			// Sends the same query as the mode 0 branch except for the script path and
			// source=Self.
			responseString = URL(
				String.format(
						"%s/app/checkins/checkIn2019-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Self&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s",
						"https://www.eventscribeapp.com",
						eventId,
						clientId,
						activity.presentationId!!,
						activity.accountId!!,
						URLEncoder.encode(scanURL.element as String, "UTF-8"),
						activity.checkInOption!!,
						"26.03.24",
						configInfo.checkInQRFormat,
						configInfo.checkInMagnetSync,
						configInfo.checkInPlannerSync,
						configInfo.checkInMagnetTaskID
				)
			).readText()

			responseObj = Gson().fromJson(
				responseString,
				CheckInPostResponse::class.java
			) as CheckInPostResponse
		}

		return responseObj
	}

	/**
	 * Returns a blank AppUser rather than null when accountId is null or no row matches, so
	 * callers always receive an object.
	 */
	@Throws(SQLException::class)
	private fun getUserProfileByAccountId(databaseService: DatabaseRepository, eventId: String?, clientId: String?, accountId: String?): AppUser {
		if (accountId == null) return AppUser()
		val profileDao: Dao<AppUser, *> = (databaseService.databaseHelper as EventDatabaseHelper).daoFor(AppUser::class.java) as Dao<AppUser, *>
		val query: QueryBuilder<AppUser, *> = profileDao.queryBuilder()

		// All three columns must match, and queryForFirst keeps only the first row if several do.
		query.where().eq("appEventID", eventId).and().eq("appClientID", clientId).and().eq("accountID", accountId)

		return profileDao.queryForFirst(query.prepare()) ?: AppUser()
	}
}
