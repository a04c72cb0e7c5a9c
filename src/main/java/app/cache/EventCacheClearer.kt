package app.cache

import android.content.DialogInterface
import com.nostra13.universalimageloader.core.ImageLoader
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment
import logging.ErrorLogger
import java.io.File

/**
 * The "remove event content" confirmation of the Janus settings (DialogClickListener kind 8), run
 * off the main thread: deletes the cached event content (the app's cache directory and the image
 * loader's caches), then closes the fragment's progress dialog and the confirmation dialog.
 */
class EventCacheClearer(
    @JvmField val fragment: JanusSettingsFragment,
    @JvmField val dialog: DialogInterface,
) : Runnable {

    override fun run() {
        val context = fragment.context
        try {
            context?.cacheDir?.listFiles()?.forEach { deleteTree(it) }
            if (ImageLoader.getInstance().isInited) {
                ImageLoader.getInstance().clearDiskCache()
                ImageLoader.getInstance().clearMemoryCache()
            }
        } catch (e: Exception) {
            ErrorLogger.log()
        }
        fragment.activity?.runOnUiThread {
            fragment.progressDialog?.dismiss()
            dialog.dismiss()
        }
    }

    private fun deleteTree(file: File) {
        file.listFiles()?.forEach { deleteTree(it) }
        file.delete()
    }
}
