package app.viewers

import android.app.Notification
import android.app.Service
import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.OverScroller
import androidx.work.impl.foreground.SystemForegroundService
import app.measurement.SwitchingDelegate
import notification.service.ForegroundApi29
import notification.service.ForegroundApi31
import os.ItemLongClickHost

/**
 * Runnable that either advances a fling by one step or starts a foreground service. The
 * constructor used fixes mode, and run() casts owner and payload back to the types that
 * constructor stored.
 */
class DeferredTask : Runnable {
    // 0: fling step on a BiosListFragment, 1: start a foreground service, 2: fling step on an ItemLongClickHost
    val mode: Int
    /**
     * In the fling modes this is the scroller's last X position and starts at 0. In mode 1 it is
     * the id given to startForeground.
     */
    var primary=0
    /**
     * In the fling modes this is the scroller's last Y position and starts at 0. In mode 1 it is
     * the extra argument forwarded on API 29 and up.
     */
    var secondary=0
    val owner:Any
    val payload:Any

    constructor(owner: SystemForegroundService, x: Int, notification: Notification, y: Int) {
        this.mode = 1
        this.owner = owner
        this.primary = x
        this.payload = notification
        this.secondary = y
    }
    constructor(owner: ItemLongClickHost, context: Context) {
        this.mode = 2
        this.owner = owner
        this.payload = OverScroller(context)
    }

    constructor(owner: BiosListFragment, context: Context) {
        this.mode = 0
        this.owner = owner
        this.payload = SwitchingDelegate(9).also { it.delegate = OverScroller(context) }
    }
    override fun run() {
        when (this.mode) {
            0 -> {
                val host = owner as BiosListFragment
                val view = host.getTargetView()
                val scroller = (this.payload as SwitchingDelegate).delegate as OverScroller

                if (scroller.computeScrollOffset()) {
                    val newX = scroller.currX
                    val newY = scroller.currY
                    if(BiosListFragment.DEBUG)Log.d(
                        "PhotoViewAttacher",
                        "fling run(). CurrentX:" + this.primary + " CurrentY:" + this.secondary + " NewX:" + newX + " NewY:" + newY
                    )

                    // Moves the matrix by the change since the previous step. For example, primary
                    // 100 and newX 80 translate X by +20.
                    host.translateMatrix.postTranslate(
                        (this.primary - newX).toFloat(),
                        (this.secondary - newY).toFloat()
                    )
                    host.applyMatrix(host.computeMatrix())
                    this.primary = newX
                    this.secondary = newY
                    // Reposts itself for the next frame until computeScrollOffset reports the
                    // fling is done.
                    view.postOnAnimation(this)
                    return
                }

            }
            1-> {
                val endIdEx = this.secondary
                val notification = this.payload as Notification
                val startId = this.primary
                val service: Service = this.owner as SystemForegroundService
                // Only API 29 and up receive secondary. Older releases take just the id and the
                // notification.
                if (Build.VERSION.SDK_INT >= 31) {
                    ForegroundApi31.startForeground(service, startId, notification, endIdEx)
                } else if (Build.VERSION.SDK_INT >= 29) {
                    ForegroundApi29.startForeground(service, startId, notification, endIdEx)
                } else {
                    service.startForeground(startId, notification)
                }
            }
            else -> {
                val host = this.owner as ItemLongClickHost

                val listener= this.payload as OverScroller
                // A finished scroller ends the loop without reposting.
                if (listener.isFinished) {
                    return
                } else if (listener.computeScrollOffset()) {
                    val newX = listener.currX
                    val newY = listener.currY
                    host.matrix.postTranslate(
                        (this.primary - newX).toFloat(),
                        (this.secondary - newY).toFloat()
                    )
                    host.updateMatrix()
                    this.primary = newX
                    this.secondary = newY
                    // 16 ms is roughly one frame at 60 Hz.
                    host.view.postDelayed(this, 16)
                }
            }
        }
    }

}
