package app.dispatch3

import android.content.Context
import android.util.Log
import api2.DataSource2
import app.velrivik.LeadAnswerMapper
import app.velmelor.CallbackAdapter
import app.shared.ContextHolder
import app.util.ResourceUtils
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import io.reactivex.rxjava3.functions.Function
import java.io.IOException

/**
 * What accountId and answerJson mean depends on the constructor used. After platform detection,
 * apply passes them on to LeadAnswerMapper.
 */
class LeadAnswerSync : DataSource2, Function<LeadListResponse, Any> {
    @JvmField
    val accountId: String?

    @JvmField
    val answerJson: String?

    // every variant keeps both values as given
    constructor(accountId: String?, answerJson: String?, variant: Int) {
        this.accountId = accountId
        this.answerJson = answerJson
    }

    // Detects the development platform: accountId then holds the platform name,
    // answerJson the Unity editor version.
    constructor(holder: ContextHolder) {
        // If the holder's context is not a Context, this cast throws.
        val context = holder.context as Context
        val unityVersionId = ResourceUtils.getIdentifier(
            context,
            "com.google.firebase.crashlytics.unity_version",
            "string"
        )
        // An id of 0 means the Unity version resource is absent. Flutter is checked only then, so
        // Unity wins when both are present.
        if (unityVersionId == 0) {
            var flutterFound = false
            if (context.assets != null) {
                try {
                    // The asset is opened only to test that it exists and is closed at once.
                    // IOException means it is absent.
                    context.assets.open("flutter_assets/NOTICES.Z")?.close()
                    flutterFound = true
                } catch (e: IOException) {
                    flutterFound = false
                }
            }
            if (flutterFound) {
                accountId = "Flutter"
                answerJson = null
                // These messages are logged only when the FirebaseCrashlytics tag is loggable at
                // VERBOSE.
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                }
            } else {
                // If neither platform is found, both fields stay null.
                accountId = null
                answerJson = null
            }
        } else {
            accountId = "Unity"
            answerJson = context.resources.getString(unityVersionId)
            val message = "Unity Editor version is: $answerJson"
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        }
    }

    override fun apply(
        list: LeadListResponse
    ): Any {
        val leads = io.reactivex.rxjava3.core.Observable.fromIterable(list.leadData)
        val answerMapper = LeadAnswerMapper(accountId, answerJson)
        return leads.map(answerMapper).toList()
    }

    override fun sync(): io.reactivex.rxjava3.core.Completable {
        val action = CallbackAdapter(this, 26)
        return io.reactivex.rxjava3.core.Completable.fromAction(action)
    }
}
