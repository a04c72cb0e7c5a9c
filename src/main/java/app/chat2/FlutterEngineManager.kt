/*
 * Keeps one process-wide holder that warms up a Flutter engine once. It runs the engine's default
 * Dart entrypoint and stores it in FlutterEngineCache under the key AppointmentDialogFragment
 * looks up. It also registers a MultiHandler on the shared appointment channel. Calls after the
 * first success return early.
 */
package app.chat2

import android.content.Context
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint as EntrypointSpec
import io.flutter.embedding.engine.FlutterEngine as Engine
import logging.ErrorLogger
import io.flutter.plugin.common.BinaryMessenger as Messenger
import io.flutter.plugin.common.MethodChannel
import ui.MultiHandler as MethodCallRouter

class FlutterEngineManager {

    companion object {
        @Volatile private var sharedInstance: FlutterEngineManager? = null

        fun getInstance(): FlutterEngineManager {
            // The double check together with @Volatile keeps concurrent first callers from
            // creating two managers.
            return sharedInstance ?: synchronized(this) {
                sharedInstance ?: FlutterEngineManager().also { sharedInstance = it }
            }
        }
    }

    private var engine: Engine? = null

    fun ensureFlutterEngine(context: Context) {
        // Calling again is harmless once an engine exists.
        if (engine != null) {
            // already done
            ErrorLogger.logInfo()
            return
        }
        try {
            ErrorLogger.logInfo()
           val flutterEngine = Engine(
                context.applicationContext,
                null,
                true,
                false
            )

            val realDartExec = flutterEngine.dartExecutor
            // Dart starts running before the engine is cached, so the dialog finds it already
            // running.
            realDartExec.executeDartEntrypoint(EntrypointSpec.createDefault(), null)

            FlutterEngineCache.getInstance().put("appointment_flutter_engine", flutterEngine)
            // If construction or entrypoint execution throws before this line, engine stays null
            // and a later call tries again.
            engine = flutterEngine

            // Listen for calls on the appointment channel
            MethodChannel(
                realDartExec.binaryMessenger as Messenger,
                "com.appointment.schedule/appointment"
            ).setMethodCallHandler(MethodCallRouter(this, 14))


            ErrorLogger.logInfo()
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
    }

}
