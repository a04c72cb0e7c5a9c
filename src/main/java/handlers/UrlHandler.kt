package handlers

import android.content.Context
import android.content.Intent
import android.util.Log
import app.share.ShareIntentHelper
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.assist.ViewScaleType
import com.nostra13.universalimageloader.core.imageaware.NonViewAware
import imagecache.FileCache
import serviceables.ServiceHandler

/**
 * QueueWorker job 1 (kind 5): puts one batch of a presentation's slide images ("imageUris") into
 * the image loader's disk cache, skipping those already there. Under the wifi-only setting
 * ("wifiOnly") nothing is fetched off wifi.
 */
class UrlHandler(@JvmField val kind: Int) : ServiceHandler {

    @JvmField
    var context: Context? = null

    override fun setContext(context: Context?) {
        this.context = context
    }

    override fun clearContext() {
        context = null
    }

    override fun saveTimeEntry(intent: Intent) {
        val ctx = context ?: return
        val uris = intent.getStringArrayListExtra("imageUris") ?: return
        if (intent.getBooleanExtra("wifiOnly", false) && !ShareIntentHelper.isWifiConnected(ctx)) {
            return
        }
        FileCache.ensureInitialized()
        val options = DisplayImageOptions.Builder().cacheOnDisk(true).build()
        val metrics = ctx.resources.displayMetrics
        for (uri in uris) {
            if (FileCache.getCachedFile(uri) != null) {
                continue
            }
            // A target of its own: the loader keys loads by target, and loadImageSync's target has the
            // address's id, as the slide downloader's has, so the loader would drop that load unanswered.
            val target = object : NonViewAware(uri, ImageSize(metrics.widthPixels, metrics.heightPixels), ViewScaleType.CROP) {
                override fun getId() = System.identityHashCode(this)
            }
            try {
                ImageLoader.getInstance().displayImage(uri, target, options)
            } catch (e: Exception) {
                Log.w("UrlHandler", "slide image not cached: $uri", e)
            }
        }
    }
}
