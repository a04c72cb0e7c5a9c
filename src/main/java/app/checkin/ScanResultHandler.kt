/*
 * Acts on the text of a scanned code by trying, in order, to match it to a poster, then a
 * presentation, then a stored task, and otherwise opening it as a web link. The ID used for
 * matching is the text after the last '='. A matched poster or presentation is bookmarked, saved
 * and opened. A task that is not complete is marked scanned, saved and shown. Only instances built
 * with type 1 do any of this, and the shared instance has type 0.
 */
package app.checkin

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.database.EntityDatabaseHelper
import app.database2.EventDatabaseHelper
import app.navigation.ActivityLauncher
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.twitter.sdk.android.tweetui.StringUtils
import callbacks.ScanCallback
import io.getstream.chat.android.ui.utils.recordException
import logging.ErrorLogger

import java.sql.SQLException
import java.util.Locale

class ScanResultHandler(val type: Int) : ScanCallback, ErrorConsumer {


	companion object {
		@JvmField
		val instance = ScanResultHandler(0)
	}

	private fun onScanPrepared(context: Context, scannerResult: String,
							   conference: Conference) {
	}

	override fun accept(throwable: Throwable) {
		ErrorLogger.log()
	}

	override fun handleScan(context: Context, scannerResult: String, conference: Conference) {
		// only handlers of type 1 process scan results
		when (type) {
			1 -> {
		// Takes everything after the last '='. With no '=', lastIndexOf gives -1, so the whole
		// string is used; for example, 'x?id=AB12' gives 'AB12'.
		val posterHarvID: String = scannerResult.substring(scannerResult.lastIndexOf("=") + 1)
		val posterDetails = EventDatabaseHelper.getInstance(context).daoFor(PosterData::class.java)
		var poster: PosterData? = null
		try {
			// Narrows by client and event taken from conference.account, while the presentation
			// lookup below uses conference.clientId and conference.eventId.
			val preparedQuery = posterDetails.queryBuilder().where().eq(
					"posterHarvesterPID",
					posterHarvID
			).and().eq("appClientID", conference.account.appClientID)
					.and().eq("appEventID", conference.account.appEventID).prepare()
			posterDetails.apply {
				// When a row is found, toggleBookmark is called with true and the row is then
				// written back with update before the poster screen opens.
				poster = queryForFirst(preparedQuery) as PosterData?
				if (poster != null) {
					poster?.toggleBookmark(conference.account, true)
				    update(poster)
				}
			}
		} catch (e: SQLException) {
			// A failed query or update is recorded and treated as no poster, so the presentation
			// lookup runs next.
			recordException(e)
			poster = null
		}
		if (poster != null) {
			ActivityLauncher.openPoster(context, poster)
		} else {
			val presentationDetails = EventDatabaseHelper.getInstance(context).daoFor(
					PresentationData::class.java)
			var presentation: Presentation? = null
			try {
				val preparedQuery = presentationDetails.queryBuilder().where().eq(
						"harvPresID",
						posterHarvID
				).and().eq("appClientID", conference.clientId)
						.and().eq("appEventID", conference.eventId).prepare()
				val presentationData = presentationDetails.queryForFirst(preparedQuery) as PresentationData?
				if (presentationData != null) {
					// After toggleBookmark(true) on the wrapper, the wrapped PresentationData is
					// the row passed to update.
					presentation = Presentation(presentationData, conference)
					presentation.toggleBookmark(true)
					presentationDetails.update(presentationData)
				}
			} catch (e: SQLException) {
				// An exception before the Presentation is built leaves presentation null, so the
				// task lookup runs. One thrown by update afterwards leaves it set, so the
				// presentation still opens.
				recordException(e)
			}

			if (presentation != null) {
				// id!! throws if the built Presentation has no id.
				ActivityLauncher.openPresentationDisplay(context, presentation.id!!)
			} else {
				val entityHelper: EntityDatabaseHelper = EntityDatabaseHelper(
						context, 14)
				// A null result means the scanned ID matches no poster, presentation or task for
				// this event.
				val myTask: TaskData? = entityHelper.findLastTask(posterHarvID, conference.eventId)
				if (myTask == null) {
					try {
						val startsWithHTTP: Boolean =
								scannerResult.lowercase(Locale.getDefault()).startsWith("http://")
						val startsWithHTTPS: Boolean =
								scannerResult.lowercase(Locale.getDefault()).startsWith("https://")
						val mURI: Uri =
								Uri.parse(if (startsWithHTTP || startsWithHTTPS) scannerResult else "http://$scannerResult")
						val webIntent: Intent = Intent(Intent.ACTION_VIEW, mURI)
						// NEW_TASK is needed because the given context may not be an Activity.
						webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						context.startActivity(webIntent)
						return
					} catch (wrongFormat: ActivityNotFoundException) {
						Toast.makeText(
								context,
								context.getString(R.string.qr_scan_unknown),
								Toast.LENGTH_LONG
						).show()
						return
					}
				}
				// A task counts as complete only when it has an achievement whose status
				// StringUtils.isTrue accepts. A completed task is left unchanged and nothing
				// opens.
				val isComplete: Boolean = if (myTask.achievement != null) StringUtils.isTrue(myTask.achievement.status) else false
				if (!isComplete) {
					// Sets scanned to the string '1' and saves it before the task is sent in the
					// 'taskExtra' extra, so the shown task carries the updated flag.
					myTask.scanned = "1"
					entityHelper.saveTask(myTask)
					val taskDetails: Intent = Intent(context, TaskDisplayActivity::class.java)
					taskDetails.putExtra("taskExtra", myTask)
					context.startActivity(taskDetails)
				}
			}
		}
			}
			else -> return
		}
	}
}
