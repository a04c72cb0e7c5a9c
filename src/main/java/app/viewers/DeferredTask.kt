/*
 * Wraps deferred work in a Runnable whose behaviour is chosen by mode. The only constructor shown
 * sets mode 1, which starts a SystemForegroundService in the foreground with the stored id,
 * notification and service type. run dispatches on mode, and a mode without a branch does nothing.
 */
package app.viewers

import android.app.Notification
import android.app.Service
import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.OverScroller
import androidx.work.impl.foreground.SystemForegroundService
import app.measurement.SwitchingDelegate
import notification.service.ForegroundCompat

class DeferredTask : Runnable {
    // 0: fling step on a BiosListFragment, 1: start a foreground service, 2: fling step on an ItemLongClickHost
    val mode: Int
    var primary=0
    var secondary=0
    val owner:Any
    val payload:Any

    /**
     * x becomes the notification id and y the foreground service type, which is used only on API
     * 29 and up.
     */
    constructor(owner: SystemForegroundService, x: Int, notification: Notification, y: Int) {
        this.mode = 1
        this.owner = owner
        this.primary = x
        this.payload = notification
        this.secondary = y
    }
    override fun run() {
        when (this.mode) {
            1-> {
                val endIdEx = this.secondary
                val notification = this.payload as Notification
                val startId = this.primary
                val service: Service = this.owner as SystemForegroundService
                // API 31 and up goes through ForegroundCompat; 29 and 30 use the three-argument
                // startForeground, which exists only from API 29; older versions drop the type.
                if (Build.VERSION.SDK_INT >= 31) {
                    ForegroundCompat.startForegroundSafely(service, startId, notification, endIdEx)
                } else if (Build.VERSION.SDK_INT >= 29) {
                    service.startForeground(startId, notification, endIdEx)
                } else {
                    service.startForeground(startId, notification)
                }
            }
        }
    }

}
