/*
 * Handles taps in a list of Janus apps by queueing a one-off ContainerWorkService job whose input
 * carries the tapped app's eventId under "containerEventIdExtra". Mode 0 reads the tapped position
 * from the first list of the pair. Any other mode reads it from the second list and then calls
 * onAppSelected on the hosting JanusLoadActivity. Both paths enqueue under the unique name
 * "containerWork" with ExistingWorkPolicy.REPLACE, so a new tap replaces any unfinished job of
 * that name.
 */
package app.janus

import android.view.View
import android.widget.AdapterView
import androidx.work.OneTimeWorkRequest
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment

class AppClickListener(private val fragment: JanusMyAppsSearchFragment, private val data: Pair<List<JanusAppData>,
        List<JanusAppData>?>, private val mode: Int) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val work = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                val input = Data(hashMapOf("containerEventIdExtra" to data.first[position].eventId))
                Data.toByteArrayInternal(input)
                work.setInputData(input)
                val workRequest = work.build()

                WorkManager.getInstance(fragment.requireActivity())
                        .enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, workRequest)
            }
            else -> {
                val work = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                // data.second must be non-null and hold the tapped position. A null second list
                // makes the !! throw.
                val input = Data(hashMapOf("containerEventIdExtra" to data.second?.get(position)!!.eventId))
                Data.toByteArrayInternal(input)
                work.setInputData(input)
                val workRequest = work.build()
                WorkManager.getInstance(fragment.requireActivity())
                        .enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, workRequest)

                // The cast throws ClassCastException if the fragment is hosted by any activity
                // other than JanusLoadActivity.
                val activity = fragment.activity as JanusLoadActivity
                activity.onAppSelected()
            }
        }
    }

}
