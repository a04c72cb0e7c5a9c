package app.gesture

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat

import androidx.fragment.app.d1_2
import androidx.fragment.app.j1_2
import androidx.fragment.app.n1_2
import androidx.fragment.app.t1_2

import binder.RemoteResultReceiver
import binder.ResultCallback
import binder.ResultCallbackProxy

import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.presentations.slides.SlidePresentationData
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData
import com.google.firebase.perf.metrics.Trace

import extrastate.ExtraParcelState
import parcelstate.StoredParcelState
import result.ResultPayload
import result.SenderLaunchRequest
import viewstate.IndexedViewState

import java.io.Serializable

/**
 * One Parcelable.Creator shared by many types, with the type code chosen at construction. Each
 * branch must read fields in exactly the order and with exactly the widths the matching writer
 * used, because a Parcel carries no field names or tags. Any code other than 0 to 28 falls through
 * to the last gallery type.
 */
class TypedParcelCreator(val type: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any? {
        return when (type) {
            0 -> PresentationRepository().apply {
                // The flag travels as a single byte, and only the value 1 means closed. Any other
                // byte reads as false.
                isClosed = parcel.readByte().toInt() == 1
                currentCustomCategoryIdentifier = parcel.readInt()
                currentEventIdentifier = parcel.readInt()
                currentPastIdentifier = parcel.readInt()
                currentPresentationIdentifier = parcel.readInt()
                currentPresentersIdentifier = parcel.readInt()
                currentTopicsIdentifier = parcel.readInt()
            }

            1 -> MediaItem(parcel)

            2 -> {
                // The framework MediaDescription is read first and then copied into the compat
                // type. If no description can be built, this branch yields null.
                val description = MediaDescription.CREATOR.createFromParcel(parcel)
                if (description == null) {
                    null
                } else {
                    val mediaId = android.support.v4.media.f_2.g(description)
                    val title = android.support.v4.media.f_2.i(description)
                    val subtitle = android.support.v4.media.f_2.h(description)
                    val descriptionText = android.support.v4.media.f_2.c(description)
                    val iconBitmap = android.support.v4.media.f_2.e(description)
                    val iconUri = android.support.v4.media.f_2.f(description)
                    var extras: Bundle? = android.support.v4.media.f_2.d(description)
                    if (extras != null) {
                        // The extras are replaced by the result of this call before the URI
                        // lookup. The lookup must run on that result.
                        extras = rx.exceptions.a_2.C(extras)
                    }
                    // The media URI may travel inside the extras; its helper keys are stripped again.
                    val mediaUri = extras?.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                    if (mediaUri != null) {
                        // When the bundle holds only the URI and the null-bundle marker, it stood
                        // for no extras at all, so it is restored as null rather than as an empty
                        // bundle.
                        if (extras!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                            && extras.size() == 2
                        ) {
                            extras = null
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        }
                    }
                    // A URI carried in the extras takes precedence over the one read from the
                    // description itself.
                    val contentUri = mediaUri ?: android.support.v4.media.g_2.a(description)
                    val out = MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap, iconUri, extras, contentUri)
                    // The source framework object is kept on the compat instance.
                    out.x = description
                    out
                }
            }

            3 -> MediaMetadataCompat(parcel)
            4 -> {
                // The style is read before the value, which is the reverse of the constructor's
                // argument order. The read order has to follow the parcel, not the constructor.
                val ratingStyle = parcel.readInt()
                val ratingValue = parcel.readFloat()
                RatingCompat(ratingValue, ratingStyle)
            }

            5 -> androidx.fragment.app.b_2(parcel)
            6 -> androidx.fragment.app.c_2(parcel)
            7 -> d1_2().apply {
                c = parcel.readString()
                e = parcel.readInt()
            }

            8 -> j1_2().apply {
                // These defaults are set first and then overwritten by the reads below. The reads
                // happen in parcel order.
                r = null
                s = ArrayList()
                v = ArrayList()
                c = parcel.createStringArrayList()
                e = parcel.createStringArrayList()
                h = parcel.createTypedArray(androidx.fragment.app.b_2.CREATOR)
                o = parcel.readInt()
                r = parcel.readString()
                s = parcel.createStringArrayList()
                v = parcel.createTypedArrayList(androidx.fragment.app.c_2.CREATOR)
                w = parcel.createTypedArrayList(d1_2.CREATOR)
            }

            9 -> n1_2(parcel)
            10 -> t1_2(parcel)
                .apply {
                    // The extra string comes after whatever the constructor itself consumed from
                    // the parcel.
                    c = parcel.readString()
                }

            11 -> StoredParcelState(parcel)
            12 -> Trace(parcel, false)
            13 -> IndexedViewState(parcel)
                .apply {
                    // The index is read after the constructor's own fields.
                    index = parcel.readInt()
                }

            // Twenty-six strings come first, then one long after the eighth string. Then come an
            // int used as a boolean (nonzero means true), an int, a counted map, a string list, a
            // string array and a counted list of serializables.
            14 -> FeedData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),

                mutableMapOf<String?, Serializable?>().apply {
                    // The entry count is read once, when the range is built. Each entry is then a
                    // key string followed by its serializable value.
                    for (i in 0 until parcel.readInt()) {
                        put(parcel.readString(), parcel.readSerializable())
                    }
                },

                parcel.createStringArrayList(),
                parcel.createStringArray(),

                MutableList(parcel.readInt()) {
                    // The size is read first. Each element is then a serializable, read in index
                    // order.
                    parcel.readSerializable()
                }
            )

            15 -> {
                // Four values are read, in this order: three of one type, then one of another.
                val first = parcel.readParcelable<com.google.android.material.datepicker.n_2>(
                    com.google.android.material.datepicker.n_2::class.java.classLoader
                )
                val second = parcel.readParcelable<com.google.android.material.datepicker.n_2>(
                    com.google.android.material.datepicker.n_2::class.java.classLoader
                )
                val third = parcel.readParcelable<com.google.android.material.datepicker.n_2>(
                    com.google.android.material.datepicker.n_2::class.java.classLoader
                )
                val fourth = parcel.readParcelable<com.google.android.material.datepicker.d_2>(
                    com.google.android.material.datepicker.d_2::class.java.classLoader
                )
                val number = parcel.readInt()
                // The fourth value read is passed in third position, ahead of the third read. The
                // constructor order differs from the parcel order.
                com.google.android.material.datepicker.b_2(first, second, fourth, third, number)
            }

            16 -> com.google.android.material.datepicker.d_2(parcel.readLong())
            17 -> com.google.android.material.datepicker.n_2.a(parcel.readInt(), parcel.readInt())
            18 -> com.google.android.material.slider.g_2(parcel)
                .apply {
                    c = parcel.readFloat()
                    e = parcel.readFloat()
                    h = ArrayList()
                    // The list is filled in place with boxed floats. The class loader of
                    // java.lang.Float is the boot loader, which is enough for that type.
                    parcel.readList(h, Float::class.javaObjectType.classLoader)
                    o = parcel.readFloat()
                    // The boolean is carried as an array, and only its first element is used. An
                    // empty or null array throws here.
                    r = parcel.createBooleanArray()!![0]
                }

            19 -> com.google.android.material.slider.h_2(parcel)
            20 -> com.google.firebase.perf.util.i_2(parcel.readLong(), parcel.readLong())
            21 -> {
                val resultReceiver = RemoteResultReceiver()
                val strongBinder = parcel.readStrongBinder()
                var callback: ResultCallback? = null
                // A null binder leaves the receiver with no callback.
                if (strongBinder != null) {
                    // Use the local interface when in-process, otherwise wrap the binder in a proxy.
                    val queryLocalInterface = strongBinder.queryLocalInterface(ResultCallback.DESCRIPTOR)
                    // When the interface is found in the same process, it is used directly, with
                    // no binder proxy in between.
                    if (queryLocalInterface != null && queryLocalInterface is ResultCallback) {
                        callback = queryLocalInterface
                    } else {
                        val proxy = ResultCallbackProxy()
                        callback = proxy
                        proxy.remote = strongBinder
                    }
                }
                resultReceiver.receiver = callback
                resultReceiver
            }

            22 -> ExtraParcelState(parcel)
            23 -> SlidePresentationData(
                parcel.readInt(),

                MutableList(parcel.readInt()) {
                    SlideSpeakerData.CREATOR.createFromParcel(parcel)
                }
            )

            24 -> SlideSpeakerData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )

            25 -> {
                // The result code is read before the intent, even though the constructor takes the
                // intent first.
                val resultCode = parcel.readInt()
                ResultPayload(
                    (if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)),
                    resultCode
                )
            }

            26 -> SenderLaunchRequest(
                parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
                parcel.readParcelable<Intent>(Intent::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )

            27 -> io.getstream.chat.android.ui.feature.gallery.f_2(
                io.getstream.chat.android.ui.feature.gallery.q_2.CREATOR.createFromParcel(parcel)
            )
            28 -> io.getstream.chat.android.ui.feature.gallery.g_2(
                io.getstream.chat.android.ui.feature.gallery.q_2.CREATOR.createFromParcel(parcel)
            )
            else -> io.getstream.chat.android.ui.feature.gallery.h_2(
                io.getstream.chat.android.ui.feature.gallery.q_2.CREATOR.createFromParcel(parcel)
            )
        }
    }

    /**
     * Each array type must match the type that createFromParcel returns for the same code,
     * including the default branch for unknown codes.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<PresentationRepository>(size)
            1 -> arrayOfNulls<MediaItem>(size)
            2 -> arrayOfNulls<MediaDescriptionCompat>(size)
            3 -> arrayOfNulls<MediaMetadataCompat>(size)
            4 -> arrayOfNulls<RatingCompat>(size)
            5 -> arrayOfNulls<androidx.fragment.app.b_2>(size)
            6 -> arrayOfNulls<androidx.fragment.app.c_2>(size)
            7 -> arrayOfNulls<d1_2>(size)
            8 -> arrayOfNulls<j1_2>(size)
            9 -> arrayOfNulls<n1_2>(size)
            10 -> arrayOfNulls<t1_2>(size)
            11 -> arrayOfNulls<StoredParcelState>(size)
            12 -> arrayOfNulls<Trace>(size)
            13 -> arrayOfNulls<IndexedViewState>(size)
            14 -> arrayOfNulls<FeedData>(size)
            15 -> arrayOfNulls<com.google.android.material.datepicker.b_2>(size)
            16 -> arrayOfNulls<com.google.android.material.datepicker.d_2>(size)
            17 -> arrayOfNulls<com.google.android.material.datepicker.n_2>(size)
            18 -> arrayOfNulls<com.google.android.material.slider.g_2>(size)
            19 -> arrayOfNulls<com.google.android.material.slider.h_2>(size)
            20 -> arrayOfNulls<com.google.firebase.perf.util.i_2>(size)
            21 -> arrayOfNulls<RemoteResultReceiver>(size)
            22 -> arrayOfNulls<ExtraParcelState>(size)
            23 -> arrayOfNulls<SlidePresentationData>(size)
            24 -> arrayOfNulls<SlideSpeakerData>(size)
            25 -> arrayOfNulls<ResultPayload>(size)
            26 -> arrayOfNulls<SenderLaunchRequest>(size)
            27 -> arrayOfNulls<io.getstream.chat.android.ui.feature.gallery.f_2>(size)
            28 -> arrayOfNulls<io.getstream.chat.android.ui.feature.gallery.g_2>(size)
            else -> arrayOfNulls<io.getstream.chat.android.ui.feature.gallery.h_2>(size)
        }
    }
}
