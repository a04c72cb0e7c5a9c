/*
 * Handles a dialog button press according to an integer action code that is fixed when the
 * listener is built. Every branch dismisses the dialog. Only code 12 does more: it packs four
 * account values from the application into WorkManager input data and enqueues a one-time
 * AccountDeleteWorkService request. The SettingsActivity constructor always picks code 12.
 */
package app.dialog

import android.content.DialogInterface
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.account.AccountDeleteWorkService
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity
import com.velnevio.mydefaultpname.settings.SettingsActivity

class DialogClickListener : DialogInterface.OnClickListener {
    @JvmField
    val action: Int

    // Constructor for initialization with action
    constructor(action: Int) {
        this.action = action
    }

    /**
     * Only sets action to 12, the branch that schedules account-deletion work.
     */
    constructor(activity: SettingsActivity) {
        this.action = 12
    }

    /**
     * The pressed button index is not consulted, so every button of the dialog takes the same
     * branch.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            12 -> {
                val ACTION_DEFAULT_BUTTON = SettingsActivity.DEFAULT_OPTION
                val wb: OneTimeWorkRequest.Builder =
                    OneTimeWorkRequest.Builder(AccountDeleteWorkService::class.java)
                val inputAccountDelete: MutableMap<String?, Any?> =
                    HashMap()
                // The values are read from accountDetails at click time, so the request carries
                // whatever account state is current when the button is pressed.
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
                val data: Data = Data(inputAccountDelete)
                Data.toByteArrayInternal(data)


                wb.setInputData(data)
                val accountDeleteRequest: OneTimeWorkRequest = wb.build()

                // As unique work under "AccountDeleter" with REPLACE, a pending or running request
                // of that name is cancelled and replaced, so repeated clicks leave at most one
                // such request queued.
                WorkManager.getInstance(BelraRoApplication.instance.getApplicationContext())

                    .enqueueUniqueWork("AccountDeleter", ExistingWorkPolicy.REPLACE, accountDeleteRequest)
                // The work is handed to WorkManager before dismissing, so it does not depend on
                // the dialog staying open.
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
                val initialPage = UserListActivity.initialPage
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
