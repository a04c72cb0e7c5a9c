package pelmeto

import android.app.AlertDialog
import android.content.Context
import app.database2.EventDatabaseHelper
import app.navigation.ActivityLauncher
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.dialogs.Material
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.velnevio.mydefaultpname.presenters.PresenterData

/**
 * Lets the user pick whose slides to open when several speakers of a presentation have their own
 * slide set: one row per speaker (the speaker's name, or "Speaker n" when the speaker is not
 * stored), and the chosen speaker's slides open (ActivityLauncher.openPresentationSlides).
 * With Material.Handouts the rows are the presenters' handouts instead.
 */
class MaterialChoiceDialog(
    private val context: Context,
    private val items: List<*>,
    private val conference: Conference,
    private val presentation: Presentation,
    private val config: ConfigInfo,
    private val updatedSlides: Boolean,
    private val material: Material,
) {
    fun show() {
        if (material == Material.Handouts) {
            showHandouts()
            return
        }
        val speakers = items.filterIsInstance<SlideSpeakerData>()
        val names = speakers.mapIndexed { index, speaker -> speakerName(speaker, index) }.toTypedArray()
        AlertDialog.Builder(context)
            .setItems(names) { dialog, which ->
                dialog.dismiss()
                ActivityLauncher.openPresentationSlides(context, presentation, 0, conference, updatedSlides, speakers[which].id)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Handouts of versioned slides (HandoutClickListener): one row per presenter with a handout
     * (PresenterData.pdf, keyed by presenter id); the chosen handout opens from the app's files
     * when it was downloaded, otherwise from its URL, as a presentation's single handout does.
     */
    private fun showHandouts() {
        val presenters = items.filterIsInstance<PresenterData>().filter { it.pdf?.get(it.id) != null }
        val names = presenters.mapIndexed { index, presenter ->
            val name = presenter.fulln
            if (name.isNullOrBlank()) "Speaker ${index + 1}" else name
        }.toTypedArray()
        AlertDialog.Builder(context)
            .setItems(names) { dialog, which ->
                dialog.dismiss()
                val url = presenters[which].pdf!![presenters[which].id]!!.url
                val file = java.io.File(context.filesDir, validation.UrlValidator.toFileName(url))
                if (file.exists()) {
                    ActivityLauncher.openPdf(context, file)
                } else {
                    ActivityLauncher.openLink(context, url)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun speakerName(speaker: SlideSpeakerData, index: Int): String {
        val stored = try {
            @Suppress("UNCHECKED_CAST")
            val dao = EventDatabaseHelper.getInstance(context).daoFor(PresenterData::class.java)
                as com.j256.ormlite.dao.Dao<PresenterData, String>
            dao.queryForId(speaker.id.toString())
        } catch (e: java.sql.SQLException) {
            null
        }
        val name = stored?.fulln
        return if (name.isNullOrBlank()) "Speaker ${index + 1}" else name
    }
}
