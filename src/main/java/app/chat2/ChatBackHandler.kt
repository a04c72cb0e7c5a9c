/*
 * Back press on the chat list finishes the list. It then opens the home screen when nothing useful
 * remains under it in the task.
 */
package app.chat2

import android.app.ActivityManager
import android.content.Context
import androidx.activity.OnBackPressedCallback
import app.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity

class ChatBackHandler(private val chatActivity: ChatListActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // The list finishes before the task is inspected.
        chatActivity.finish()
        val activityManager =
            chatActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first app task is checked.
        val topActivity = activityManager.appTasks[0].taskInfo.topActivity
        // Nothing meaningful left in the task, so open the home screen instead
        if (topActivity == null || topActivity.className == JanusLoadActivity::class.java.name) {
            ActivityLauncher.openHome(chatActivity)
        }
    }
}
