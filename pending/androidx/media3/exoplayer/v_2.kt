package androidx.media3.exoplayer

import android.content.Intent
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.media3.common.u0
import androidx.media3.ui.PlayerView

import app.async.ActionTask
import app.bridge.ContextBridge
import app.checkin.ScannedCodeEvent
import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.config.AppConfig
import com.velnevio.mydefaultpname.container.ContainerNavigator
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity
import com.google.android.datatransport.Priority
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState

import io.getstream.chat.android.models.Message

import java.io.File
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future

import model.JanusRequest
import model.JanusResponse
import app.navigation.ActivityLauncher
import app.network.NetworkUtils
import slides.Index
import toast.ColoredToast
import app.slideshow.WebJsBridge

// Runs one of several unrelated actions, selected by [c], on the two captured objects [e] and [h].
class v_2(@JvmField val c: Int, @JvmField val e: Any?, @JvmField val h: Any?) : Runnable {
    override fun run() {
        when (c) {
            0 -> {
                val s = e as f0_2
                val u = h as j0_2
                s.e0 -= u.a
                val pendingMediaItemRemovalCount = s.e0
                // The flag s.g0 stays set across updates until the batch completes, so a
                // discontinuity from any earlier update in the batch still counts.
                if (u.c) {
                    s.f0 = u.d
                    s.g0 = true
                }
                if (pendingMediaItemRemovalCount == 0) {
                    val timelineUpdate = u.e as e1_2
                    val newTimeline: u0 = timelineUpdate.a
                    // This reset runs only on a change from a non-empty timeline to an empty one.
                    // An update that was already empty leaves s.x0 and s.y0 untouched.
                    if (!s.w0.a.p() && newTimeline.p()) {
                        s.x0 = -1
                        s.y0 = 0L
                    }
                    if (!newTimeline.p()) {
                        val mediaSourceHolderSnapshots = (newTimeline as j1_2).h
                        val newPlaylist = listOf(*mediaSourceHolderSnapshots)
                        // s.Q is paired with the snapshots by index, so both lists must have the
                        // same length.
                        y1.a_2.j(newPlaylist.size == s.Q.size)
                        for (i in newPlaylist.indices) {
                            (s.Q[i] as e0).b = newPlaylist[i] as u0
                        }
                    }
                    // This is Long.MIN_VALUE + 1. It is passed on unchanged when no position
                    // change is detected.
                    var positionUs = -9223372036854775807L
                    val positionDiscontinuity = if (s.g0) {
                        val positionChanged = !(timelineUpdate.b == s.w0.b && timelineUpdate.d == s.w0.s)
                        if (positionChanged) {
                            if (!newTimeline.p() && !timelineUpdate.b.b()) {
                                newTimeline.g(timelineUpdate.b.a, s.P)
                                // Example: with d = 2_000_000 and s.P.e = 500_000, positionUs is
                                // 2_500_000. The offset is added only for a non-empty timeline
                                // where b.b() is false.
                                positionUs = timelineUpdate.d + s.P.e
                            } else
                                positionUs = timelineUpdate.d
                        }
                        positionChanged
                    } else {
                        false
                    }
                    // Cleared here so the next batch starts without a pending discontinuity.
                    s.g0 = false
                    s.k0(timelineUpdate, 1, positionDiscontinuity, s.f0, positionUs, -1, false)
                }
            }
            1 -> {
                val q = e as androidx.media3.exoplayer.hls.q_2
                val config = h as androidx.media3.exoplayer.hls.j_2
                val uri: Uri? = config.L
                ((q.h.e as androidx.media3.exoplayer.hls.k).e.o.get(uri) as h2.b_2).c(true)
            }
            2 -> {
                val x = e as PlayerView
                val bitmap = h as Bitmap?
                val r = BitmapDrawable(x.getResources(), bitmap)
                val imageView: ImageView? = x.r
                if (imageView != null) {
                    imageView.setImageDrawable(r)
                    x.c()
                }
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE)
                    x.c()
                }
                val view: View? = x.h
                if (view != null) {
                    view.setVisibility(View.VISIBLE)
                }
            }
            3 -> {
                runInLock(e as Runnable, h as androidx.room.b0_2)
            }
            4 -> {
                val forcedSender = e as bi.d_2
                val countDownLatch = h as CountDownLatch
                try {
                    val transportContext = (forcedSender.h.c as ie.i_2).b(Priority.HIGHEST)
                    ie.r_2.a().d.e(transportContext, 1)
                } catch (ex: SQLException) {
                    // intentionally empty
                }
                // This runs even after a SQLException, so a thread waiting on the latch is always
                // released.
                countDownLatch.countDown()
            }
            5 -> {
                val appStartTrace = e as AppStartTrace
                val builder: com.google.protobuf.a0_2 = h as hj.g0_2
                appStartTrace.e.d(builder.h() as hj.j0_2, ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            6 -> {
                c2.k.d(e as c2.k, h as TrackChangeEvent?)
            }
            7 -> {
                c2.k.c(e as c2.k, h as NetworkEvent?)
            }
            8 -> {
                c2.k.a(e as c2.k, h as PlaybackErrorEvent?)
            }
            9 -> {
                c2.k.b(e as c2.k, h as PlaybackMetrics?)
            }
            10 -> {
                c2.k.e(e as c2.k, h as PlaybackStateEvent?)
            }
            11 -> {
                val bridge = e as ContextBridge
                val message = h as String?
                Toast.makeText(bridge.context, message, Toast.LENGTH_SHORT).show()
            }
            12 -> {
                val config = e as AppConfig
                val downloadedFileName = h as String
                NetworkUtils.downloadFile(
                    config.configInfo.getAudioIntro(),
                    File(BelraRoApplication.instance.getFilesDir(), downloadedFileName).getAbsolutePath()
                )
            }
            13 -> {
                val j = e as JanusLoadActivity
                val s = h as JanusRequest
                // Loading is finished before the next screen is launched.
                j.finishLoading()
                ActivityLauncher.launch(j, s.data)
            }
            14 -> {
                val k = e as JanusLoadActivity
                val janusResponse = h as JanusResponse
                k.finishLoading()
                ActivityLauncher.launch(k, janusResponse.data)
            }
            15 -> {
                val chatList = e as cr.e_2
                val message = h as Message
                val index = (chatList.a() as List<tq.j_2>)
                    .indexOfFirst { it is tq.d_2 && it.a.id == message.id }
                    .takeIf { it >= 0 }
                if (index != null) {
                    if (message.pinned) {
                        chatList.b().A1(index, com.bumptech.glide.c_2.g(8))
                    } else {
                        val rv: View = chatList.a_3
                        // Unpinned messages are scrolled to a third of the list height. For
                        // example, a 900 px view gives an offset of 300.
                        chatList.b().A1(index, rv.getHeight() / 3)
                        rv.post(g0_2(rv, index, 1))
                    }
                    // The extra view is only ever shown here, never hidden, once the target index
                    // is past 8.
                    if (index > 8) {
                        chatList.b.setVisibility(View.VISIBLE)
                    }
                }
            }
            16 -> {
                val o = e as o5.b_2
                synchronized(h as g_2) {}
                val player = o.h as c0_2
                val analyticsCollector = player.c.T
                analyticsCollector.J(
                    analyticsCollector.G(analyticsCollector.o.e as q2.z_2), 1013, c2.c_2(14)
                )
            }
            17 -> {
                val dispatchHandler = e as ij.c_2
                val request = h as d2.j_2?
                val eventDispatcher = (dispatchHandler.e as d2.b0_2).e1
                val handler = eventDispatcher.e as Handler?
                if (handler != null) {
                    handler.post(d2.h_2(eventDispatcher, request, 2))
                }
            }
            18 -> {
                val t = e as TaskSearchActivity
                val scannedCodeEvent = h as ScannedCodeEvent
                val scannedCodeValue = scannedCodeEvent.scannedId
                // The scan matches if it equals the task's group, id or title, each trimmed of
                // spaces and control characters. This assumes selectedTask is non-null and throws
                // otherwise.
                if (scannedCodeValue != TaskSearchActivity.selectedTask!!.getGroup().trim { it <= ' ' } &&
                    scannedCodeValue != TaskSearchActivity.selectedTask!!.getId().trim { it <= ' ' } &&
                    scannedCodeValue != TaskSearchActivity.selectedTask!!.getTitle().trim { it <= ' ' }
                ) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        ColoredToast(
                            t.tasksText!!.u(18),
                            "#fcfcfc", "#030303", 2500
                        )
                    )
                    // The selection is cleared in both branches, so each scan is handled against
                    // at most one selected task.
                    TaskSearchActivity.selectedTask = null
                } else {
                    // The task is marked scanned and saved before it is passed to the display
                    // screen.
                    TaskSearchActivity.selectedTask!!.setScanned("1")
                    t.taskDao!!.L(TaskSearchActivity.selectedTask)
                    val i2 = Intent(t, TaskDisplayActivity::class.java)
                    i2.putExtra("taskExtra", TaskSearchActivity.selectedTask)
                    t.startActivity(i2)
                    TaskSearchActivity.selectedTask = null
                }
            }
            19 -> {
                val s: m0.g_2 = e as androidx.fragment.app.o0_2
                val listener = h as e.a0_2?
                s.c.a(androidx.core.view.s_2(1, listener, s))
            }
            20 -> {
                val c = e as ContainerNavigator
                val containerLoadActivity = h as ContainerLoadActivity
                c.navigate(containerLoadActivity, true)
                // This screen is closed only after navigation has been started from it.
                containerLoadActivity.finish()
            }
            21 -> {
                val s = e as SlideShowActivity
                val n: androidx.room.t_2 = h as Index
                // Only the last slide (index slideCount - 1) triggers the final bitmap and the
                // possible auto-advance.
                if (n.e == s.slideCount - 1) {
                    s.slideImage.setImageBitmap(s.lastSlideBitmap)
                    s.slideImage.getDrawable().mutate().setTint(s.getTintColor())
                    if (s.autoAdvance &&
                        !com.twitter.sdk.android.tweetui.l_2.y(
                            BelraRoApplication.getConfigInfo().also { s.configInfo = it }.getSkipAudioAutoPlay()
                        ) &&
                        s.readyToAdvance
                    ) {
                        s.showSlide(s.slideCount + 1)
                    }
                }
            }
            22 -> {
                val b = e as WebJsBridge
                val message = h as String?
                b.activity.jsMessage = message
                ActionTask(b.activity, 4).execute()
            }
            23 -> {
                val viewTagger = e as g0.b0_2
                val viewArray = h as Array<View>?
                val tagKeyId = viewTagger.p
                // A key of -1 skips that pass. viewArray must be non-null whenever either key is
                // not -1.
                if (tagKeyId != -1) {
                    for (view in viewArray!!) {
                        // Each view gets the same kind of timestamp, read separately per view, so
                        // the values can differ slightly.
                        view.setTag(tagKeyId, System.nanoTime())
                    }
                }
                val isAttachedTagKey = viewTagger.q
                if (isAttachedTagKey != -1) {
                    for (view2 in viewArray!!) {
                        view2.setTag(isAttachedTagKey, null)
                    }
                }
            }
            24 -> {
                val receiver = e as gj.f_2
                val args = h as gj.b_2
                receiver.e(args.a, args.b)
            }
            25 -> {
                val loader = e as h2.b_2
                val uri = h as Uri?
                loader.x = false
                loader.d(uri)
            }
            26 -> {
                val s = e as i5.f_2
                val statusHolder = h as o5.h_2?
                synchronized(s.k) {
                    val workHolderListeners = s.j as ArrayList<i5.c_2>
                    for (listener in workHolderListeners) {
                        listener.b(statusHolder, false)
                    }
                }
            }
            27 -> {
                val workRunner = e as i5.r_2
                val submittable: Future<*>? = h as hh.a_2?
                if (workRunner.Q.c is q5.a_2) {
                    submittable!!.cancel(true)
                }
            }
            28 -> {
                val ownerLock = e as androidx.room.b0_2
                runInLock(h as Runnable, ownerLock)
            }
            else -> {
                val rr = e as j5.d_2
                val idHolder = h as i5.k?
                (rr.h as o5.b_2).u(idHolder, 3)
            }
        }
    }

    companion object {
        /**
         * The finally block releases the lock via a(), even when r throws, and the exception still
         * propagates to the caller.
         */
        private fun runInLock(r: Runnable, ownerLock: androidx.room.b0_2) {
            try {
                r.run()
            } finally {
                ownerLock.a()
            }
        }
    }
}
