package app.dialog

import android.content.DialogInterface
import androidx.media3.exoplayer.b_2
import androidx.work.ExistingWorkPolicy
import androidx.work.g_2
import androidx.work.t_2
import app.shared.WorkRequestBuilder
import app.workdb.WorkManagerHolder
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.account.AccountDeleteWorkService
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity
import com.velnevio.mydefaultpname.settings.SettingsActivity

/**
 * The action code picks the branch in onClick. Every branch dismisses the dialog, and only 12 also
 * queues work.
 */
class DialogClickListener : DialogInterface.OnClickListener {
    @JvmField
    val action: Int

    // Constructor for initialization with action
    constructor(action: Int) {
        this.action = action
    }

    /**
     * Dialogs built from SettingsActivity always use action 12, the account-delete branch.
     */
    constructor(activity: SettingsActivity) {
        this.action = 12
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            12 -> {
                val ACTION_DEFAULT_BUTTON = SettingsActivity.DEFAULT_OPTION
                val wb: b_2 =
                    b_2(AccountDeleteWorkService::class.java)
                // Values are read from accountDetails once, at click time. Later changes to the
                // account do not reach the queued request.
                val inputAccountDelete: MutableMap<String?, Any?> =
                    HashMap()
                inputAccountDelete.put(
                    "accountID",
                    BelraRoApplication.accountDetails.accountID
                )
                inputAccountDelete.put(
                    "accountKey",
                    BelraRoApplication.accountDetails.accountKey
                )
                inputAccountDelete.put(
                    "accountEventID",
                    BelraRoApplication.accountDetails.accountEventID
                )
                inputAccountDelete.put(
                    "accountClientID",
                    BelraRoApplication.accountDetails.appClientID
                )
                val data: g_2 = g_2(inputAccountDelete)
                g_2.d(data)


                (wb.h as WorkRequestBuilder).inputData = data
                // The input data must be set on the builder before this build call, or the worker
                // receives none.
                val accountDeleteRequest: t_2 = wb.c()

                // The fixed unique name with REPLACE means a repeat tap swaps out a pending delete
                // request instead of queuing a second one.
                WorkManagerHolder.getInstance(BelraRoApplication.instance.getApplicationContext())

                    .enqueueUniqueWork("AccountDeleter", ExistingWorkPolicy.REPLACE, accountDeleteRequest)
                // Dismissal comes after enqueueing, so the queued work does not depend on the
                // dialog staying open.
                dialog.dismiss()
            }

            11 -> {
                val ACTION_SHOW_INFOGRAPHIC_SETTINGS = SettingsActivity.DEFAULT_OPTION
                dialog.dismiss()
            }

            10 -> {
                val ACTION_SHOW_AGENDA_SETTINGS = SettingsActivity.DEFAULT_OPTION
                dialog.dismiss()
            }

            9 -> {
                dialog.dismiss()
            }

            8 -> {
                dialog.dismiss()
            }

            7 -> {
                dialog.dismiss()
            }

            6 -> {
                dialog.dismiss()
            }

            5 -> {
                dialog.dismiss()
            }

            4 -> {
                dialog.dismiss()
            }

            3 -> {
                val REQUEST_NONE = SlideShowActivity.REQUEST_NONE
                dialog.dismiss()
            }

            2 -> {
                dialog.dismiss()
            }

            1 -> {
                val initialPage = UserListActivity.INITIAL_PAGE
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
