package app.bridge

import android.content.res.Resources
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import k1.AsyncInitializer
import k1.NamedThreadFactory
import m6.ContextLoader
import m6.DataLoader
import m6.LoaderFactory
import m6.PlayerCompletionListener
import m6.RawResourceSource
import m6.ResourceStreamLoader

/**
 * Kinds of the minified ContextBridge that are library internals (Glide resource and stream loaders, raw resource source, EmojiCompat initializer): no app caller picks them; kept here out of the build.
 */
class ContextBridgeLibraryKinds {
    /**
     * The flag is not used; the context is stored as given.
     */
    constructor(context: Context, type: Int, flag: Boolean) {
        this.type = type
        this.context = context
    }

    constructor(context: Context, type: Int) {
        this.type = type
        when (type) {
            // Type 1 keeps the application context so the bridge does not hold an activity.
            1 -> this.context = context.applicationContext
            else -> this.context = context
        }
    }
    override fun buildLoader(listener: PlayerCompletionListener): DataLoader {
        return when (type) {
            3 -> ResourceStreamLoader(this.context, this)
            else -> ContextLoader(this.context, 2)
        }
    }

    override fun openRawResource(resId: Int, theme: Resources.Theme?, resources: Resources): Any? {
        return resources.openRawResource(resId)
    }
    override fun initialize(glide: com.bumptech.glide.c_2) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 0)
        // At most one thread; with allowCoreThreadTimeOut it exits after 15 seconds idle, so
        // nothing lingers after initialization.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(
            androidx.fragment.app.e_2(this, 9, glide, executor)
        )
    }

    override fun getDataClass(): Class<*> {
        return InputStream::class.java
    }

    @Throws(IOException::class)
    override fun closeStream(o: Any?) {
        (o as InputStream).close()
    }
}
