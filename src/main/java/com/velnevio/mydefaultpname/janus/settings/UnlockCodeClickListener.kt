/*
 * Handles a click on the unlock-code popup by looking up app data that matches the typed code. On
 * a match it schedules container work for that data's event, hides the keyboard, closes the popup
 * and posts an unlock event. With no match it shows an error in the popup. The lookup uses a
 * lowercase copy of the code, while the error message shows the code as it was typed.
 */
package com.velnevio.mydefaultpname.janus.settings

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.TableSyncBase
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import cache.ImageCache
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.twitter.sdk.android.tweetui.StringUtils
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import messages.EventUnlockedMessage
import androidx.work.WorkManager

class UnlockCodeClickListener(
    private val popup: UnlockCodePopup
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val unlockCode = popup.unlockCode.text.toString()
        // Empty input shows a separate prompt and skips the lookup.
        if (StringUtils.isNotEmpty(unlockCode)) {
            val sql: TableSyncBase = ImageCache(popup.applicationContext, 4)
            val appDataCriteria = PresentationSearchCriteria()
            // Lowercased with the device's default locale before the query.
            appDataCriteria.putParam("unlockCode", unlockCode.lowercase(Locale.getDefault()))
            val data = sql.q(appDataCriteria) as JanusAppData?
            if (data != null) {
                val requestBuilder = androidx.work.OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                val inputValues = HashMap<String, Any?>()
                inputValues["containerEventIdExtra"] = data.eventId
                val inputData = Data(inputValues)
                Data.toByteArrayInternal(inputData)
                requestBuilder.setInputData(inputData)
                val workRequest = requestBuilder.build()
                // The unique name with REPLACE means a new request takes the place of any existing
                // containerWork, so only the latest unlocked event's work remains.
                WorkManager.getInstance(popup)
                    .enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, workRequest)
                // Uses the code field's window token so the keyboard opened for that field is
                // dismissed before the popup finishes.
                val imm = popup.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(popup.unlockCode.windowToken, 0)
                popup.finish()
                EventBus.getDefault().post(EventUnlockedMessage())
            } else {
                popup.messageView.text = popup.getString(R.string.invalid_unlock_code, unlockCode)
            }
        } else {
            popup.messageView.text = popup.getString(R.string.no_event_code_entered)
        }
    }
}
