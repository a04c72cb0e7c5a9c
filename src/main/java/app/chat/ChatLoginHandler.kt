/*
 * Serves several unrelated roles chosen by kind, all built around value: it writes "PlayCore" log
 * lines prefixed with value, handles a chat access token response by storing a per-value flag and
 * posting the token on the EventBus, matches Lead records against value, wraps helper actions in
 * Completables, and queues a Hermes login job for a presenter. The two-argument constructor
 * decides whether value gets a process prefix, and that prefix then shows in every log line. Most
 * entry points cast their Any argument, so a wrong type fails with ClassCastException.
 */
package app.chat

import android.content.Context
import android.os.Process
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.PreferenceStore
import org.greenrobot.eventbus.EventBus
import app.dispatch3.ActionRouter
import app.events.ChatTokenEvent
import app.events.ProgressMessageEvent
import app.velmelor.CallbackAdapter
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import com.velnevio.mydefaultpname.hermes.HermesLoginWorker
import api2.DataSource2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import app.util.Failable
import androidx.work.WorkManager
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import java.util.IllegalFormatException
import java.util.Locale

/**
 * Behaviour depends on [kind]; [value] is the log tag, account id or text the selected behaviour works with.
 */
class ChatLoginHandler : Consumer<Any>, Failable, ObjectConstructor<Any>, DataSource2, Predicate<Any> {

    @JvmField
    val kind: Int

    @JvmField
    val value: String

    /**
     * Stores value unchanged for whatever kind is passed, so no UID/PID prefix is added here.
     */
    constructor(value: String, kind: Int, flag: Boolean) {
        this.kind = kind
        this.value = value
    }

    constructor(value: String, kind: Int) {
        this.kind = kind
        // Only kind 5 keeps value as given; for example kind 3 with "Chat" in a process with uid
        // 10123 and pid 4567 gives "UID: [10123]  PID: [4567] Chat".
        when (kind) {
            5 -> this.value = value
            // Log tag prefixed with the process identifiers
            else -> this.value = "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + value
        }
    }

    companion object {
        @JvmStatic
        fun formatMessage(prefix: String, format: String, vararg args: Any?): String {
            @Suppress("NAME_SHADOWING") var format = format
            if (args.isNotEmpty()) {
                try {
                    format = String.format(Locale.US, format, *args)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format $format", e)
                    format = format + " [" + TextUtils.join(", ", args) + "]"
                }
            }
            return prefix + " : " + format
        }
    }

    fun logDebug(format: String, vararg args: Any?) {
        // The level check runs before formatting, so a disabled level costs no String.format call;
        // logError and logInfo follow the same pattern.
        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
            Log.d("PlayCore", formatMessage(value, format, *args))
        }
    }

    fun logError(e: RemoteException, format: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", formatMessage(value, format, *args), e)
        }
    }

    fun logInfo(format: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", formatMessage(value, format, *args))
        }
    }

    /**
     * The "1" flag under "streamChats" plus value is written before the token is read, so a
     * response whose accessToken is null throws NullPointerException after the flag is already
     * stored.
     */
    override fun accept(result: Any) {
        val response = result as ChatAccessTokenResponse
        PreferenceStore.putValue("streamChats$value", "1")
        val dispatcher = EventBus.getDefault()
        val accessToken = response.accessToken!!
        dispatcher.post(ChatTokenEvent(accessToken))
    }

    /**
     * Never returns: whatever the kind, it throws JsonIOException with value as its message.
     */
    override fun construct(): Any {
        when (kind) {
            3 -> throw JsonIOException(value)
            else -> throw JsonIOException(value)
        }
    }

    /**
     * Kind 7 compares the Lead's org with value and any other kind its fulln2; the match is
     * case-sensitive, and a null or empty field gives false.
     */
    override fun test(testKey: Any): Boolean {
        when (kind) {
            7 -> {
                val lead = testKey as Lead
                return !lead.org.isNullOrEmpty() && lead.org!!.equals(value, false)
            }
            else -> {
                val lead = testKey as Lead
                return !lead.fulln2.isNullOrEmpty() && lead.fulln2!!.equals(value, false)
            }
        }
    }

    /**
     * Completable.fromAction runs the wrapped action on each subscription; kind 5 wraps
     * CallbackAdapter with 19, other kinds ActionRouter with 10.
     */
    override fun getSource(): Completable {
        when (kind) {
            5 -> {
                val action = CallbackAdapter(this, 19)
                val completable = io.reactivex.rxjava3.core.Completable.fromAction(action)
                return completable
            }
            else -> {
                val action = ActionRouter(this, 10)
                val completable = io.reactivex.rxjava3.core.Completable.fromAction(action)
                return completable
            }
        }
    }

    override fun startHermesLogin(context: Context, copURL: String, mEvent: Conference) {
        // Keeps the text after the last "hermes=", so "x?hermes=ABC" gives "ABC"; without that
        // marker lastIndexOf returns -1 and the cut starts at index 6.
        val substring = copURL.substring(copURL.lastIndexOf("hermes=") + 7)
        val requestParams = "PresenterID=" + value
        val workRequest = OneTimeWorkRequest.Builder(HermesLoginWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("eventId", mEvent.eventId)
                    .putString("hermesQrCode", substring)
                    .putString("whoParam", requestParams)
                    .build()
            )
            .build()

        // With KEEP, a pending or running unique "HermesLoginWorker" job causes this request to be
        // dropped; the application context is used here, and the passed context only supplies the
        // progress string.
        WorkManager.getInstance(BelraRoApplication.instance.applicationContext)
            .enqueueUniqueWork(
                "HermesLoginWorker",
                ExistingWorkPolicy.KEEP,
                workRequest
            )
        // Posted right after the enqueue call, whether or not the request was kept.
        EventBus.getDefault().post(ProgressMessageEvent(context.resources.getString(R.string.contacting_server)))
    }
}
