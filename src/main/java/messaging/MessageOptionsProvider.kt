/*
 * Each slide's audio is fetched one slide after another, on the thread that calls saveTimeEntry,
 * and the context set through setContext is used until clearContext drops it. A download writes to
 * a ".part" file next to the target and renames it only once the whole body is copied. Because of
 * that, the exists check finds only complete files, and a later run fetches only what is still
 * missing.
 */
package messaging

import android.content.Context
import android.content.Intent
import android.util.Log
import app.database2.EventDatabaseHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import okhttp3.Request
import serviceables.ServiceHandler
import java.io.File

/**
 * QueueWorker job 2: saves a presentation's slide audio ("idExtra", of the event "eventId", the
 * updated slide set when "updatedSlides") into the app's files, where the slide player looks for
 * it first (Presentation.getSlideAudioURI). Files already saved are kept; a failed download leaves
 * no partial file.
 */
class MessageOptionsProvider : ServiceHandler {

    @JvmField
    var context: Context? = null

    override fun setContext(context: Context?) {
        this.context = context
    }

    override fun clearContext() {
        context = null
    }

    override fun saveTimeEntry(intent: Intent) {
        // Without a context there is no files directory or database, so the job ends quietly, as
        // it does when either extra is missing.
        val ctx = context ?: return
        val id = intent.getStringExtra("idExtra") ?: return
        val eventId = intent.getStringExtra("eventId") ?: return
        // When the extra is absent, the original slide set is used.
        val updatedSlides = intent.getBooleanExtra("updatedSlides", false)

        @Suppress("UNCHECKED_CAST")
        val dao = EventDatabaseHelper.getInstance(ctx).daoFor(PresentationData::class.java)
                as com.j256.ormlite.dao.Dao<PresentationData, String>
        val data = dao.queryForId(id) ?: return
        val presentation = Presentation(data, Conference.getConference(eventId))

        // Slides are numbered from 1. A count of 3 checks slides 1, 2 and 3, and a count of 0
        // makes the range empty.
        for (slide in 1..presentation.getSlidesCount(updatedSlides)) {
            val file = File(ctx.filesDir, presentation.getAudioFilename(slide, updatedSlides))
            if (!file.exists()) {
                download(presentation.getAudioFileURL(slide, updatedSlides), file)
            }
        }
    }

    private fun download(url: String, target: File) {
        // For example, "a.mp3" is written first as "a.mp3.part".
        val partial = File(target.parentFile, target.name + ".part")
        try {
            val request = Request.Builder().url(url).build()
            // execute blocks until the reply arrives, and use closes the response on every path.
            BelraRoApplication.getSharedHttpClient().newCall(request).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    // use is inline, so this return leaves download itself: no part file is opened
                    // and nothing is renamed.
                    return
                }
                partial.outputStream().use { out -> body.byteStream().copyTo(out) }
            }
            // A failed rename leaves no target, so the part file is removed and the slide is tried
            // again on the next run.
            if (!partial.renameTo(target)) {
                partial.delete()
            }
        } catch (e: Exception) {
            // Any failure mid-copy removes the incomplete part file and leaves the target absent.
            partial.delete()
            Log.w("MessageOptionsProvider", "slide audio not saved: $url", e)
        }
    }
}
