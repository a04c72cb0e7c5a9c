/*
 * Holds a set of unrelated static helpers in one companion object: an RxJava scalar fast path for
 * flat-mapping, bundle unparcelling, banner-plus-photo composition and JPEG size reduction, a
 * Task-to-coroutine bridge, date-parse error helpers, theme and resource lookups, and a photo
 * capture flow. The photo flow runs from onPhotoResult to createPhotoRecords to
 * composeBannerImage. It shares the mutable companion fields photoUri and channel, so photoUri
 * must be set before createPhotoRecords reads it. tryScalarSubscribe sends every caught exception
 * through rethrowFatal before handing it to the observer. unparcelSafely sets the class loader
 * before it touches the bundle, and getLayoutInflater builds on withStreamTheme.
 */
package rx.exceptions

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.Toast

import androidx.appcompat.widget.ResourceManagerInternal
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import androidx.work.PreferenceStore

import com.canhub.cropper.CropImage.ActivityResult
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity
import com.velnevio.mydefaultpname.janus.JanusContext
import com.velnevio.mydefaultpname.janus.JanusLabelStore
import com.velnevio.mydefaultpname.janus.JanusRepository
import com.velnevio.mydefaultpname.photos.PhotoData
import com.velnevio.mydefaultpname.photos.PhotoDetailsActivity
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.sync.SyncData
import com.ethlo.time.Field
import com.google.android.gms.tasks.Task
import com.nostra13.universalimageloader.core.DisplayImageOptions

import cache.ImageCache
import app.database2.EventDatabaseHelper
import java.util.concurrent.Executor
import imagecache.FileCache
import app.navigation.ActivityLauncher
import app.shared.FeedDownloadWorkFactory

import io.reactivex.rxjava3.core.Observer as MissionClickListener
import io.reactivex.rxjava3.core.ObservableSource as PresentationRepository
import io.reactivex.rxjava3.core.Flowable

import io.reactivex.rxjava3.operators.ScalarSupplier as LeadProfileViewModel
import io.reactivex.rxjava3.functions.Function

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import io.reactivex.rxjava3.internal.operators.observable.ObservableScalarXMap.ScalarDisposable

import androidx.appcompat.app.AppCompatActivity as PresenterResult

import kotlinx.coroutines.suspendCancellableCoroutine

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import java.sql.SQLException
import java.time.format.DateTimeParseException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import me.leolin.shortcutbadger.ShortcutBadgeException


/**
 * Pairs a payload of any type with an integer position; the class body itself declares nothing
 * else, and all behaviour sits in the companion object.
 */
class BitmapCompressor(
    val payload: Any?,
    val position: Int
) {

    /**
     * The fields below are process-wide mutable state shared by every caller of the photo helpers.
     */
    companion object {
        /**
         * Source image for createPhotoRecords; if it is null there, a toast is shown and null is
         * returned. onPhotoResult overwrites it with the crop result for photo type 6.
         */
        var photoUri: Uri? = null
        /**
         * Passed as the "CHANNEL" extra when onPhotoResult opens FeedNewFeedActivity.
         */
        var channel = "General"

        /**
         * If source is a scalar supplier, resolves it (and the mapped source) right away
         * instead of subscribing through a full operator chain.
         *
         * Returns true if the scalar fast path applied (caller should stop), false otherwise
         * (caller should fall back to the general subscribe path).
         */
        fun tryScalarSubscribe(
            source: PresentationRepository<Any>,
            observer: MissionClickListener<Any>,
            mapper: Function<Any, Any>
        ): Boolean {
            // Only a ScalarSupplier (imported as LeadProfileViewModel) can be resolved
            // synchronously; any other source returns false so the caller takes the normal
            // subscribe path.
            if (source !is LeadProfileViewModel<*>) return false

            val v: Any? = try {
                source.get()
            } catch (ex: Throwable) {
                // Fatal JVM errors escape here; every other failure goes to the observer through
                // EmptyDisposable.error, which calls onSubscribe and then onError, and true is
                // returned because the subscription has been handled.
                rethrowFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }

            // A null scalar stands for an empty source, so the observer is only subscribed and
            // completed.
            if (v == null) {
                EmptyDisposable.complete(observer)
                return true
            }

            // A null mapper result makes requireNonNull throw an NPE carrying this message; the
            // catch below turns it into an onError.
            val r: PresentationRepository<Any> = try {
                Objects.requireNonNull(
                    mapper.apply(v),
                    "The mapper returned a null ObservableSource"
                ) as PresentationRepository<Any>
            } catch (ex: Throwable) {
                rethrowFatal(ex)
                EmptyDisposable.error(ex, observer)
                return true
            }

            // If the mapped source is also scalar, its value is emitted directly. For example, a
            // scalar 3 mapped to a scalar 6 gives onSubscribe, then onNext(6), then onComplete,
            // with no inner subscription.
            if (r is LeadProfileViewModel<*>) {
                val u: Any? = try {
                    r.get()
                } catch (ex: Throwable) {
                    rethrowFatal(ex)
                    EmptyDisposable.error(ex, observer)
                    return true
                }

                if (u == null) {
                    EmptyDisposable.complete(observer)
                    return true
                }

                // onSubscribe must receive the ScalarDisposable before run(), so that the observer
                // can dispose it before the value is emitted.
                val sd = ScalarDisposable<Any>(observer, u)
                observer.onSubscribe(sd)
                sd.run()
                return true
            }

            // The mapped source is not scalar, so it is subscribed directly. The result is still
            // true because the outer source was handled here.
            r.subscribe(observer)
            return true
        }

        /**
         * Attempts to unparcel a bundle.
         * Returns null if the bundle could not be deserialized.
         */
        fun unparcelSafely(bundle: Bundle?): Bundle? {
            // A null input passes straight through as null.
            if (bundle == null) return null
            // The class loader has to be set before unparcelling; otherwise the app's own
            // Parcelable classes inside the bundle could not be resolved.
            setBundleClassLoader(bundle)
            try {
                // Calling bundle.isEmpty() forces the bundle to unparcel internally;
                // its result is not needed
                bundle.isEmpty
                return bundle
            } catch (e: BadParcelableException) {
                // Only BadParcelableException maps to null; any other exception thrown while
                // unparcelling propagates to the caller.
                Log.e("MediaSessionCompat", "Could not unparcel the data.")
                return null
            }
        }

        /**
         * Places the conference banner above the photo and saves the combined image.
         *
         * @return A uri string of the saved photo (banner image + photo), or the original uri
         */
        fun composeBannerImage(m: PresenterResult, photo: Uri, app: AppInfo): String {
            val imageOptionsBuilder = DisplayImageOptions.Builder()
            // The loader applies EXIF orientation, so the decoded width and height match the
            // displayed orientation that drives the banner choice below.
            imageOptionsBuilder.considerExifParams(true)
            val options = imageOptionsBuilder.build()

            // loadImageSync decodes on the calling thread and blocks until the bitmap is ready.
            val photo2 = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(photo.toString(), options)

            // A square or landscape photo (height <= width) takes getPortBanner; a
            // taller-than-wide photo takes getLandBanner.
            val banner: File? = if (photo2.height <= photo2.width) {
                FileCache.getCachedFile(app.getPortBanner())
            } else {
                FileCache.getCachedFile(app.getLandBanner())
            }

            // Without a cached banner file, no composite is made and the original uri is returned.
            if (banner == null) {
                return photo.toString()
            }

            val resizedBMP = BitmapFactory.decodeFile(banner.getAbsolutePath())

            // The banner is scaled to the photo's width with its aspect ratio kept. For example, a
            // 1200-wide photo and a 600x100 banner give ratio 2 and a 1200x200 banner.
            val ratio = photo2.width.toFloat() / resizedBMP.width
            val newBBWidth = photo2.width
            val newBBHeight = (resizedBMP.height * ratio).toInt()

            val width = resizedBMP.width
            val height = resizedBMP.height
            val matrix = Matrix()
            matrix.postScale(newBBWidth.toFloat() / width, newBBHeight.toFloat() / height)
            val result = Bitmap.createBitmap(resizedBMP, 0, 0, width, height, matrix, false)

            // The canvas is as wide as the scaled banner and as tall as the banner plus the photo.
            val cs = Bitmap.createBitmap(
                result.width, result.height + photo2.height,
                Bitmap.Config.ARGB_8888
            )

            val comboImage = Canvas(cs)

            // The banner is drawn at the top, and the photo starts directly below it at y equal to
            // the banner height.
            comboImage.drawBitmap(result, 0f, 0f, null)
            comboImage.drawBitmap(photo2, 0f, result.height.toFloat(), null)

            val photoPath = photo.toString()

            val conferenceFileName: String = if (photoPath.startsWith("file:/")) {
                FeedDownloadWorkFactory.toFileName(photoPath.substring(5))
            } else {
                FeedDownloadWorkFactory.toFileName(photoPath)
            }

            var file: File? = null
            try {
                // The file goes in the activity's private files dir. createNewFile leaves an
                // existing file in place, and the FileOutputStream below then overwrites its
                // contents.
                file = File(m.getFilesDir().toString() + File.separator + conferenceFileName)
                file.createNewFile()

                //Convert bitmap to byte array
                val bos = ByteArrayOutputStream()
                // The composite is encoded at JPEG quality 100 into memory and written in a single
                // call.
                cs.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                val bitmapdata = bos.toByteArray()

                //write the bytes in file
                val fos = FileOutputStream(file)
                fos.write(bitmapdata)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                // Write errors are only printed, and control continues to the existence check
                // below.
                e.printStackTrace()
            }

            if (!file!!.exists() && file.length() == 0L) {
                return photo.toString()
            }

            // Returns a file-scheme uri string pointing at the saved composite.
            return Uri.fromFile(file).toString()
        }

        /**
         * Throws DateTimeParseException unless value[i] equals c. Running past the end names the
         * missing field. A mismatch reports the 1-based position i + 1 and keeps i as the 0-based
         * error index; for example, "12-34" with i 2 passes for '-' but reports position 3 for
         * ':'.
         */
        fun requireCharAt(field: Field, value: String, i: Int, c: Char) {
            if (i >= value.length) {
                throw DateTimeParseException(
                    "Unexpected end of input, missing field ${field.name}: $value",
                    value,
                    i
                )
            } else if (value[i] != c) {
                throw DateTimeParseException(
                    String.format(
                        "Expected character %s at position %d, found %s: %s",
                        c, i + 1, value[i], value
                    ),
                    value,
                    i
                )
            }
        }

        /**
         * Awaits the result of the task, suspending on a [kotlinx.coroutines.CancellableContinuation]
         * that is attached as the listener subscribed to task.
         */
        suspend fun awaitTask(task: com.google.android.gms.tasks.Task<Any>): Any? {
            // Handle fast path cases.
            // Avoid creating the continuation.
            if (task.isComplete) {
                // An exception takes precedence over cancellation, and cancellation is rethrown as
                // CancellationException without creating a continuation.
                val e = task.exception
                return if (e != null) {
                    throw e
                } else if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                } else {
                    task.result
                }
            }
            // An incomplete task suspends until its listener fires. The listener runs on the
            // completing thread through a direct executor and resumes with the failure, cancels on
            // cancellation, or resumes with the result.
            return suspendCancellableCoroutine<Any?> { cont ->
                task.addOnCompleteListener(
                    Executor { it.run() },
                    { t -> t.exception?.let { cont.resumeWith(Result.failure(it)) } ?: if (t.isCanceled) cont.cancel() else cont.resumeWith(Result.success(t.result)) }
                )
            }
        }

        /**
         * @return true if user is trying to access app using an external login and has gone longer than
         * their externalLoginTimer but has an lmsLastLogin set
         */
        fun isLoginExpired(): Boolean {
            // A lastLogin of 0 means no login time is stored, and the method then returns false.
            val currentTime = System.currentTimeMillis()
            val lastLogin =
                PreferenceStore.getLong("lmsLastLogin")
            if (lastLogin != 0L) {
                val timeElapsed = currentTime - lastLogin
                // Elapsed time is truncated to whole seconds before it is compared with the
                // account's timer.
                val elapsedTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(timeElapsed)

                // The account JSON is loaded through a new JanusRepository on the application
                // context on every call.
                val account = JanusRepository(
                    JanusContext(BelraRoApplication.instance.applicationContext),
                    JanusLabelStore(BelraRoApplication.instance.applicationContext)
                ).loadJson().userAccount
                val externalLoginTimer = account?.externalLoginTimer
                // Expires only when the timer exists and is strictly less than the elapsed
                // seconds. For example, a login 600 s ago with a 300 s timer gives true, and a
                // null account or timer gives false.
                if (externalLoginTimer != null && externalLoginTimer < elapsedTimeSeconds) {
                    return true
                }
            }
            return false
        }

        fun toLongArray(primitiveValue: Serializable): LongArray? {
            // An IntArray is widened element by element into a new LongArray, so [1, 2] becomes
            // [1L, 2L]. A LongArray is returned as the same instance, and any other Serializable
            // gives null.
            return if (primitiveValue is IntArray) {
                val intArray = primitiveValue
                val longArray = LongArray(intArray.size)
                for (i in intArray.indices) {
                    longArray[i] = intArray[i].toLong()
                }
                longArray
            } else if (primitiveValue is LongArray) {
                primitiveValue
            } else {
                null
            }
        }

        fun withStreamTheme(context: Context): Context {
            val tv = TypedValue()
            // Checked in order: if streamUiValidTheme resolves, the context is returned unchanged;
            // otherwise the style referenced by streamUiTheme is wrapped; otherwise
            // R.style.StreamUiTheme is wrapped.
            return when {
                context.theme.resolveAttribute(R.attr.streamUiValidTheme, tv, true) -> context
                context.theme.resolveAttribute(R.attr.streamUiTheme, tv, true) -> {
                    ContextThemeWrapper(context, tv.resourceId)
                }
                else -> ContextThemeWrapper(context, R.style.StreamUiTheme)
            }
        }

        /**
         * Sets the class loader for this Bundle to the class loader that loaded this class.
         */
        fun setBundleClassLoader(bundle: Bundle?) {
            // A null bundle is ignored; otherwise its loader becomes the one that loaded
            // BitmapCompressor.
            bundle?.classLoader = BitmapCompressor::class.java.classLoader
        }

        /**
         * Reads the crop result from the given intent if it exists.
         */
        fun getCropResult(intent: Intent?): ActivityResult? =
            intent?.getParcelableExtra<Parcelable>("CROP_IMAGE_EXTRA_RESULT") as? ActivityResult

        /**
         * Get Uri of the temp file for the picked image.
         */
        fun getPickImageUri(context: FragmentActivity): Uri {
            // API 28 and lower get a plain file uri in the external cache dir.
            val isBelowAndroid10 = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            if (isBelowAndroid10) {
                return Uri.fromFile(
                    File(
                        context.getExternalCacheDir()!!.getPath(),
                        "pickImageResult.jpeg"
                    )
                )
            } else {
                val folder: File? = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                return try {
                    // Newer versions get a FileProvider uri in the external Pictures dir. If
                    // getUriForFile throws, a file uri to the same path is used. Both branches use
                    // a fixed name, so each pick replaces the previous file.
                    val authority = context.getPackageName() + ".cropper.fileprovider"
                    FileProvider.getUriForFile(
                        context,
                        authority,
                        File(folder!!.path, "pickImageResult.jpeg")
                    )
                } catch (e: Exception) {
                    Uri.fromFile(File(folder!!.path, "pickImageResult.jpeg"))
                }
            }
        }

        fun getContextColor(context: Context, resId: Int): Int {
            return context.getColor(resId)
        }

        /**
         * Resizes a bitmap to fit within maxDimension and compresses it as JPEG
         *
         * @param bitmap The original bitmap to be compressed
         * @param maxSizeBytes The maximum size in bytes
         * @param maxDimension Maximum dimension for either width or height
         * @return ByteArray of the compressed image
         */
        fun compressBitmapUnderSize(
            bitmap: Bitmap,
            maxSizeBytes: Int,
            maxDimension: Int
        ): ByteArray {
            var workingBitmap: Bitmap = bitmap

            // First resize if needed
            if (bitmap.width > maxDimension || bitmap.height > maxDimension) {
                val ratio = bitmap.width.toFloat() / bitmap.height.toFloat()
                val (newWidth, newHeight) = if (ratio > 1) {
                    maxDimension to (maxDimension / ratio).toInt()
                } else {
                    (maxDimension * ratio).toInt() to maxDimension
                }
                workingBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
            }

            // Then compress
            val outputStream = ByteArrayOutputStream()

            // The first encoding uses quality 80, the starting point of the loop below.
            workingBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            var compressedByteArray = outputStream.toByteArray()
            var quality = 80

            // Recompress at a lower quality while the result is larger than maxSizeBytes
            while (compressedByteArray.size > maxSizeBytes && quality > 0) {
                // The reset makes each pass hold only the latest encoding and not the earlier ones
                // appended together.
                outputStream.reset()
                quality -= 10

                workingBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
                compressedByteArray = outputStream.toByteArray()
            }

            return compressedByteArray
        }

        fun getDimenPixelSize(context: Context, dimenResId: Int): Int {
            return context.resources.getDimensionPixelSize(dimenResId)
        }

        fun getResourceDrawable(context: Context, resId: Int): Drawable? {
            return ResourceManagerInternal.get().getDrawable(context, resId)
        }

        fun getDrawableCompat(context: Context, resId: Int) = context.getDrawable(resId)

        fun getSupportFragmentManager(context: Context): FragmentManager? {
            var context: Context? = context
            // Unwraps ContextWrapper base contexts until one is a PresenterResult (the
            // AppCompatActivity alias). The activity check must come first, because an activity is
            // itself a ContextWrapper and would otherwise be unwrapped past. A context of neither
            // kind gives null.
            while (true) {
                if (context is PresenterResult) {
                    return (context as PresenterResult).supportFragmentManager
                }
                if (context is ContextWrapper) {
                    context = (context as ContextWrapper).baseContext
                    continue
                }
                return null
            }
        }

        fun formatDuration(duration: Long): String {
            data class Duration(val hours: Int, val minutes: Int, val seconds: Int)

            // Milliseconds are truncated to whole seconds before being split into hours, minutes
            // and seconds.
            val seconds = (duration / 1000).toInt()

            val duration = Duration(
                hours = seconds / 3600,
                minutes = (seconds / 60) % 60,
                seconds = seconds % 60
            )

            // Hours appear only when positive, and minutes are unpadded in the short form. For
            // example, 3,725,000 ms gives "1:02:05" and 65,000 ms gives "1:05".
            return if (duration.hours > 0) {
                String.format(
                    Locale.getDefault(), "%1\$d:%2\$02d:%3\$02d",
                    duration.hours, duration.minutes, duration.seconds
                )
            } else {
                String.format(
                    Locale.getDefault(), "%1\$d:%2\$02d",
                    duration.minutes, duration.seconds
                )
            }
        }

        /**
         * Inserts the project id and the app id, prefixed with "android:", into a fixed console
         * address.
         */
        fun buildPerformanceConsoleUrl(projectId: String, appId: String): String =
            "https://console.firebase.google.com/project/$projectId/performance/app/android:$appId"

        fun getLayoutInflater(context: Context) =
            LayoutInflater.from(withStreamTheme(context))

        fun createPhotoRecords(m: PresenterResult, conference: Conference): ArrayList<PhotoData>? {
            // The new record gets a random GUID, the current time in millis as its timestamp, and
            // the event and client ids of the conference account.
            val photo = PhotoData()
            photo.setPhotoCaption("")
            photo.setPhotoGUID(UUID.randomUUID().toString())
            photo.setPhotoSharing("")
            photo.setBookmarked("0")
            photo.setTimestamp(System.currentTimeMillis().toString() + "")
            photo.setAppEventID(conference.getAccount().getAppEventID())
            photo.setAppClientID(conference.getAccount().getAppClientID())

            if (photoUri == null) {
                Toast.makeText(BelraRoApplication.instance, "Unable to save picture.", Toast.LENGTH_LONG).show()
                return null
            }

            // The stored filename is the composite's uri, or the original uri when
            // composeBannerImage falls back.
            photo.setFilename(composeBannerImage(m, photoUri!!, conference.getApp()))

            val phd = ImageCache(m, 9)
            phd.create(photo)

            val sdd = EventDatabaseHelper
                .getInstance(m)
                .daoFor(SyncData::class.java)

            val sd = SyncData()
            // The data id is taken from the photo after phd.create has stored it.
            sd.setDataId("" + photo.getId())
            sd.setDataType("PhotoData")
            sd.setPostData(photo.getSyncPostData(conference.getAccount().getAccountID()))

            try {
                sd.setAppClientID(conference.getClientId())
                sd.setAppEventID(conference.getEventId())
                sd.setSynced("0")
                sdd.create(sd)
            } catch (e: SQLException) {
                io.getstream.chat.android.ui.utils.recordException(e)
            }
            // Sync is started after the try block, so it also runs when storing the SyncData
            // record raised an SQLException.
            ActivityLauncher.runSync(m.applicationContext, sd, null, null)

            val sc = PresentationSearchCriteria()
            sc.putParam("appEventID", conference.getAccount().getAppEventID())
            // Returns every photo for the account's event, not just the new one; onPhotoResult
            // takes the last element as the photo to show.
            return phd.query(sc) as ArrayList<PhotoData>?
        }

        fun onPhotoResult(m: PresenterResult, photoType: Int, conference: Conference, data: Intent?) {
            // Type 2 opens PhotoDetailsActivity at the last index with the whole list. Other types
            // besides 6 do nothing, and a null list launches nothing because createPhotoRecords
            // has already shown its toast.
            if (photoType == 2) {
                val photos = createPhotoRecords(m, conference)
                if (photos != null) {
                    val position = photos.size - 1
                    val intent = Intent(m, PhotoDetailsActivity::class.java)
                    intent.putExtra("position", position)
                    intent.putExtra("photos", photos)
                    m.startActivity(intent)
                }
            } else if (photoType == 6) {
                // photoUri must be set from the crop result before createPhotoRecords runs; a
                // missing crop result throws through !!.
                photoUri = getCropResult(data)!!.uriContent
                val photos = createPhotoRecords(m, conference)
                if (photos != null) {
                    val filename = photos[photos.size - 1].getFilename()
                    val intent = Intent(m, FeedNewFeedActivity::class.java)
                    intent.putExtra("PhotoUriExtra", filename)
                    intent.putExtra("CHANNEL", channel)
                    // The feed screen receives the new photo's filename and the current channel,
                    // and is told not to relaunch the camera.
                    intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", false)
                    m.startActivity(intent)
                }
            }
        }

        /**
         * Returns true when the storage permission is not granted and the uri cannot be opened.
         */
        fun canReadUri(context: Context, photo: Uri): Boolean {
            // The uri is opened only when READ_EXTERNAL_STORAGE is not granted. It returns true
            // only when that open throws, and returns false when the permission is granted or the
            // stream opens.
            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    val `is` = context.contentResolver.openInputStream(photo)
                    `is`?.close()
                } catch (ex: Exception) {
                    return true
                }
            }
            return false
        }

        /**
         * Check if the layout has been flipped for right to left drawing.
         * RTL is determined by reading the layout direction of the context's configuration.
         */
        fun isRtl(context: Context): Boolean {
            return context.resources.configuration.layoutDirection ==
                    ViewCompat.LAYOUT_DIRECTION_RTL
        }

        fun throwUnexpectedChar(value: String, chars: CharArray, i: Int) {
            // Always throws and lists every expected character; i must be below value.length,
            // since value[i] is read to build the message.
            throw DateTimeParseException(
                String.format(
                    "Expected character %s at position %d, found %s: %s",
                    Arrays.toString(chars), i + 1, value[i], value
                ),
                value,
                i
            )
        }

        /**
         * Sends the intent to every broadcast receiver that resolves it
         */
        @Throws(ShortcutBadgeException::class)
        fun sendBroadcastToReceivers(context: Context, intent: Intent): Unit {
            // A null receiver list is treated as empty, which leads to the exception at the end.
            val queryIntentReceivers = context.packageManager.queryBroadcastReceivers(intent, 0) ?: Collections.emptyList()
            val size: Int = queryIntentReceivers.size
            if (size != 0) {
                for (resolveInfo in queryIntentReceivers) {
                    // Each receiver gets its own copy of the intent, limited by setPackage to that
                    // receiver's resolvePackageName, so the caller's intent is never modified.
                    val `val` = Intent(intent)
                    if (resolveInfo == null) {
                        continue
                    }
                    `val`.setPackage(resolveInfo.resolvePackageName)
                    context.sendBroadcast(`val`)
                }
                return
            }
            // Reached only when no receiver resolves the intent.
            throw ShortcutBadgeException("unable to resolve intent: $intent")
        }

        fun bytesStartWith(array: ByteArray, prefix: ByteArray?): Boolean {
            // A null prefix or one longer than the array gives false, and an empty prefix gives
            // true. For example, [1, 2, 3] starts with [1, 2] but not with [2].
            return if (prefix != null && array.size >= prefix.size) {
                for (i in prefix.indices) {
                    if (array[i] != prefix[i]) {
                        return false
                    }
                }
                true
            } else false
        }

        fun rethrowFatal(ex: Throwable) {
            // VirtualMachineError, ThreadDeath and LinkageError are rethrown; any other throwable
            // returns normally, so the caller can deliver it as an ordinary onError.
            if (ex is VirtualMachineError) throw ex
            if (ex is ThreadDeath) throw ex
            if (ex is LinkageError) throw ex
        }
    }
}
