package imageloading

import android.widget.ImageView
import app.imageloader.ImageLoaderFactory
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

/** Shows a picture (a file or web uri) in an ImageView through the app's shared image loader. */
object ImageLoader {

    @JvmStatic
    fun loadImage(view: ImageView, uri: String, listener: ImageLoadingListener?) {
        val helper = ImageLoaderFactory.create(0)
        helper.loader.displayImage(uri, view, helper.displayOptions, listener)
    }
}
