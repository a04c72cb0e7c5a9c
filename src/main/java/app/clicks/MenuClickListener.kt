/*
 * Dispatches a menu tap using an integer action code fixed at construction. Some codes navigate or
 * act on the tapped view's context. Codes 2, 4, 5, 6 and 8, and every code outside 0 to 9, only
 * post an event to the default EventBus, leaving the work to its subscribers. Several branches
 * dereference the view with !! and cast its context or parent, so they throw when given a null
 * view or a different type.
 */
package app.clicks

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import app.model.LeadDeleteEvent
import app.model.LeadExportEvent
import app.model.LeadRefreshEvent
import app.model.LeadScanEvent
import app.model.VelmeLorEvent
import app.model.GlanceEvent
import app.navigation.ActivityLauncher
import app.permissions.PermissionRequestCallback
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.popups.PopupActivity

class MenuClickListener : View.OnClickListener {

    /**
     * Immutable action code; 0 does nothing, 1 goes back, and any code outside 0 to 9 posts a
     * GlanceEvent.
     */
    val action: Int

    constructor(action: Int) {
        this.action = action
    }

    override fun onClick(v: View?) {
        when (action) {
            0 -> handleClick(v)
            // Requires a non-null view whose context is an Activity; otherwise the !! or the cast
            // throws.
            1 -> (v!!.context as Activity).onBackPressed()
            2 -> { // Reload Leads
                org.greenrobot.eventbus.EventBus.getDefault().post(LeadRefreshEvent())
            }
            3 -> { // show leads
                val context = v!!.context
                // While lead sync is running, the lead list is not opened and a please-wait popup
                // is started instead. Both intents carry FLAG_ACTIVITY_NEW_TASK, which Android
                // requires when starting an activity from a context that is not an Activity.
                if (com.bumptech.glide.UiHelpers.isLeadSyncRunning(context)) {
                    val leadPushingIntent = PopupActivity.createIntent(
                        context,
                        context.getString(R.string.please_wait),
                        context.getString(R.string.lead_pushing_alert_msg)
                    )
                    leadPushingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(leadPushingIntent)
                } else {
                    val i = Intent(context, LeadListActivity::class.java)
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(i)
                }
            }
            4 -> { // Sync Leads
                org.greenrobot.eventbus.EventBus.getDefault().post(VelmeLorEvent())
            }
            5 -> { // Export Leads
                org.greenrobot.eventbus.EventBus.getDefault().post(LeadExportEvent())
            }
            6 -> { // Delete All Leads
                org.greenrobot.eventbus.EventBus.getDefault().post(LeadDeleteEvent())
            }
            7 -> { // Check Camera Permission
                // The context must be an EventBaseActivity; the permission callback receives that
                // activity together with the code 23.
                val context = v!!.context as EventBaseActivity
                context.requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    PermissionRequestCallback(context, 23)
                )
            }
            8 -> {
                org.greenrobot.eventbus.EventBus.getDefault().post(LeadScanEvent())
            }
            9 -> { // Settings
                // The parent is cast to View, so a parent that is not a View throws. A tap inside
                // the tertiary_menu_icons container opens LeadSettingsActivity; a tap anywhere
                // else goes through ActivityLauncher.openSettings with argument 0.
                val vg = v!!.parent as View
                if (vg.id == R.id.tertiary_menu_icons) {
                    val intent = Intent(
                        v.context,
                        LeadSettingsActivity::class.java
                    )
                    v.context.startActivity(intent)
                } else {
                    ActivityLauncher.openSettings(v.context, 0)
                }

            }
            else -> org.greenrobot.eventbus.EventBus.getDefault().post(GlanceEvent())
        }
    }

    // This action has nothing to do.
    private fun handleClick(v: View?) {
    }

}
