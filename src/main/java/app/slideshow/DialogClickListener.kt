/*
 * Handles a dialog button press by running one of several fixed actions on a target object, both
 * chosen when the listener is created. onClick casts mTarget to the type its case expects, so case
 * number and target must be paired correctly or the cast throws ClassCastException. Values without
 * a branch, such as 1, 6 or 7, do nothing and leave the dialog open. Most branches dismiss the
 * dialog themselves; case 2 does not, and case 8 hands the dialog to the cache-clearing task.
 */
package app.slideshow

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.account.LogoutPopupActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara.GalsaRaActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.chat.ChatListActivity
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment
import com.velnevio.mydefaultpname.meeting.MeetingActivity
import com.velnevio.mydefaultpname.settings.SettingsActivity
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

import app.support.AccessChecker
import app.cache.EventCacheClearer

import app.async.CountryRepository
import app.di.DispatchFunction
import app.adapter.MultiRoleAdapter
import app.shared.ActionHolder
import app.navigation.ActivityLauncher
import ui.view.ViewCleaner

// Dialog click handler shared by several screens; mCase selects the action and mTarget is its receiver.
public class DialogClickListener(val mTarget : Any, val mCase : Int) : DialogInterface.OnClickListener {

    override public fun onClick(dialog:DialogInterface, which:Int) {
        when(mCase) {
            0 -> {
                // The store page opened is the one for this app's own package name, after the
                // dialog is gone.
                val context = mTarget as Context
                dialog.dismiss()
                ActivityLauncher.openAppStore(context, context.packageName)
            }
            2 -> {
                val activity = mTarget as AttendeeProfileActivity
                // which is the index of the chosen item: 0 clears the photo and shows the default
                // one, any other index starts cropping.
                if(which == 0) {
                    activity.deletePhotoState = true
                    activity.showDefaultPhoto()
                }
                else {
                    val cropOptions = CropImageOptions()
                    // Guidelines are shown and the crop box is locked to a square, with width and
                    // height ratio 1 to 1.
                    cropOptions.guidelines = CropImageView.Guidelines.ON
                    cropOptions.aspectRatioX = 1
                    cropOptions.aspectRatioY = 1
                    cropOptions.fixAspectRatio = true

                    // Convert to intent data
                    val intent = Intent()
                    intent.setClass(activity, CropImageActivity::class.java)

                    val bundle = Bundle()
                    // The source entry is stored as null, so this intent carries no source URI.
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions)
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)

                    // The crop result comes back to the activity's onActivityResult with request
                    // code 203.
                    activity.startActivityForResult(intent, 203)
                }
            }
            3 -> {
                val actionHolder = this.mTarget as ActionHolder
                dialog.dismiss()
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                // The activity is taken from the holder's second member, and the intent opens the
                // system app-details screen for that activity's package.
                val activity_ = actionHolder.second as MeetingActivity
                intent.setData(Uri.fromParts("package", activity_.packageName, null))
                activity_.startActivity(intent)
            }
            4 -> {
                // Cases 4 and 5 behave the same: the dialog closes first, then the stored function
                // runs and its return value is ignored.
                val checkPermission = mTarget as Function0<*>
                dialog.dismiss()
                checkPermission.invoke()
            }
            5 -> {
                val checkPermission = mTarget as Function0<*>
                dialog.dismiss()
                checkPermission.invoke()
            }
            8 -> {
                val cacher = mTarget as JanusSettingsFragment
                // The progress dialog shows the removal message before the task is queued, and the
                // click dialog is passed to EventCacheClearer rather than dismissed here.
                val clearEvent = cacher.getString(R.string.removing_cached_event_content)
                cacher.progressDialog.setMessage(clearEvent)
                cacher.progressDialog.show()
                val clearEventTask = EventCacheClearer(cacher, dialog)
                // AsyncTask.execute runs the clearer on AsyncTask's shared serial executor, off
                // the main thread.
                AsyncTask.execute(clearEventTask)
            }
            9 -> {
                val context = mTarget as SettingsActivity
                // The current event ID from the account details travels to LogoutPopupActivity
                // under the eventId extra; the dialog closes only after that activity is started.
                val appID = BelraRoApplication.getAccountDetails().getAppEventID()
                val intent = Intent(context, LogoutPopupActivity::class.java)
                intent.putExtra("eventId", appID)
                context.startActivity(intent)
                dialog.dismiss()
            }
            10 -> {
                val activity = mTarget as LeadScannerActivity
                // The dialog is closed before startScanner is called.
                dialog.dismiss()
                activity.startScanner()
            }
        }
    }
}
