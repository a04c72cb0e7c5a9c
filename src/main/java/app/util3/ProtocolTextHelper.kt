/*
 * Filters list items by a query, deletes a cached image file when an image fails to load, and
 * assigns a token repository to a work service. The kind given at construction picks the filter: 7
 * keeps PresentationData whose text fields contain the query, and any other value keeps
 * PresenterData whose vip is "1". Both filters return the list unchanged when the query fails
 * StringUtils.isNotEmpty.
 */
package app.util3

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.text.Editable
import android.text.Selection
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.mydefaultpname.base.SearchFilter
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.repository.EventTokenSource
import com.velnevio.mydefaultpname.service.EventAccessTokenWorkService
import com.google.firebase.components.ComponentRegistrar
import com.google.gson.internal.ObjectConstructor
import com.twitter.sdk.android.tweetui.StringUtils
import imagecache.FileCache
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener as ViewCallback
import dagger.android.AndroidInjector
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TreeMap
import kotlin.math.max
import kotlin.math.min
import com.nostra13.universalimageloader.core.assist.FailReason
import okhttp3.Protocol

open class ProtocolTextHelper(
  val kind: Int
) : ViewCallback, SearchFilter, AndroidInjector<Any> {
  /**
   * The first argument is not stored; only kind affects behavior.
   */
  constructor(o: Any?, kind: Int) : this(kind) {
  }

  override fun filter(list: MutableList<Any?>, sequence: CharSequence?): MutableList<Any?> {
    // When the query fails the StringUtils.isNotEmpty check, the input list is returned unchanged rather than a
    // filtered copy.
    var result: MutableList<Any?> = list
    // Kind 7 casts items to PresentationData and every other kind casts them to PresenterData, so
    // a list of the other type throws ClassCastException.
    when (kind) {
      7 -> {
        if (StringUtils.isNotEmpty(sequence)) {
          val matches = ArrayList<Any?>(list.size)
          for (i in 0 until list.size) {
            val data = list[i] as PresentationData
            val fields = arrayOf<String?>(
              data.titleSorting,
              data.number,
              data.presentationKeywords,
              data.room,
              data.authorsDisplay,
              data.courseName,
              data.sessionName,
              data.sessionType,
              data.custom1,
              data.custom2,
              data.custom3,
              data.custom4,
              data.custom5,
              data.trackName,
              data.category,
              data.multiTracks
            )
            var query: CharSequence = sequence!!
            // Sixteen fields are checked; this count must match the array above. A field that is
            // null or fails the StringUtils.isNotEmpty check is skipped.
            for (j in 0 until 16) {
              val value = fields[j]
              val lowered: String = value?.lowercase(Locale.getDefault()) ?: ""
              query = query.toString().lowercase(Locale.getDefault())
              // Both sides are lowercased with the default locale, so matching ignores case: query
              // "Keynote" matches a sessionType of "KEYNOTE Talk".
              if (StringUtils.isNotEmpty(lowered) && lowered.contains(query)) {
                matches.add(data)
                // Stopping at the first matching field adds each item at most once, in input
                // order.
                break
              }
            }
          }
          result = matches
        }
      }
      else -> if (StringUtils.isNotEmpty(sequence)) {
        val matches = ArrayList<Any?>(list.size)
        for (i in 0 until list.size) {
          val data = list[i] as PresenterData
          // With the literal first, an item whose vip is null is left out rather than throwing.
          if ("1" == data.vip) {
            matches.add(data)
          }
        }
        result = matches
      }
    }

    return result
  }

  override fun onLoadingComplete(uri: String, view: View?, bitmap: Bitmap) {
  }

  override fun onLoadingFailed(uri: String, view: View?, reason: FailReason) {
    // A failed load deletes the file FileCache returns for that uri; a null result leaves nothing
    // to delete.
    val file: File? = FileCache.getCachedFile(uri)
    if (file != null) {
      file.delete()
    }
  }

  override fun onLoadingStarted(uri: String?, view: View?) {
  }

  override fun onLoadingCancelled(uri: String?, view: View?) {
  }

  /**
   * A service that is not an EventAccessTokenWorkService throws ClassCastException.
   */
  override fun inject(service: Any?) {
    (service as EventAccessTokenWorkService).tokenRepository = EventTokenSource
  }

}
