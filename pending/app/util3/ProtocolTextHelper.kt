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
import buffer.ByteSink
import channel.BufferDecoder
import channel.BufferHandler
import channel.MethodCodec
import com.velnevio.mydefaultpname.base.SearchFilter
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.repository.EventTokenSource
import com.velnevio.mydefaultpname.service.EventAccessTokenWorkService
import com.google.android.gms.internal.measurement.f3
import com.google.firebase.components.ComponentRegistrar
import com.google.gson.internal.ObjectConstructor
import com.nostra13.universalimageloader.core.e_2
import com.twitter.sdk.android.tweetui.l_2
import components.Component
import factory.Factory
import functions.Func1
import glyphs.GlyphSpan
import handlers.ChannelCallHandler
import hashing.DigestWrapper
import imagecache.FileCache
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener as ViewCallback
import dagger.android.AndroidInjector
import input.EditConnection
import io.getstream.chat.android.ui.feature.pinned.list.PinnedMessageListView
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TreeMap
import kotlin.math.max
import kotlin.math.min
import com.nostra13.universalimageloader.core.assist.FailReason
import messenger.Messenger
import messenger.Reply
import observable.OnSubscribe
import okhttp3.Protocol
import plugins.Plugins
import signing.SignatureReader
import wrappers.NamedFactory

/**
 * Which interface behaviour applies is picked by kind; each constructor fixes its own kind value,
 * so callers must use the matching interface for that kind.
 */
open class ProtocolTextHelper(
  val kind: Int
) : BufferHandler, SignatureReader, ViewCallback, SearchFilter, ObjectConstructor<Any>, AndroidInjector<Any>, Func1, Factory {
  constructor(o: Any?, kind: Int) : this(kind) {
  }

  constructor(view: PinnedMessageListView?, textView: TextView?, imageView: ImageView?, recyclerView: RecyclerView?) : this(28) {
  }

  /**
   * Registers a handler on the "flutter/deferredcomponent" channel using the shared method codec;
   * the handler keeps a reference to this object.
   */
  constructor(messenger: Messenger?) : this(17) {
    val handler = ChannelCallHandler(this, 17)
    e_2(messenger, 19, "flutter/deferredcomponent", MethodCodec.INSTANCE).I(handler)
    f3.i()
    HashMap<Any?, Any?>()
  }

  override fun call(o: Any?): Any? {
    val onSubscribe = o as OnSubscribe
    Plugins.INSTANCE.getHook()
    return onSubscribe
  }

  override fun create(): Any {
    try {
      return DigestWrapper(MessageDigest.getInstance("SHA-256"))
    } catch (e: NoSuchAlgorithmException) {
      throw RuntimeException(e)
    }
  }

  override fun filter(list: MutableList<Any?>, sequence: CharSequence): MutableList<Any?> {
    // When the query fails the l_2.z check, the input list is returned unchanged rather than a
    // filtered copy.
    var result: MutableList<Any?> = list
    when (kind) {
      7 -> {
        if (l_2.z(sequence)) {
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
            // The query is lowered with the default locale, the same as each field, so matching
            // ignores case under that locale's rules.
            var query: CharSequence = sequence
            // Sixteen fields are checked; this count must match the array above. A field that is
            // null or fails the l_2.z check is skipped.
            for (j in 0 until 16) {
              val value = fields[j]
              val lowered: String = value?.lowercase(Locale.getDefault()) ?: ""
              query = query.toString().lowercase(Locale.getDefault())
              if (l_2.z(lowered) && lowered.contains(query)) {
                // Stop at the first field that matches, so each item is added at most once.
                matches.add(data)
                break
              }
            }
          }
          result = matches
        }
      }
      else -> if (l_2.z(sequence)) {
        val matches = ArrayList<Any?>(list.size)
        for (i in 0 until list.size) {
          val data = list[i] as PresenterData
          // This branch ignores the query text and keeps only presenters whose vip value is
          // exactly the string "1".
          if ("1" == data.vip) {
            matches.add(data)
          }
        }
        result = matches
      }
    }

    return result
  }

  override fun construct(): Any {
    val collection: Any
    when (kind) {
      // Kind 9 gets an insertion-ordered set; every other kind gets a sorted map, so keys there
      // must be mutually comparable.
      9 -> collection = LinkedHashSet<Any?>()
      else -> collection = TreeMap<Any?, Any?>()
    }

    return collection
  }

  override fun dispatchBuffer(buffer: ByteBuffer?, reply: Reply?) {
    BufferDecoder.decode(buffer)
  }

  override fun onLoadingComplete(uri: String, view: View?, bitmap: Bitmap) {
  }

  override fun onLoadingFailed(uri: String, view: View?, reason: FailReason) {
    // After a failed load, the cached file for that uri is deleted so a partial or bad file is not
    // served again.
    val file: File? = FileCache.getCachedFile(uri)
    if (file != null) {
      file.delete()
    }
  }

  override fun onLoadingStarted(uri: String?, view: View?) {
  }

  override fun onLoadingCancelled(uri: String?, view: View?) {
  }

  @Throws(PackageManager.NameNotFoundException::class)
  fun getSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
    // The flag value 64 asks the package manager to fill in signatures. An unknown package throws
    // NameNotFoundException.
    val signatures: Array<Signature>? = pm.getPackageInfo(packageName, 64).signatures
    return signatures
  }

  fun wrapComponents(registrar: ComponentRegistrar): List<Component> {
    val wrappedComponents = ArrayList<Component>()
    for (component in registrar.components as List<Component>) {
      var wrapped: Component = component
      val name = component.name
      if (name != null) {
        // Components with a name get their factory replaced by a NamedFactory wrapper; every other
        // field is copied. Unnamed components pass through as they are.
        val factory = NamedFactory(19, name, component)
        wrapped = Component(
          name,
          component.providedInterfaces,
          component.dependencies,
          component.instantiation,
          component.type,
          factory,
          component.publishedEvents
        )
      }

      wrappedComponents.add(wrapped)
    }

    return wrappedComponents
  }

  override fun inject(service: Any?) {
    (service as EventAccessTokenWorkService).tokenRepository = EventTokenSource
  }

  companion object {
    @JvmStatic
    fun toProtocolNames(protocols: List<Protocol>): ArrayList<String> {
      // HTTP/1.0 is always dropped; the order of the remaining protocols is kept.
      val kept = protocols.filter { it != Protocol.HTTP_1_0 }
      return kept.mapTo(ArrayList(kept.size)) { it.toString() }
    }

    @JvmStatic
    fun deleteSpansAround(
      connection: EditConnection,
      editable: Editable?,
      beforeLength: Int,
      afterLength: Int,
      inCodePoints: Boolean
    ): Boolean {
      if (editable != null && beforeLength >= 0 && afterLength >= 0) {
        var start: Int = Selection.getSelectionStart(editable)
        var end: Int = Selection.getSelectionEnd(editable)
        // Only a collapsed cursor is handled; an active selection, or no selection at all, returns
        // false.
        if (start != -1 && end != -1 && start == end) {
          if (inCodePoints) {
            // Step back by code points; a broken surrogate pair makes the range invalid.
            var remaining: Int = max(beforeLength, 0)
            var length: Int = editable.length
            var newStart = -1
            if (start >= 0 && length >= start && remaining >= 0) {
              var index = start
              var pendingHigh = false
              while (true) {
                if (remaining == 0) {
                  newStart = index
                  break
                }

                index--
                if (index < 0) {
                  // Reaching the text start while a high surrogate is still awaited means the pair
                  // is broken, so newStart stays -1.
                  if (!pendingHigh) {
                    newStart = 0
                  }
                  break
                }

                val ch: Char = editable[index]
                if (pendingHigh) {
                  if (!Character.isHighSurrogate(ch)) {
                    break
                  }
                  remaining--
                  pendingHigh = false
                } else if (!Character.isSurrogate(ch)) {
                  remaining--
                } else if (Character.isHighSurrogate(ch)) {
                  break
                } else {
                  // A low surrogate was read going backwards, so the next char must be its high
                  // half.
                  pendingHigh = true
                }
              }
            }

            // Step forward by code points the same way.
            remaining = max(afterLength, 0)
            length = editable.length
            var newEnd = -1
            if (end >= 0 && length >= end && remaining >= 0) {
              var index = end
              var pendingLow = false
              while (true) {
                if (remaining == 0) {
                  newEnd = index
                  break
                }

                // Running past the end while a low surrogate is still awaited leaves newEnd at -1.
                if (index >= length) {
                  if (!pendingLow) {
                    newEnd = length
                  }
                  break
                }

                val ch: Char = editable[index]
                if (pendingLow) {
                  if (!Character.isLowSurrogate(ch)) {
                    break
                  }
                  remaining--
                  index++
                  pendingLow = false
                } else if (!Character.isSurrogate(ch)) {
                  remaining--
                  index++
                } else if (Character.isLowSurrogate(ch)) {
                  break
                } else {
                  index++
                  pendingLow = true
                }
              }
            }

            // Any broken surrogate pair on either side cancels the whole delete.
            if (newStart == -1 || newEnd == -1) {
              return false
            }
            start = newStart
            end = newEnd
          } else {
            // In char units the range is clamped to the text bounds instead of being rejected.
            start = max(start - beforeLength, 0)
            end = min(end + afterLength, editable.length)
          }

          val spans: Array<GlyphSpan>? = editable.getSpans(start, end, GlyphSpan::class.java)
          // Text is deleted only when at least one GlyphSpan falls in range; plain text is left
          // alone and false is returned.
          if (spans != null && spans.size > 0) {
            // Widen the range so every touched span is deleted as a whole.
            for (span in spans) {
              val spanStart: Int = editable.getSpanStart(span)
              val spanEnd: Int = editable.getSpanEnd(span)
              start = min(spanStart, start)
              end = max(spanEnd, end)
            }

            val from = max(start, 0)
            val to = min(end, editable.length)
            // The batch edit makes the span delete show up as a single change.
            connection.beginBatchEdit()
            editable.delete(from, to)
            connection.endBatchEdit()
            return true
          }
        }
      }
      return false
    }

    @JvmStatic
    fun encodeProtocols(protocols: List<Protocol>): ByteArray {
      val sink = ByteSink()
      for (element in toProtocolNames(protocols)) {
        // Each name is written with a one-byte length prefix, e.g. "h2" becomes 2,'h','2'. This
        // prefix assumes each name fits in one byte.
        sink.writeByte(element.length)
        sink.writeUtf8(element)
      }

      return sink.readByteArray(sink.size)
    }

    @JvmStatic
    fun isDalvik(): Boolean {
      // True only when the VM name property is exactly "Dalvik".
      return "Dalvik" == System.getProperty("java.vm.name")
    }
  }
}
