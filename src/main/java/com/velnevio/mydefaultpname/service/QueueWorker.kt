/*
 * Dispatches one queued job to a handler chosen by an integer code, on the IO dispatcher. The code
 * comes from "serviceableExtra" in the input data. The worker copies the input entries into an
 * Intent and passes it to the handler's saveTimeEntry. Any exception makes the job fail. The
 * handler's context is cleared in every case.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import android.content.Intent
import androidx.work.WorkerParameters
import app.bridge.ContextBridge
import fallback.DefaultServiceHandler
import handlers.UrlHandler
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messaging.MessageOptionsProvider
import serviceables.ServiceHandler

class QueueWorker(context: Context, params: WorkerParameters) : BaseCoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            val context = applicationContext.applicationContext
            var serviceable: ServiceHandler? = null

            try {
                val entities = inputData
                // A missing key yields 0, which falls to the else branch and selects
                // DefaultServiceHandler.
                val id = entities.getInt("serviceableExtra", 0)

                // Codes 1 to 3 get a handler with the application context set. For example, code 2
                // gives MessageOptionsProvider, while code 7 gives DefaultServiceHandler with no
                // context.
                serviceable = when (id) {
                    1 -> UrlHandler(5).apply { setContext(context) }
                    2 -> MessageOptionsProvider().apply { setContext(context) }
                    3 -> ContextBridge().apply { setContext(context) }
                    else -> DefaultServiceHandler()
                }

                // Manually iterate over all key-value pairs
                val intent = Intent().apply {
                    putExtra("serviceableExtra", id)

                    val pairs = entities.keyValueMap
                    // Values of types not listed in the when are skipped without error. Copying
                    // every entry also writes "serviceableExtra" again, with the same value.
                    for ((key, value) in pairs) {
                        when (value) {
                            is String -> putExtra(key, value)
                            is Int -> putExtra(key, value)
                            is Long -> putExtra(key, value)
                            is Boolean -> putExtra(key, value)
                            is Float -> putExtra(key, value)
                            is Double -> putExtra(key, value)
                            is Array<*> -> putStringArrayListExtra(key, ArrayList((value as Array<String>).toList()))
                        }
                    }
                }

                serviceable.saveTimeEntry(intent)
                return@withContext Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext Result.failure()
            } finally {
                // This runs on success and on failure. The handler stays null if creating it
                // threw, so clearContext is only called on a handler that exists.
                serviceable?.clearContext()
            }
        }
    }
}
