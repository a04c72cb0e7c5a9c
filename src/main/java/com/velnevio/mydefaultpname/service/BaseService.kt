package com.velnevio.mydefaultpname.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

/**
 * Base service with a helper for running in the foreground
 */
abstract class BaseService : Service() {

  /**
   * Binding is not supported; services are used only by starting them.
   */
  override fun onBind(intent: Intent): IBinder? {
    return null
  }

  /**
   * Starts in the foreground, declaring the service type on API 29 and up
   */
  fun startForegroundCompat(id: Int, notification: Notification) {
    // API 29 added the three-argument overload that declares the foreground service type, here
    // media playback.
    if (Build.VERSION.SDK_INT >= 29) {
      startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
    } else {
      startForeground(id, notification)
    }
  }
}
