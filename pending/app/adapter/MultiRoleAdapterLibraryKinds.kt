package app.adapter

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.velnevio.hmpevents.R
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import java.util.UUID
import retrofit2.Response

import android.content.ContentResolver
import android.content.res.AssetManager
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.u2_2
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.common.collect.ImmutableMap
import com.google.common.collect.m1_2
import dagger.android.DispatchingAndroidInjector
import hg.k0_2
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerFooterContent
import io.getstream.chat.android.ui.feature.messages.preview.internal.MessagePreviewView
import javax.inject.Provider
import app.data.DataRepository
import m6.s_2
import m6.x_2
import m6.o_2
import m6.d0_2

/**
 * Kinds of the minified MultiRoleAdapter that are library internals (RTSP headers, Glide fetchers, BottomAppBar insets, media3 subtitle, Dagger injector map, Firebase prefs, Retrofit future): no app caller picks them; kept here out of the build.
 */
class MultiRoleAdapterLibraryKinds {
        when (mode) {
            5 -> target = o_2<Any, Any>(500L)
            9 -> target = LinkedHashSet<Any>()
            16 -> target = m1.f_2<Any>()
            24 -> target = null
            else -> target = m1_2<String, String>()
        }
    /**
     * Runs the mode-3 constructor first so the header multimap exists before the headers are
     * added; Session is only added when a session id is given.
     */
    constructor(userAgent: String, sessionId: String?, cSeq: Int) : this(3) {
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cSeq.toString())
        if (sessionId != null) {
            addHeader("Session", sessionId)
        }
    }

    constructor(picture: UUID, resourceType: Int, pictureParts: ByteArray, maskTransparencyParts: Array<UUID>) {
        mode = 17
        target = picture
    }

    constructor(content: DefaultMessageComposerFooterContent, checkBox: AppCompatCheckBox) {
        mode = 2
        target = checkBox
    }

    constructor(images: FrameLayout, idx: TextView) {
        mode = 1
        target = images
    }

    constructor(repository: DataRepository) {
        mode = 11
        target = repository
    }

    /**
     * A preference store that still has entries while the no-backup marker file is absent was
     * restored from a backup, so its entries are cleared once, when the marker is first created.
     */
    constructor(context: Context) {
        mode = 26
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        target = sharedPreferences
        val noBackupFilesDir = context.noBackupFilesDir
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // Only the call that actually creates the file checks and clears, so later
                // instances with the file present keep the stored state.
                if (file.createNewFile()) {
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    // A fresh marker file with existing preferences means the data was restored from a backup
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (exception: IOException) {
                // Failing to create the marker is only logged at debug level; the preferences are
                // left as they are.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + exception.message)
                }
            }
        }
    }

    /**
     * String keys are used as given and class keys are added under their class names; a class key
     * whose name equals a string key overwrites that string-keyed entry.
     */
    constructor(classKeyFactories: ImmutableMap<Class<*>, *>, stringKeyFactories: ImmutableMap<String, *>) {
        mode = 21
        var factories: Map<String, *> = stringKeyFactories
        // With no class keys, the string-keyed map is stored as given and no copy is made.
        if (!classKeyFactories.isEmpty()) {
            val size = classKeyFactories.size
            // Sized for both maps, for example 3 string keys plus 2 class keys gives room for 5.
            val merged: MutableMap<String, Any?> = o5.e_2.y(stringKeyFactories.size + size)
            merged.putAll(stringKeyFactories)
            for (entry in classKeyFactories.entries) {
                merged[entry.key.name] = entry.value
            }
            factories = Collections.unmodifiableMap(merged)
        }
        target = factories
    }
    override fun onFailure(call: retrofit2.Call, cause: Throwable) {
        (target as retrofit2.g_2<Any>).completeExceptionally(cause)
    }
    override fun onResponse(call: retrofit2.Call, response: Response) {
        (target as retrofit2.g_2<Any>).complete(response)
    }
    override fun k(registry: x_2): m6.r_2 = when (mode) {
        4 -> m6.b_2(0, target as AssetManager, this)
        else -> d0_2(this)
    }
    override fun s(): Int = 1
    override fun r(
        assetManager: AssetManager,
        fileName: String
    ): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.k(assetManager, fileName, 1)

    override fun d(mediaStoreVideoUri: Uri): com.bumptech.glide.load.data.e_2 =
            com.bumptech.glide.load.data.a_2(
                    (target as ContentResolver), mediaStoreVideoUri, 1)

    override fun m(v: View?, insets: u2_2, initialState: k0_2): u2_2 {
        val bottomAppBar = target as BottomAppBar

            // Each flag decides whether that inset is tracked; an untracked side keeps its old
            // value and never counts as changed.
            if (bottomAppBar.z ) {
                bottomAppBar.Q = insets.a()
            }
            var boottomInsetsChanged = false
            if (bottomAppBar.H) {
                // Compare before storing, otherwise the stored value would always equal the new
                // one and the change would never be seen.
                boottomInsetsChanged = bottomAppBar.S != insets.b()
                bottomAppBar.S = insets.b()
            }
            var leftInsetsChanged = false
            if (bottomAppBar.L) {
                leftInsetsChanged = bottomAppBar.R != insets.c()
                bottomAppBar.R = insets.c()
            }

            // Only restart the layout work when one of the tracked insets changed
            if (boottomInsetsChanged || leftInsetsChanged) {
                // Any running animation is cancelled before the layout work restarts, so two
                // animations do not run on top of each other.
                if (bottomAppBar.h != null) {
                    bottomAppBar.h?.cancel()
                }
                bottomAppBar.h()
                bottomAppBar.g()
            }
            return insets

    }

    /**
     * A negative position yields an empty list and any other position yields the whole held list.
     */
    override fun o(position: Long): List<Any> =
            if (position >= 0 ) {
                target as List<Any>
            } else {
                emptyList()
            }


    /**
     * Completes the held future with the given exception.
     */
    fun report(throwable: Exception) {
        val future = target as qh.g_2<*>
        val newWrapper = androidx.concurrent.futures.a_2(throwable)
        // The exception is only set and listeners notified when the future still has no value, so
        // an already completed future keeps its result.
        if (z.f_2.s.e(future, null, newWrapper)) {
            z.f_2.d(future)
        }
    }

    companion object {

        @JvmStatic
        fun inflateMentionItem(
                inflater: LayoutInflater,
                parent: ViewGroup
        ): MultiRoleAdapter {
            val root = inflater.inflate(R.layout.stream_ui_item_mention_list, parent, false)
            // Throws if inflation returned null; the root must be a MessagePreviewView or the cast
            // fails.
            val binding = (root
                    ?: throw NullPointerException("rootView")) as MessagePreviewView
            return MultiRoleAdapter(binding, 0)
        }
    }
    private fun onLoadingFailed(imageUri: String?, itemNumber: View?, failReason: yk.h_2?) {
        when (mode){
        19 -> {

        }
        12 -> {

        }
        else -> {

        }
        }
    }
    override fun h(instance: Any) {
        val injectorFactoryMap = target as Map<String, Provider<*>>
        // The factory is looked up by the exact runtime class name; a factory bound only for a
        // supertype does not match.
        val injectorFactory = injectorFactoryMap[instance.javaClass.name]
        if (injectorFactory == null) {
            val supportedTypes: MutableList<String> = ArrayList()
            var clazz: Class<*>? = instance.javaClass
            // Walks the class chain only to build the error message, listing supertypes that do
            // have factories.
            while (clazz != null) {
                if (injectorFactoryMap.containsKey(clazz.canonicalName)) {
                    supportedTypes.add(clazz.canonicalName)
                }

                clazz = clazz.superclass
            }
            val message = if (supportedTypes.isEmpty()) {
                "No injector factory bound for Class<" + instance.javaClass.canonicalName + ">"
            } else {
                String.format(
                    "No injector factory bound for Class<%1\$s>. Injector factories were bound for supertypes of %1\$s: %2\$s. Did you mean to bind an injector factory for the subtype?",
                    instance.javaClass.canonicalName, supportedTypes
                )
            }
            throw IllegalArgumentException(message)
        }
        val typedInjectorFactory = injectorFactory.get() as tk.a_2<in Any>
        try {
            typedInjectorFactory.create(instance)
                .h(instance)
        } catch (exception: ClassCastException) {
            throw DispatchingAndroidInjector.InvalidInjectorBindingException(
                typedInjectorFactory.javaClass.canonicalName + " does not implement AndroidInjector.Factory<" +
                    instance.javaClass.canonicalName + ">",
                exception
            )
        }
    }

    /**
     * Negative positions give 0 and all others give -1.
     */
    override fun e(position: Long): Int = if (position < 0) {
        0
    } else {
        -1
    }

    override fun i(position: Int): Long {
        // Position 0 is the only valid argument here, and the result is always 0.
        y1.a_2.d(position == 0)
        return 0
    }

    /**
     * Keys and values are trimmed before storing, and the key goes through m2.n_2.a first.
     */
    fun addHeader(key: String, value: String) {
        (target as m1_2<String, String>).g(m2.n_2.a(key.trim()), value.trim())
    }

    fun parseHeaders(lines: List<*>) {
        for (i in 0 until lines.size) {
            val line: String = lines[i] as String
            // Splits only at the first colon, dropping one optional whitespace after it, so a
            // value such as "a:b" stays whole; lines without a colon are skipped.
            val parts = line.split(":\\s?".toRegex(), 2)
            if (parts.size == 2) {
                addHeader(parts[0], parts[1])
            }
        }
    }
}
