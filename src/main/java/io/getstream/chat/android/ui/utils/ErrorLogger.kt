/*
 * Top-level helpers: view visibility toggles, crash-reporter id and exception reporting, Bundle
 * building from key-value pairs, HTTP header merging, an image-loader thread pool, recursive file
 * deletion, pixel and duration formatting, action-bar selection by numeric type, styled-attribute
 * readers and SQLite schema readers. Crash reporting runs through updateCrashlyticsIds, which
 * recordException and logCrashlyticsEvent call before reporting. updateCrashlyticsIds compares
 * each id with a top-level cached field, so a key is sent again only when its value changes.
 * mergeHeaders relies on isEndToEndHeader to separate hop-by-hop headers. The top-level var fields
 * are shared mutable state; the other functions keep no state of their own.
 */
package io.getstream.chat.android.ui.utils

import actionbar.ClassicActionBar
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.Spanned
import android.util.Size
import android.util.SizeF
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.view.menu.OptionsMenuHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque
import com.twitter.sdk.android.tweetui.StringUtils
import androidx.appcompat.content.res.AppCompatResources
import app.crash.CrashReporter
import dbschema.ForeignKeyRow
import dbschema.IndexInfo
import okio.Path as FilePath
import okio.FileSystem as FileStore
import homebar.ModernActionBar
import homebar.ModernDetailActionBar
import homebar.ModernGridActionBar
import homebar.ModernListActionBar
import homebar.ModernSecondaryActionBar
import io.getstream.android.push.PushProvider
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.User
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.Pair
import okhttp3.Headers
import io.getstream.android.push.PushDevice as PushToken

@JvmField
var cachedFlag: Boolean? = null

/**
 * The check runs on checkedText, not on text, so the view can be made visible while text itself is
 * null or empty.
 */
fun TextView.setTextOrHide(checkedText: String?, text: String?) {
    if (StringUtils.isNotEmpty(checkedText)) {
        setText(text)
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

/**
 * Despite the name, the value becomes the crash reporter's user id. Null or empty input is
 * skipped, and any exception from the reporter is swallowed.
 */
fun logToCrashlytics(text: String?) {
    try {
        if (!text.isNullOrEmpty()) {
            CrashReporter.getInstance().setUserId(text)
        }
    } catch (e: Exception) {
    }
}

/**
 * Same pattern as setTextOrHide: text only decides visibility, and the spannable is what gets
 * displayed.
 */
fun TextView.setSpannedTextOrHide(text: String?, spannable: Spanned?) {
    if (StringUtils.isNotEmpty(text)) {
        setText(spannable)
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

/**
 * visibility2 is applied on the empty branch instead of GONE. For example, View.INVISIBLE hides
 * the view but keeps its layout space.
 */
fun TextView.setTextOrVisibility(text: String?, value: String?, visibility2: Int) {
    if (StringUtils.isNotEmpty(text)) {
        setText(value)
        visibility = View.VISIBLE
    } else {
        visibility = visibility2
    }
}

fun startPopupActivity(context: Context, titleText: CharSequence?, messageText: CharSequence?) {
    context.startActivity(PopupActivity.createIntent(context, titleText, messageText))
}

/**
 * Alpha becomes a fraction with three decimals, and Locale.US keeps the decimal point a dot. For
 * example, 0x80FF0000 gives alpha 128/255 and yields "rgba(255,0,0,0.502)".
 */
fun colorToRgbaString(@ColorInt color: Int): String {
    val alpha = Color.alpha(color) / 255.0
    return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)",
        Color.red(color), Color.green(color), Color.blue(color), alpha)
}

/**
 * The when is an exhaustive expression over the enum with no else branch, so adding a provider
 * constant stops compilation until it is mapped here.
 */
fun PushToken.toStreamDevice(): Device =
    Device(
        this.token,
        when (this.pushProvider) {
            PushProvider.FIREBASE -> io.getstream.chat.android.models.PushProvider.FIREBASE
            PushProvider.HUAWEI -> io.getstream.chat.android.models.PushProvider.HUAWEI
            PushProvider.XIAOMI -> io.getstream.chat.android.models.PushProvider.XIAOMI
            PushProvider.UNKNOWN -> io.getstream.chat.android.models.PushProvider.UNKNOWN
        },
        this.providerName
    )

/**
 * Every exception is swallowed, so a missing account or app info never breaks the caller.
 */
fun updateCrashlyticsIds() {
    try {
        if (BelraRoApplication.getAccountDetails() != null) {
            val accountId = BelraRoApplication.getAccountDetails().accountID
            if (accountId != null && accountId.isNotEmpty()) {
                // The cache starts as null, so the first non-empty id is always sent. A null or
                // empty id never overwrites the cache, so the last sent value stays in place.
                if (accountId != cachedAccountId) {
                    cachedAccountId = accountId
                    // The account id is set both as the reporter's user id and as the custom key
                    // "account_id".
                    logToCrashlytics(accountId)
                    CrashReporter.getInstance().setCustomKey("account_id", accountId)
                }
            }
        }
        // Event and client ids are checked independently, so one can be sent while the other is
        // skipped.
        if (BelraRoApplication.getAppInfo() != null) {
            val eventId = BelraRoApplication.getAppInfo().eventID
            val clientId = BelraRoApplication.getAppInfo().clientID
            if (eventId != null && eventId.isNotEmpty()) {
                if (eventId != cachedEventId) {
                    cachedEventId = eventId
                    CrashReporter.getInstance().setCustomKey("event_id", eventId)
                }
            }
            if (clientId != null && clientId.isNotEmpty()) {
                if (clientId != cachedClientId) {
                    cachedClientId = clientId
                    CrashReporter.getInstance().setCustomKey("client_id", clientId)
                }
            }
        }
    } catch (e: Exception) {
    }
}

/**
 * Last account id sent to the crash reporter. It is compared in updateCrashlyticsIds to avoid
 * resending an unchanged value.
 */
@JvmField
var cachedAccountId: String? = null

@JvmField
var cachedEventId: String? = null

@JvmField
var cachedClientId: String? = null

/**
 * Each pair goes to the typed put method of its runtime type. A null value is stored with
 * putString, so the key is present with a null value. A repeated key overwrites the earlier entry.
 */
fun pairsToBundle(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
    for ((key, value) in pairs) {
        if (value == null) {
            putString(key, null)
        } else when (value) {
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            is Array<*> -> {
                // The component type is read from the array's runtime class, not from its
                // elements. Element subclasses therefore don't affect which put method runs.
                val valueType = value.javaClass.componentType!!
                when {
                    Parcelable::class.java.isAssignableFrom(valueType) -> {
                        @Suppress("UNCHECKED_CAST")
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is tested before CharSequence because every String array would also
                    // match the CharSequence branch.
                    String::class.java.isAssignableFrom(valueType) -> {
                        @Suppress("UNCHECKED_CAST")
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(valueType) -> {
                        @Suppress("UNCHECKED_CAST")
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // This branch stores the whole array as one Serializable, not element by
                    // element.
                    Serializable::class.java.isAssignableFrom(valueType) -> {
                        putSerializable(key, value)
                    }
                    else -> {
                        val valueTypeCanonicalName = valueType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $valueTypeCanonicalName for key \"$key\"")
                    }
                }
            }

            is Serializable -> putSerializable(key, value)
            is IBinder -> {
                putBinder(key, value)
            }
            is Size -> putSize(key, value)
            is SizeF -> putSizeF(key, value)

            else -> {
                // Types no branch accepts fail fast, naming the class and key, instead of being
                // dropped.
                val valueCanonicalName = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $valueCanonicalName for key \"$key\"")
            }
        }
    }
}

/**
 * Combines two header sets: Warning headers with a value starting with "1" are dropped from the first set,
 * and its end-to-end headers are kept only if the second set has no header of that name (content headers are
 * always kept). End-to-end headers of the second set are added after them, except for its content headers.
 */
fun mergeHeaders(headerChallenges: Headers, headerAuthorizations: Headers) =
    Headers.Builder().also { builder ->
        // Headers of the first set
        for (index in 0 until headerChallenges.size) {
            val name = headerChallenges.name(index)
            val value = headerChallenges.value(index)
            // If the first set has "Warning: 110 stale", that header is dropped. A "Warning: 299
            // misc" header is kept.
            if ("Warning".equals(name, true) && value.startsWith("1")) {
                continue
            }
            // A header from the first set is kept if it is a content header, if it is hop-by-hop,
            // or if the second set has no header of that name (the lookup ignores case). For
            // example, Cache-Control in both sets keeps only the second set's value.
            if ("Content-Length".equals(name, true) ||
                "Content-Encoding".equals(name, true) ||
                "Content-Type".equals(name, true) ||
                !isEndToEndHeader(name) ||
                headerAuthorizations[name] == null
            ) {
                builder.add(name, value)
            }
        }
        // Headers of the second set
        for (index in 0 until headerAuthorizations.size) {
            val name = headerAuthorizations.name(index)
            // Don't add Content-Headers
            if ("Content-Length".equals(name, true) ||
                "Content-Encoding".equals(name, true) ||
                "Content-Type".equals(name, true)
            ) {
                continue
            }
            // Hop-by-hop headers from the second set, such as Connection, are never copied, while
            // those from the first set pass the check above.
            if (!isEndToEndHeader(name)) {
                continue
            }
            builder.add(
                name,
                headerAuthorizations.value(index)
            )
        }
    }.build()

/**
 * Case-insensitive test against a fixed list of hop-by-hop header names; any other name counts as
 * end-to-end.
 */
fun isEndToEndHeader(name: String) =
    !"Connection".equals(name, true) &&
            !"Keep-Alive".equals(name, true) &&
            !"Proxy-Authenticate".equals(name, true) &&
            !"Proxy-Authorization".equals(name, true) &&
            !"TE".equals(name, true) &&
            !"Trailers".equals(name, true) &&
            !"Transfer-Encoding".equals(name, true) &&
            !"Upgrade".equals(name, true)


fun createImageLoaderExecutor(
    threadPoolSize: Int,
    threadPriority: Int,
    tasksProcessingType: QueueProcessingType
): ThreadPoolExecutor {
    // With LIFO, the most recently queued task runs first; otherwise tasks run in arrival order.
    val taskQueue: BlockingQueue<Runnable> =
        if (tasksProcessingType === QueueProcessingType.LIFO) LIFOLinkedBlockingDeque()
        else LinkedBlockingQueue()
    // Core and maximum size are equal and the queue is unbounded, so the pool stays at
    // threadPoolSize threads. threadPoolSize must be positive or the constructor throws. Every
    // thread shares the name "uil-pool-" and takes threadPriority, which must be a valid Thread
    // priority when a thread is created.
    return ThreadPoolExecutor(
        threadPoolSize, threadPoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue,
        { r -> Thread(r, "uil-pool-").apply { priority = threadPriority } }
    )
}

/**
 * Deletes the contents of the directory at [path] recursively. Every child is tried; the first failure
 * is rethrown afterwards.
 */
fun FileStore.deleteRecursively(path: FilePath) {
    // Only the contents are deleted; the directory at path itself stays.
    val children: List<FilePath> = try {
        list(path)
    } catch (e: FileNotFoundException) {
        return // Already deleted.
    }

    var failureEx: IOException? = null
    for (child in children) {
        try {
            // A subdirectory is emptied first and then deleted. If emptying it throws, the catch
            // skips its delete and records the error.
            if (metadata(child).isDirectory) deleteRecursively(child)
            delete(child)
        } catch (e: IOException) {
            // Only the first failure is kept; later ones are dropped, and the loop goes on to the
            // remaining children.
            if (failureEx == null) failureEx = e
        }
    }

    if (failureEx != null) throw failureEx
}

/**
 * Rounds to the nearest pixel using the application's display density. For example, 16 dp at
 * density 2.625 is 42.0 and gives 42.
 */
fun dpToPx(dp: Float): Int {
    val density = BelraRoApplication.instance.getResources().displayMetrics.density
    return Math.round(dp * density)
}

/**
 * Picks s, ms or µs by magnitude, rounds half away from zero by adding or subtracting half a unit
 * before truncating division, and right-pads the result to at least six characters. For example,
 * 1_234_567 becomes (1_234_567 + 500_000) / 1_000_000 = 1, giving "  1 ms". Likewise 999_500
 * already rounds to "  1 ms", not "1000 µs".
 */
fun Long.formatDurationNanos(): String {
    when {
        // The seconds branches end in "s " with a trailing space, so all units take the same
        // width.
        this <= -999_500_000 ->
            "${(this - 500_000_000) / 1_000_000_000} s "

        this <= -999_500 ->
            "${(this - 500_000) / 1_000_000} ms"

        this <= 0 ->
            "${(this - 500) / 1_000} µs"

        this < 999_500 ->
            "${(this + 500) / 1_000} µs"

        this < 999_500_000 ->
            "${(this + 500_000) / 1_000_000} ms"

        else ->
            "${(this + 500_000_000) / 1_000_000_000} s "
    }.let {
        return String.format("%6s", it)
    }
}

fun create_actionBarHandler(type: Int, conference: Conference): OptionsMenuHelper {
    // These types map to a fixed handler whatever the conference config says.
    when (true) {
        (type == 0) -> {
            return ClassicActionBar(8, conference)
        }
        (type == 1) -> {
            return ClassicActionBar(1, conference)
        }
        (type == 4) -> {
            return ClassicActionBar(2, conference)
        }
        (type == 8) -> {
            return ClassicActionBar(6, conference)
        }
        (type == 21) -> {
            return ClassicActionBar(15, conference)
        }
        (type == 26) -> {
            return ClassicActionBar(16, conference)
        }
        (type == 27) -> {
            return ModernActionBar(3, conference)
        }
        else -> {}
    }

    val config = conference.getConfig()
    // Without a config, every type not matched above gets the same ModernActionBar(1), so no
    // exception is thrown on this path.
    if (config == null) {
        return ModernActionBar(1, conference)
    }

    // Home screen versions above 1 use the modern handler set. Lower versions use the classic set,
    // except type 15, which uses a modern list handler in both.
    if (config.getHomeScreenVersion() > 1) {
        when {
            type == 7 -> {
                return ModernActionBar(2, conference)
            }
            type == 9 -> {
                return ModernDetailActionBar(7, conference)
            }
            type == 18 -> {
                return ModernSecondaryActionBar(14, conference)
            }
            type == 14 -> {
                return ModernListActionBar(0, conference)
            }
            type == 15 -> {
                return ModernListActionBar(2, conference)
            }
            type == 16 -> {
                return ModernGridActionBar(12, conference)
            }
            type == 22 -> {
                return ModernActionBar(6, conference)
            }
            type == 23 -> {
                return ModernActionBar(5, conference)
            }
            type == 24 -> {
                return ModernActionBar(0, conference)
            }
            type == 25 -> {
                return ModernActionBar(4, conference)
            }
        }
    } else {
        when {
            type == 7 -> {
                return ClassicActionBar(5, conference)
            }
            type == 9 -> {
                return ClassicActionBar(7, conference)
            }
            type == 18 -> {
                return ClassicActionBar(14, conference)
            }
            type == 14 -> {
                return ClassicActionBar(11, conference)
            }
            type == 15 -> {
                return ModernListActionBar(1, conference)
            }
            type == 16 -> {
                return ClassicActionBar(12, conference)
            }
        }
    }
    // A type that no branch handles while a config exists ends here.
    throw java.lang.RuntimeException("ActionBarType not configured: $type")
}

fun TypedArray.getColorOrNull(index: Int): Int? {
    // runCatching turns both the missing-attribute throw and any getColor failure into null. A
    // defined color of 0 is still returned as 0.
    return runCatching {
        if (!hasValue(index)) {
            throw IllegalArgumentException("Attribute not defined in set.")
        }
        getColor(index, 0)
    }.getOrNull()
}

fun TypedArray.getColorStateListOrNull(index: Int, context: Context): ColorStateList? {
    // A resource id of 0 means getResourceId found none, and the function returns null.
    val id = getResourceId(index, 0)
    return if (id != 0) {
        AppCompatResources.getColorStateList(context, id)
    } else {
        null
    }
}

// Function to get the maximum dimension (width or height) of the screen
fun getMaxScreenDimension(): Int {
    // Compares the current height and width, so the result is the long side in either orientation.
    // For example, 1080x2340 gives 2340.
    val height = BelraRoApplication.instance.getResources().getDisplayMetrics().heightPixels
    val width = BelraRoApplication.instance.getResources().getDisplayMetrics().widthPixels
    return if (height > width) height else width
}

// Function to get the minimum dimension (width or height) of the screen
fun getMinScreenDimension(): Int {
    val height = BelraRoApplication.instance.getResources().getDisplayMetrics().heightPixels
    val width = BelraRoApplication.instance.getResources().getDisplayMetrics().widthPixels
    // Returns the short side, so 1080x2340 gives 1080. When both sides are equal, the two
    // functions return the same value.
    return if (height > width) width else height
}

fun TypedArray.getDimensionOrNull(index: Int): Float? {
    // Like getColorOrNull, a missing attribute or a failing lookup yields null, while a defined
    // dimension of 0 is returned as 0f.
    return runCatching {
        if (!hasValue(index)) {
            throw IllegalArgumentException("Attribute not defined in set.")
        }
        getDimension(index, 0f)
    }.getOrNull()
}

fun TypedArray.getDrawableOrNull(index: Int, context: Context): Drawable? {
    // Same resource-id check as getColorStateListOrNull; only a non-zero id reaches the drawable
    // helper.
    val id = getResourceId(index, 0)
    return if (id != 0) {
        rx.exceptions.ImageHelpers.getDrawable(context, id)
    } else {
        null
    }
}

fun getContainerTypeName(typeId: Int): String {
    // Ids outside 0 to 33 give an empty string, not an exception.
    return when (typeId) {
        0 -> "Container"
        1 -> "Presentation"
        2 -> "Poster"
        3 -> "AppUser"
        4 -> "Attendee"
        5 -> "Booth"
        6 -> "Presenter"
        7 -> "Speaker"
        8 -> "Config"
        9 -> "News"
        10 -> "Account"
        11 -> "Map"
        12 -> "Schedule"
        13 -> "Event"
        14 -> "Message"
        15 -> "PresentationNote"
        16 -> "ExhibitorNote"
        17 -> "Task"
        18 -> "Survey"
        19 -> "Achievement"
        20 -> "WhosWho"
        21 -> "Player"
        22 -> "PosterNote"
        23 -> "HomeScreenGrid"
        24 -> "GrabBag"
        25 -> "FAQ"
        26 -> "Meeting"
        27 -> "Documents"
        28 -> "TeamMembers"
        29 -> "ToDos"
        30 -> "ActivityFeed"
        31 -> "GDPR"
        32 -> "Slides"
        33 -> "PosterPresenterSchedule"
        else -> ""
    }
}

/**
 * Types 0 and 2 both give CENTER_CROP; type 1 and any unknown type give FIT_CENTER.
 */
fun scaleType(type: Int): ImageView.ScaleType = when (type) {
    0 -> ImageView.ScaleType.CENTER_CROP
    1 -> ImageView.ScaleType.FIT_CENTER
    2 -> ImageView.ScaleType.CENTER_CROP
    3 -> ImageView.ScaleType.CENTER_INSIDE
    4 -> ImageView.ScaleType.FIT_XY
    else -> ImageView.ScaleType.FIT_CENTER
}

/**
 * Refreshes the Crashlytics ids and records [exception]; failures while reporting are ignored.
 */
fun recordException(exception: Throwable?) {
    // A null exception is ignored. Ids are refreshed first so the recorded report carries the
    // current account, event and client keys.
    if (exception != null) {
        try {
            updateCrashlyticsIds()
            CrashReporter.getInstance().recordException(exception)
        } catch (ignored: Exception) {
        }
    }
}

/**
 * Fields named in the copy call are taken from that user. Any other field, such as the identity,
 * keeps this user's value.
 */
fun User.mergeUser(that: User): User {
    return copy(
        role = that.role,
        createdAt = that.createdAt,
        updatedAt = that.updatedAt,
        lastActive = that.lastActive,
        banned = that.banned,
        name = that.name,
        image = that.image,
        privacySettings = that.privacySettings,
        extraData = that.extraData,
    )
}

fun logCrashlyticsEvent(message: String?) {
    try {
        // The ids are refreshed before logging so the log line is attached to the current keys.
        updateCrashlyticsIds()
        // Any failure, including a null message being rejected, is swallowed.
        CrashReporter.getInstance().log(message!!)
    } catch (ignored: Exception) {
    }
}

/**
 * Reads the rows of the given Cursor as sorted [ForeignKeyRow] objects.
 */
fun readRangeRows(cursor: Cursor): List<ForeignKeyRow> {
    // The cursor stays open and owned by the caller. Reading starts from its current position, so
    // a cursor already advanced skips the rows before it.
    val idColumnIndex = cursor.getColumnIndex("id")
    val seqColumnIndex = cursor.getColumnIndex("seq")
    val fromColumnIndex = cursor.getColumnIndex("from")
    val toColumnIndex = cursor.getColumnIndex("to")

    // The list is ordered by ForeignKeyRow's own comparison, not by the cursor's row order.
    return buildList {
        while (cursor.moveToNext()) {
            add(
                ForeignKeyRow(
                    cursor.getInt(idColumnIndex),
                    cursor.getInt(seqColumnIndex),
                    cursor.getString(fromColumnIndex),
                    cursor.getString(toColumnIndex),
                )
            )
        }
    }.sorted()
}

/**
 * Reads an [IndexInfo] object from the given database and index name, or null if the index info columns are missing.
 */
@SuppressLint("Range")
fun getIndexInfo(
    database: SupportSQLiteDatabase,
    name: String,
    isUnique: Boolean,
): IndexInfo? {
    val cursor =
        database.query("PRAGMA index_xinfo(`$name`)")

    // use closes the cursor on every path, including the early null return.
    return cursor.use {
        val seqnoColumnIndex = it.getColumnIndex("seqno")
        val cidColumnIndex = it.getColumnIndex("cid")
        val nameColumnIndex = it.getColumnIndex("name")
        val descColumnIndex = it.getColumnIndex("desc")
        // If any expected column is absent, the function returns null instead of building a
        // partial IndexInfo.
        if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
            return null
        }
        val columns = TreeMap<Int, String>()
        val orders = TreeMap<Int, String>()
        while (it.moveToNext()) {
            val cid = it.getInt(cidColumnIndex)
            // A negative cid marks a rowid or an expression entry instead of a table column, so
            // those rows are skipped.
            if (cid < 0) continue
            val seq = it.getInt(seqnoColumnIndex)
            val columnName = it.getString(nameColumnIndex)
            val isDescending = it.getInt(descColumnIndex) > 0
            // Both maps are keyed by seqno, so the lists come out in index order whatever order
            // the rows arrive in. For example, an index on (a, b DESC) gives columns [a, b] and
            // orders [ASC, DESC].
            columns[seq] = columnName
            orders[seq] = if (isDescending) "DESC" else "ASC"
        }
        val columnList = columns.values.toList()
        val orderList = orders.values.toList()
        IndexInfo(name, isUnique, columnList, orderList)
    }
}
