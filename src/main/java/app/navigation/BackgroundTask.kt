/*
 * For id 0, this Runnable loads a conference from the given string into a banner repository and
 * refreshes it. Any other id shows that string as a short toast.
 */
package app.navigation

import android.content.Context
import android.widget.Toast
import app.conference.BannerRepository
import com.velnevio.mydefaultpname.conference.Conference
import logging.ErrorLogger

class BackgroundTask
(
    private val mContext: Context,
    private val mID: Int,
    private val mTitles: String
) : Runnable {


    override fun run() {

        when(mID) {
            0 -> {
                val repository = BannerRepository(mContext.applicationContext)
                try {
                   // Any exception from loading or refreshing is logged and swallowed, so run does
                   // not throw for id 0.
                   repository.conference = Conference.getConference(mTitles)
                    repository.refresh()
                }catch (e: Exception) { ErrorLogger.logFailure() }
            }

            else -> {
                Toast.makeText(mContext, mTitles, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
