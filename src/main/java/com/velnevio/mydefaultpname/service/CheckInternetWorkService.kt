package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.model.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * Checks whether the device has a network (unique work "CheckInternet", from the login and event
 * choice screens); without one it posts the sticky EventMessage, on which those screens show their
 * no-internet state.
 */
class CheckInternetWorkService(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        if (!app.share.ShareIntentHelper.isOnline(applicationContext)) {
            EventBus.getDefault().postSticky(EventMessage())
        }
        return Result.success()
    }
}
