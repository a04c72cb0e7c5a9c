/*
 * Acts as one callback object for several screens: retrofit, RxJava, activity-result and bookmark
 * callbacks all share a `target` field and a `kind` code. Each callback casts `target` to the type
 * it needs, such as a scanner activity, login screen, presenter details activity or database. So a
 * given instance fits only the callbacks whose expected target type matches. The `kind` code is
 * read only by `apply`.
 */
package app.location

import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver
import app.login.LoginScreen
import androidx.activity.result.ActivityResult as IntentHolder
import androidx.activity.result.ActivityResultCallback as ResultCallback
import app.conference.BannerRepository
import app.checkindialog.CheckInResultDialog
import org.greenrobot.eventbus.Subscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function as ValueMapper
import app.imagecache.LazyHolder
import app.printing.BadgePrintHelper
import app.scanfeedback.ResultTimer
import androidx.core.view.TableSyncBase as PresenterDatabase
import bookmark.BookmarkItem
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity
import com.velnevio.mydefaultpname.qrcodes.printBadge.KioskBadging
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.twitter.sdk.android.tweetui.StringUtils
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

class ClickListener : BookmarkItem, ResultCallback<IntentHolder>, Consumer<Any>,
	ValueMapper<Any, Any>, retrofit2.Callback<Any?> {

	/**
	 * Selects the branch in `apply`; only 17 is handled there, and any other value makes `apply`
	 * throw.
	 */
	val kind: Int

	/**
	 * Each callback casts this to its own expected type, so it must be set to the matching object
	 * before that callback fires.
	 */
	var target: Any? = null

	/**
	 * Gives kind 1 with no target.
	 */
	constructor() :
		this(1, null) {
	}

	/**
	 * Forwards to the private constructor with the arguments swapped, so callers pass the target
	 * first.
	 */
	constructor(target: Any?, kind: Int) :
		this(kind, target) {
	}


	private constructor(kind: Int, target: Any?) {
		this.kind = kind
		this.target = target
	}


	/**
	 * Handles a check-in post result: it plays a sound, shows feedback and starts a `ResultTimer`.
	 * Nothing happens once the scanner activity is finishing.
	 */
	override fun accept(value: Any) {

		val response = value as CheckInPostResponse

		val activity = this.target as CheckInScannerActivity
		
		if (activity.isFinishing) {
			return
		}

		val emptyMessage = response.msg == ""
		val hasMessage = !emptyMessage

		val info = BelraRoApplication.getConfigInfo()
		activity.configInfo = info

		val dialog = CheckInResultDialog(activity)
		dialog.activity = activity
		dialog.response = response
		dialog.configInfo = info
		activity.resultDialog = dialog

		// The response status is turned into a string and judged by `StringUtils.isTrue`; this
		// flag picks the sound, the dialog state and the timer mode.
		val success = StringUtils.isTrue(response.status.toString())


		//play scan alert bell
		var player = MediaPlayer.create(activity.getApplicationContext(), if (success) R.raw.good_bell else R.raw.broken_glass)
		// A player that is already playing is stopped, released and recreated, so the sound starts
		// from the beginning. Any playback exception is only printed, so the dialog still appears.
		try {
			if (player.isPlaying()) {
				player.stop()
				player.release()
				player = MediaPlayer.create(activity.getApplicationContext(), if (success) R.raw.good_bell else R.raw.broken_glass)
			}
			player.start()
		} catch (ex: Exception) {
			ex.printStackTrace()
		}

		// a response with a message shows the status dialog, otherwise the QR code was not recognized
		if (!emptyMessage && success) {
			activity.updateStatusDialog(success)
			activity.getStatusDialog().show()
		} else if (!emptyMessage && !success) {
			activity.updateStatusDialog(success)
			activity.getStatusDialog().show()
		} else {
			val string = activity.getString(R.string.unrecognized_login_qr_error)
			activity.showMessage(activity.getColor(R.color.deep_red), string)
		}
		// Config is read again just before the timer starts, so the timer uses the current
		// `checkInMessageTime`.
		val latestInfo = BelraRoApplication.getConfigInfo()
		activity.configInfo = latestInfo
		val messageTime = latestInfo.checkInMessageTime
		ResultTimer(success, activity, hasMessage, messageTime).start()
	}

	/**
	 * For kind 17, copies the response's `transactionLeadId` into the target lead as a string,
	 * marks the lead synced and returns that same lead object.
	 */
	override fun apply(value: Any): Any {

		when(this.kind) {
			17 -> {
				val response = value as LeadSubmittedResponse
				val entity = this.target as LeadEntity
				entity.setId(response.transactionLeadId.toString())
				entity.setSync(true)
				return entity
			}
			else -> throw UnsupportedOperationException("kind $kind")
		}
	}

	/**
	 * A result code of -1 is `Activity.RESULT_OK`; only then is a popup shown with the formatted
	 * success message. Any other code does nothing.
	 */
	override fun onActivityResult(value: IntentHolder) {

		val result = value
		val holder = this.target as LoginScreen

		if (result.resultCode == -1) {
			val context = holder.activity
			io.getstream.chat.android.ui.utils.startPopupActivity(context, null,
				String.format(context.getString(R.string.access_key_sent_success_message), holder.labels.getLabel(18)))
		}
	}


	/**
	 * Collects the states of every country whose name matches `name`, ignoring case. For example,
	 * one match with states A and B gives ["State", A, B]. With no match the list is just
	 * ["State"].
	 */
	fun lookup(name: String?): ArrayList<String> {

		val stateNames = ArrayList<String>()

		val countries = (target as PresenterDatabase).query(PresentationSearchCriteria())

		val it = countries.iterator()

		while (it.hasNext()) {
			val country = it.next() as Country
			if (country.countryName.equals(name, ignoreCase = true)) {

				val states = country.states

				var i = 0
				while (i < states.size) {
					stateNames.add(states[i].stateName)
					++i
				}
			}
		}
		// The "State" entry is inserted at index 0 after the loop, so it stays first no matter how
		// many states were added.
		stateNames.add(0, "State")

		return stateNames
	}

	/**
	 * Flips the presenter's current bookmark state.
	 */
	override fun toggleBookmark() {
		val presenter = (target as PresenterDetailsActivity).presenter
		presenter.toggleBookmark(presenter.isBookmarked.not())
	}


	override fun isBookmarked(): Boolean {
		return (target as PresenterDetailsActivity).presenter.isBookmarked
	}

	/**
	 * A failed request is only printed, with no retry and no user feedback.
	 */
	override fun onFailure(call: retrofit2.Call<Any?>, t: Throwable) {
		t.printStackTrace()
	}

	override fun onResponse(call: retrofit2.Call<Any?>, response: Response<Any?>) {

		// A badge is printed only for HTTP 200 with a non-null body, which is read as
		// `KioskBadging`.
		if (response.code() == 200) {
			val body = response.body()
			if (body != null) {
				BadgePrintHelper.printBadge(target as LoginScannerActivity, (body as KioskBadging).data)
			}
		}
	}


	/**
	 * Both this check and `canToggle` return false for every instance.
	 */
	override fun isPastEvent(): Boolean {
		return false
	}

	override fun canToggle(): Boolean {
		return false
	}

}
