/*
 * Runs one deferred action chosen by an integer code. Each branch casts the captured target and
 * argument to the types it expects, so pairing a kind with objects of other types throws
 * ClassCastException when the action runs. A kind with no matching branch does nothing.
 */
package androidx.media3.exoplayer

import android.content.Intent
import android.widget.Toast


import app.async.ActionTask
import app.bridge.ContextBridge
import app.checkin.ScannedCodeEvent
import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.container.ContainerNavigator
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity


import java.io.File

import model.ReloadRequest as JanusRequest
import model.SyncRequest as JanusResponse
import app.navigation.ActivityLauncher
import app.network.NetworkUtils
import events.PlaybackCompletionEvent
import toast.ColoredToast
import app.slideshow.WebJsBridge

// Runs one of several unrelated actions, selected by [kind], on the two captured objects [target]
// and [argument].
class MultiActionRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            11 -> {
                val bridge = target as ContextBridge
                val message = argument as String?
                Toast.makeText(bridge.context, message, Toast.LENGTH_SHORT).show()
            }
            13 -> {
                val j = target as JanusLoadActivity
                val s = argument as JanusRequest
                // Kinds 13 and 14 take the same steps, hiding progress and then launching with the
                // carried data, and differ only in the type of the request object.
                j.hideProgress()
                ActivityLauncher.launch(j, s.data)
            }
            14 -> {
                val k = target as JanusLoadActivity
                val janusResponse = argument as JanusResponse
                k.hideProgress()
                ActivityLauncher.launch(k, janusResponse.data)
            }
            18 -> {
                val t = target as TaskSearchActivity
                val scannedCodeEvent = argument as ScannedCodeEvent
                val scannedCodeValue = scannedCodeEvent.scannedId
                // The scan is accepted if it equals the selected task's group, id or title after
                // trimming. For example, a scan of "A1" matches the id " A1 ". If selectedTask is
                // null, the !! throws instead.
                if (scannedCodeValue != TaskSearchActivity.selectedTask!!.getGroup().trim { it <= ' ' } &&
                    scannedCodeValue != TaskSearchActivity.selectedTask!!.getId().trim { it <= ' ' } &&
                    scannedCodeValue != TaskSearchActivity.selectedTask!!.getTitle().trim { it <= ' ' }
                ) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        ColoredToast(
                            t.tasksText!!.getLabel(18),
                            "#fcfcfc", "#030303", 2500
                        )
                    )
                    // The selection is cleared on both outcomes, so each scan needs a new
                    // selection.
                    TaskSearchActivity.selectedTask = null
                } else {
                    // The task is flagged as scanned before it goes to taskDao and the intent
                    // extra, so both receive the flag.
                    TaskSearchActivity.selectedTask!!.setScanned("1")
                    t.taskDao!!.L(TaskSearchActivity.selectedTask)
                    val i2 = Intent(t, TaskDisplayActivity::class.java)
                    i2.putExtra("taskExtra", TaskSearchActivity.selectedTask)
                    t.startActivity(i2)
                    TaskSearchActivity.selectedTask = null
                }
            }
            20 -> {
                val c = target as ContainerNavigator
                val containerLoadActivity = argument as ContainerLoadActivity
                c.navigate(containerLoadActivity, true)
                // The loading screen is finished only after navigate has been called with it.
                containerLoadActivity.finish()
            }
            21 -> {
                val s = target as SlideShowActivity
                val n = argument as PlaybackCompletionEvent
                // The audio that ended is the current slide's (the player counts pages from 0).
                if (n.slide == s.currentSlideIndex - 1) {
                    s.audioToggle.setImageBitmap(s.playBitmap)
                    // mutate() gives this drawable its own state, so the tint does not spread to
                    // other users of the same bitmap drawable.
                    s.audioToggle.getDrawable().mutate().setTint(s.getNavForegroundColor())
                    // The slideshow advances only if auto-play is on, the config does not ask to
                    // skip it, and audio is playing. Short-circuiting means the config is fetched
                    // and stored in s.config only when audioAutoPlaying is true.
                    if (s.audioAutoPlaying &&
                        !com.twitter.sdk.android.tweetui.StringUtils.isTrue(
                            BelraRoApplication.getConfigInfo().also { s.config = it }.getSkipAudioAutoPlay()
                        ) &&
                        s.audioPlaying
                    ) {
                        s.goToSlide(s.currentSlideIndex + 1)
                    }
                }
            }
            22 -> {
                val b = target as WebJsBridge
                val message = argument as String?
                b.activity.jsMessage = message
                // The message is set on the activity before the task is created and executed.
                ActionTask(b.activity, 4).execute()
            }
        }
    }

    companion object {
    }
}
