package com.velnevio.mydefaultpname.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velnevio.mydefaultpname.service.CheckInternetWorkService

/**
 * Registered by JanusLoadActivity while it is in front: each change of the network connection
 * runs the internet check again (the same unique "CheckInternet" work the screen starts).
 */
class NetworkBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        @Suppress("DEPRECATION")
        if (intent?.action != ConnectivityManager.CONNECTIVITY_ACTION) {
            return
        }
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            "CheckInternet",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(CheckInternetWorkService::class.java).build()
        )
    }
}
