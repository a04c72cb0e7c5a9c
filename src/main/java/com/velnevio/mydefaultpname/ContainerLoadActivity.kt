/*
 * Shows a full-screen splash, asks for the required permissions, and then routes the app from
 * stored settings and preferences. routeFromSplash loads or creates the SettingsInfo record and
 * publishes it to BelraRoApplication. It then either enqueues ContainerWorkService at once with
 * the saved event ID, or waits on a two-second timer before posting a ContainerNavigator on
 * EventBus. onEvent receives that navigator, opens JanusLoadActivity, hands it off, or enqueues
 * unique work. The observer field is shared by routeFromSplash, which sets it, and onDestroy,
 * which cancels a timer that is still pending.
 */
package com.velnevio.mydefaultpname

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.PreferenceStore

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.container.ContainerNavigator
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.j256.ormlite.dao.Dao

import app.database2.EventDatabaseHelper

import db.AppPermissions

import io.getstream.chat.android.ui.utils.recordException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import io.reactivex.rxjava3.schedulers.Schedulers

import java.sql.SQLException
import java.util.concurrent.TimeUnit

import logging.ErrorLogger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.support.AccessChecker

class ContainerLoadActivity : EventBaseActivity() {
    /**
     * Holds the pending timer subscription from routeFromSplash. It stays null when the
     * saved-event branch enqueues work directly.
     */
    var observer: CallbackCompletableObserver? = null
    /**
     * Delay before the navigator is posted. It is widened to Long for Completable.timer, so each
     * timer branch fires about 2 seconds after routing starts.
     */
    val delaySeconds = 2

    override fun initViews() {
        // no impl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.splash)
        findViewById<ImageView>(R.id.splash)!!
            .setImageResource(R.drawable.container_splash)

        // Routing runs inside the callback given to requestPermissions rather than directly in
        // onCreate, so loading settings and scheduling work follow the permission request.
        requestPermissions(AppPermissions.REQUIRED) { routeFromSplash(this) }

    }

    override fun onDestroy() {
        // Disposing a timer that has not fired keeps its completion callback from running, so no
        // navigator is posted for an activity that is being destroyed.
        if (observer != null && !observer!!.isDisposed) {
            observer!!.dispose()
        }
        super.onDestroy()
    }

    /**
     * LOAD_STORED opens JanusLoadActivity directly; any other container type schedules
     * ContainerWorkService for the event ID. ContainerWorkService's answer for a stored event
     * carries no ID: its screen opens from here, and the splash closes.
     */
    @Subscribe(priority = 1)
    fun onEvent(event: ContainerNavigator) {

        // A navigator without an event ID goes to MultiActionRunnable with 20 on the UI thread,
        // and the rest of this method is skipped.
        if (event.containerEventId == null) {
            runOnUiThread(androidx.media3.exoplayer.MultiActionRunnable(20, event, this))
            return
        }
        runOnUiThread {
            if (event.destination == ContainerNavigator.LOAD_STORED) {
                val fragOI =
                    Intent(this@ContainerLoadActivity, JanusLoadActivity::class.java)
                startActivity(fragOI)
                finish()
                return@runOnUiThread
            }

            // This Intent is never started. Its extra is only read back into the work Data below,
            // and getStringExtra yields null when the stored extra is not a String.
            val intent = Intent(
                this@ContainerLoadActivity,
                ContainerWorkService::class.java
            )
            intent.putExtra(
                ContainerWorkService.PARAM_CONTAINER_EVENT_ID,
                event.containerEventId
            )
            // REPLACE cancels pending or running work under this unique name (the class's simple
            // name). Repeated navigators therefore leave only the latest request. The name differs
            // from "containerWork" in routeFromSplash, so the two requests do not replace each
            // other.
            WorkManager.getInstance(this@ContainerLoadActivity).enqueueUniqueWork(
                    ContainerWorkService::class.java.getSimpleName(),
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                        .setInputData(
                            Data.Builder()
                                .putString(
                                    ContainerWorkService.PARAM_CONTAINER_EVENT_ID,
                                    intent.getStringExtra(
                                        ContainerWorkService.PARAM_CONTAINER_EVENT_ID
                                    ))
                                .build())
                        .build()
                )
        }
    }

    companion object {
        @JvmField
        val DEFAULT_MODE = 0

        @JvmStatic
        fun routeFromSplash(activity: ContainerLoadActivity) {
            // An IndexOutOfBoundsException while loading counts as having no stored settings,
            // which leads to a fresh record below.
            val oldSettings: SettingsInfo? = try {
                AccessChecker.loadSettingsInfo(activity)
            } catch (e: IndexOutOfBoundsException) {
                ErrorLogger.trace()
                null
            }

            val settingsDao: Dao<SettingsInfo, *> =
                (EventDatabaseHelper.getInstance(activity)
                    .daoFor(SettingsInfo::class.java)) as Dao<SettingsInfo, *>

            // With no stored settings, a default SettingsInfo is inserted. If the insert fails,
            // the error is recorded, but the unsaved object is still used.
            val settings = oldSettings ?: SettingsInfo().also { info ->
                try {
                    settingsDao.create(info)
                } catch (e: SQLException) {
                    recordException(e)
                }
            }
            // The settings are published app-wide before any work is enqueued or any navigator is
            // posted.
            BelraRoApplication.settingsInfo = settings

            // "-1" means no loaded event. Any other value, for example "42", enqueues
            // ContainerWorkService immediately with that ID and starts no timer.
            if (!PreferenceStore.getValue("loadedEventID").equals("-1")) {
                val id = PreferenceStore.getValue("loadedEventID")
                WorkManager.getInstance(activity).enqueueUniqueWork(
                    "containerWork",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                        .setInputData(
                            Data.Builder()
                                .putString("containerEventIdExtra", id)
                                .build()
                        )
                        .build()
                )
            } else if (PreferenceStore.getPreferences().getLong("janusDownloadTime", 0L).toInt() != 0) {
                // This branch is reached when there is no loaded event but janusDownloadTime,
                // truncated by toInt, is nonzero. The saved container type defaults to 2, which
                // matches the fallback branch.
                val id = PreferenceStore.getPreferences().getInt("loadedContainerType", 2)
                val fragActivityNagivator = ContainerNavigator(
                    id,
                    "7380"
            )
                // The timer counts on the computation scheduler, and the completion is delivered
                // on the main thread, where it posts the navigator. Errors go to ERROR_CONSUMER.
                activity.observer =
                    Completable.timer(
                        activity.delaySeconds.toLong(),
                        TimeUnit.SECONDS,
                        Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()) // Be notified on the main thread
                        .subscribeWith(CallbackCompletableObserver(Functions.ERROR_CONSUMER) { EventBus.getDefault().post(fragActivityNagivator) })

            } else {
                // This is the fallback when neither a loaded event nor a download time is stored.
                // It uses container type 2 on the same two-second timer.
                val navigator = ContainerNavigator(
                    2,
                    "7380"
                )
                activity.observer =
                    Completable.timer(
                        activity.delaySeconds.toLong(),
                        TimeUnit.SECONDS,
                        Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()) // Be notified on the main thread
                        .subscribeWith(CallbackCompletableObserver(Functions.ERROR_CONSUMER) { EventBus.getDefault().post(navigator) })
            }
        }
    }
}
