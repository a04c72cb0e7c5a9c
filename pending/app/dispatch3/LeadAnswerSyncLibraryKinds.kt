package app.dispatch3

import android.content.Context
import android.util.Log
import app.shared.ContextHolder
import app.util.ResourceUtils
import java.io.IOException

/**
 * The constructor of the minified LeadAnswerSync that is a library internal (Crashlytics development-platform detection): no app caller picks it; kept here out of the build.
 */
class LeadAnswerSyncLibraryKinds {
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
}
