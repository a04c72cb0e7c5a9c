/*
 * Runs one background task, chosen by the integer passed in, and returns its result through
 * Callable so an executor can run it. The tasks are a stored scan-mode flag, two online checks
 * that return Unit or throw, an empty string, the current account's lead questions, or the chat
 * user's unread count.
 */
package app.gcm

import androidx.work.PreferenceStore
import app.chat2.ChatAppointmentSync
import app.share.ShareIntentHelper
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import java.util.concurrent.Callable
import logging.ErrorLogger

class BackgroundCallable(val type: Int) : Callable<Any> {

    override fun call(): Any? {
        return when (type) {
            0 -> PreferenceStore.getPreferences().getBoolean("velriVikScanMode", false)
            1 -> {
                val context = BelraRoApplication.instance.applicationContext
                if (ShareIntentHelper.isOnline(context)) return Unit
                // Type 1 throws a plain Exception carrying the localized no-connection text, while
                // type 2 throws NoInternetException. Callers must catch the matching type.
                throw Exception(BelraRoApplication.instance.getString(R.string.no_internet_connection))
            }
            2 -> {
                val context = BelraRoApplication.instance.applicationContext
                if (!ShareIntentHelper.isOnline(context)) {
                    ErrorLogger.log()
                    throw NoInternetException()
                }
                ErrorLogger.log()
                Unit
            }
            3 -> ""
            4 -> {
                val currentAccount = BelraRoApplication.getAccountDetails()
                // Falls back to an empty list when the lead object, its velriVik or its questions
                // are null.
                val leadList = currentAccount.leadJsonObject?.velriVik?.questions ?: ArrayList()
                leadList
            }
            else -> {
                val result = ChatAppointmentSync.getChatClient().getCurrentUser()
                // Any other type reads the current chat user and also caches the unread count in
                // ChatAppointmentSync.sessionCounter. A null user throws NullPointerException.
                ChatAppointmentSync.sessionCounter = result!!.totalUnreadCount
                ChatAppointmentSync.sessionCounter!!
            }
        }
    }
}
