/*
 * An RxJava Consumer whose behaviour is picked by the kind given at construction, used as a
 * subscriber for chat access-token results in BannerActivity. Kind 0 takes an error and queues
 * EventAccessTokenWorkService as unique background work. Kind 1 takes a ChatAccessTokenResponse
 * and starts the chat session for the activity's conference. Any other kind makes sure the Flutter
 * engine exists for the activity.
 */
package app.slideshow

import com.velnevio.mydefaultpname.base.conference2
import androidx.work.OneTimeWorkRequest
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.Constraints
import androidx.work.Data
import app.chat2.ChatAppointmentSync
import app.chat2.FlutterEngineManager
import androidx.work.WorkManager
import com.velnevio.mydefaultpname.BannerActivity
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.velnevio.mydefaultpname.service.EventAccessTokenWorkService
import io.reactivex.rxjava3.functions.Consumer

class BannerActivityCallback : Consumer<Any> {

    val kind: Int
    val activity: BannerActivity

    constructor(activity: BannerActivity, kind: Int) {
        this.kind = kind
        this.activity = activity
    }

    /**
     * The casts throw ClassCastException if the emitted value does not match the kind: kind 0
     * expects a Throwable, and the other kinds expect a ChatAccessTokenResponse.
     */
    override fun accept(value: Any) {
        when (this.kind) {
            0 -> {
                // The token fetch failed: retry it in the background once a network is available
                val baseActivity: EventBaseActivity = activity
                val error = value as Throwable
                val eventId = baseActivity.conference2.eventId
                val accountId = baseActivity.conference2.account.accountID
                // eventId and accountId go to the worker as its input Data, and either may be
                // null.
                val inputMap = HashMap<String, Any?>()
                inputMap["eventId"] = eventId
                inputMap["accountId"] = accountId
                val inputData = Data(inputMap)
                Data.toByteArrayInternal(inputData)
                val contentUriTriggers = LinkedHashSet<Nothing>()
                val networkType = NetworkType.CONNECTED
                // Only a connected network is required. The other arguments leave the charging,
                // idle, battery and storage requirements off and set no content-trigger delays or
                // URIs.
                val constraints = Constraints(networkType, false, false, false, false, -1L, -1L, contentUriTriggers.toSet())
                val requestBuilder = OneTimeWorkRequest.Builder(EventAccessTokenWorkService::class.java)
                requestBuilder.setConstraints(constraints)
                requestBuilder.setInputData(inputData)
                // The request is expedited while quota allows; once the quota is used up, it runs
                // as ordinary work instead of failing.
                requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                val request = requestBuilder.build()
                // With KEEP, a retry already pending under this name stays in place and this
                // request is dropped, so repeated failures queue at most one worker.
                WorkManager.getInstance(BelraRoApplication.instance)
                    .enqueueUniqueWork("EventAccessTokenWorkService", ExistingWorkPolicy.KEEP, request)
            }
            1 -> {
                val baseActivity: EventBaseActivity = activity
                val response = value as ChatAccessTokenResponse
                val conference: Conference = baseActivity.conference2
                // The !! throws NullPointerException when the response carries no access token.
                ChatAppointmentSync.initChatSession(response.accessToken!!, conference)
            }
            else -> {
                val response = value as ChatAccessTokenResponse
                FlutterEngineManager.getInstance().ensureFlutterEngine(activity)
            }
        }
    }
}
