package app.adapter

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.u2_2

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.booths.BoothDisplayActivity
import com.velnevio.mydefaultpname.news.NewsTraverseActivity
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.common.collect.ImmutableMap
import com.google.common.collect.m1_2

import dagger.android.DispatchingAndroidInjector

import hg.k0_2

import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerFooterContent
import io.getstream.chat.android.ui.feature.messages.preview.internal.MessagePreviewView

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import java.util.UUID

import javax.inject.Provider

import app.bridge.SyncDataStore
import app.data.DataRepository
import app.database.EntityDatabaseHelper
import app.dispatch3.VelriVikMapper
import app.home.listeners.BoothVisitedChangeEvent
import app.exhibitor.BookmarkChangedEvent
import app.exhibitor.ExhibitorDisplayFragment
import app.exhibitor.VisitedChangedEvent
import app.leadlist.LeadListViewModel
import app.milaro.MilaRoViewModel
import app.velrivik.LeadRepository
import app.velrivik.LeadStoreAction
import app.navigation.ActivityLauncher
import app.resource.Resource
import app.sync2.BoothSyncer
import app.viewhost.ViewLongClickHost
import bookmark.BookmarkItem
import secondarymenu.MenuReadiness

import com.twitter.sdk.android.tweetui.l_2

import m6.s_2
import m6.x_2
import m6.o_2
import m6.d0_2

import retrofit2.Response

/**
 * Shared implementation of several callback and factory interfaces; [mode] selects the
 * behaviour and [target] holds the object that mode works on.
 */
class MultiRoleAdapter : s_2, m6.a_2, m6.c0_2,
    io.reactivex.rxjava3.functions.Function, MenuReadiness, ta.d_2, retrofit2.Callback, hg.j0_2, s2.c_2, io.reactivex.rxjava3.functions.Consumer, tk.b_2, BookmarkItem, v3.d_2 {

    /**
     * Selects which branch each overridden callback takes; the mode-specific constructors set it
     * alongside a matching target type.
     */
    @JvmField
    var mode: Int = 0

    /**
     * Its runtime type depends on mode and is cast without checks in each callback, so a
     * mismatched mode and target fails with a ClassCastException.
     */
    @JvmField
    var target: Any? = null

    constructor(mode: Int, unused: Boolean) {
        this.mode = mode
    }

    constructor(target: Any?, mode: Int) {
        this.mode = mode
        this.target = target
    }

    /**
     * Mode 3 gets a multimap here through the else branch, which the header constructor and
     * addHeader rely on; modes 5, 9 and 16 get their own containers, and 24 leaves target null.
     */
    constructor(mode: Int) {
        this.mode = mode
        when (mode) {
            5 -> target = o_2<Any, Any>(500L)
            9 -> target = LinkedHashSet<Any>()
            16 -> target = m1.f_2<Any>()
            24 -> target = null
            else -> target = m1_2<String, String>()
        }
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

    override fun t(): Boolean {
        return false
    }

    override fun j(ts: String?, itemNumber: View?, failReason: yk.h_2?) {
        when (mode) {
            19 -> {
                val rootView = target as Int
                (itemNumber as ImageView).setImageDrawable(itemNumber.resources.getDrawable(rootView, null))
                itemNumber.alpha = 0.7f
            }
        }
    }

    override fun A(ts: String?, itemNumber: View?, loadedBitmap: Bitmap?) {
        when (mode) {
            19 -> {
                itemNumber!!.alpha = 0.7f
            }
            // Shows the loaded image and hides the progress bar, and tags the view with a
            // long-click host.
            12 -> {
                itemNumber!!.tag = ViewLongClickHost(itemNumber as ImageView)
                val pilotNews = target as NewsTraverseActivity
                pilotNews.newsImage!!.visibility = View.VISIBLE
                pilotNews.progressBar!!.visibility = View.GONE
            }
            else -> {
                itemNumber!!.visibility = View.VISIBLE
                val fadeIn: Animation = AlphaAnimation(0.0F, 1.0F)
                fadeIn.duration = 500
                fadeIn.interpolator = DecelerateInterpolator()
                itemNumber.startAnimation(fadeIn)
            }
        }
    }

    override fun y(itemNumber: View?, imageUri: String?) {
        when (mode) {
            19 -> {
            }
        }
    }

    override fun onResponse(call: retrofit2.Call, response: Response) {
        (target as retrofit2.g_2<Any>).complete(response)
    }

    override fun k(registry: x_2): m6.r_2 = when (mode) {
        4 -> m6.b_2(0, target as AssetManager, this)
        else -> d0_2(this)
    }

    override fun q(bitmap: View?, text: String?) {
        when (mode) {
            19 -> {

            }
            12 -> {
                val pilotNews = target as NewsTraverseActivity
                pilotNews.newsImage!!.visibility = View.INVISIBLE
                pilotNews.progressBar!!.visibility = View.VISIBLE
            }
            else -> {
                // A null progress bar is allowed and left alone.
                val dd = target as ProgressBar?
                if (dd != null) {
                    dd.visibility = View.GONE
                }
            }
        }
    }

    private fun bindHint(it: View, textHint: String) {
        when (mode) {
            else -> {

            }
        }
    }

    override fun s(): Int = 1

    override fun isBookmarked(): Boolean {
        return l_2.y((target as ExhibitorDisplayFragment).booth.bookmarked)
    }

    /**
     * Flips the "1"/"0" flag, saves the booth, syncs it, refreshes the event info and then posts a
     * change event.
     */
    override fun toggleBookmark() {
        val exhibitorDisplayFragment = target as ExhibitorDisplayFragment
        if (l_2.y(exhibitorDisplayFragment.booth.bookmarked))
            exhibitorDisplayFragment.booth.bookmarked = "0"
        else exhibitorDisplayFragment.booth.bookmarked = "1"
        exhibitorDisplayFragment.boothsRepository.update(exhibitorDisplayFragment.booth)
        val dataStore = SyncDataStore(exhibitorDisplayFragment.context, exhibitorDisplayFragment.conference)
        val al = EntityDatabaseHelper(exhibitorDisplayFragment.context, 5)
        val syncer = BoothSyncer(dataStore, al, exhibitorDisplayFragment.conference.account)
        syncer.syncBooth(exhibitorDisplayFragment.booth)
        ActivityLauncher.retrieveEventInfo(exhibitorDisplayFragment.context, exhibitorDisplayFragment.conference.eventId)
        val eventbus = org.greenrobot.eventbus.EventBus.getDefault()
        eventbus.post(BookmarkChangedEvent(exhibitorDisplayFragment.booth))
    }

    private fun bindLabel(itemView: View, first: String) {
        when (mode) {
            else -> {

            }
        }
    }

    /**
     * Flips the visited flag, then saves it, posts the event and starts a background sync; the
     * event goes out before the sync runs.
     */
    override fun start() {
        val boothDisplayActivity = target as BoothDisplayActivity
        if (l_2.y(boothDisplayActivity.booth.visited))
            boothDisplayActivity.booth.visited = "0"
        else boothDisplayActivity.booth.visited = "1"
        boothDisplayActivity.boothsRepository.update(boothDisplayActivity.booth)
        val eventbus = org.greenrobot.eventbus.EventBus.getDefault()
        eventbus.post(VisitedChangedEvent(boothDisplayActivity.booth))
        val dataStore = SyncDataStore(boothDisplayActivity.applicationContext, boothDisplayActivity.conference)
        val syncTask = SyncTask(dataStore, 8, EntityDatabaseHelper(boothDisplayActivity.applicationContext, 5), boothDisplayActivity.conference.account)
        syncTask.execute(boothDisplayActivity.booth)
        ActivityLauncher.retrieveEventInfo(boothDisplayActivity.applicationContext, boothDisplayActivity.conference.eventId)
    }

    override fun isReady(): Boolean = l_2.y((target as BoothDisplayActivity).booth.visited)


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

    private fun bindCaption(title: View?, str: String?) {
        when (mode) {
            else -> {

            }
        }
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

    /**
     * Modes 18 and 27 post to their own live data; every other mode assumes a MilaRoViewModel
     * target.
     */
    override fun accept(t: Any) {
        when (mode) {
            18 -> {
                (target as BoothVisitedChangeEvent)
                    .resultLiveData
                    .k(t as Resource<*>)
            }
            27 -> {
                (target as LeadListViewModel)
                    .filteredLeadListLiveData
                    .k(t as Resource<*>)
            }
            else -> {
                (target as MilaRoViewModel)
                    .resultLiveData
                    .k(t as Resource<*>)
            }
        }
    }

    override fun apply(maybeList: Any): Any {
        val leadList = maybeList as List<*>
        val repo = (target as VelriVikMapper).repository
        val localDataSource = repo.localDataSource as LeadRepository
        // Wraps the insert of the received leads into the local store in a completable, so the
        // write happens when that completable is subscribed to.
        val insertAction = LeadStoreAction(1, localDataSource, leadList)
        return io.reactivex.rxjava3.core.Completable.fromAction(insertAction)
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

    override fun canToggle(): Boolean {
        return false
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
