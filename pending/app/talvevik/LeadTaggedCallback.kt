package app.talvevik

import android.graphics.Bitmap
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import checks.Preconditions
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions.LeadActionsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.canhub.cropper.CropImageView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.functions.Consumer
import diagnostics.CallbackTrace
import events.UiEvent
import eventstate.EventStateHolder
import eventview.EventViewModel
import graphics.BitmapUtils
import imaging.ViewCallback
import java.util.concurrent.Callable
import app.leadlist.LeadListViewModel
import loading.FailReason
import local.LocalDataSource
import memory.BitmapCache
import memory.CacheKey
import memory.CacheValue
import memory.WeakBitmapCache
import providers.Provider
import remote.RemoteDataSource
import app.shared.FeedDownloadWorkFactory

/**
 * Which target type and method apply is set by kind; casting target to the wrong type throws
 * ClassCastException.
 */
class LeadTaggedCallback : Consumer, Continuation<Any?, Any?>, BitmapCache, ViewCallback {
  val kind: Int
  var target: Any?

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }

  constructor(remoteDataSource: RemoteDataSource) {
    kind = 4
    target = remoteDataSource
  }

  constructor(localDS: LocalDataSource) {
    kind = 0
    target = localDS
  }

  constructor(view: CropImageView?, cropImageView: CropImageView?) {
    kind = 8
    target = cropImageView
  }

  /**
   * Kind 12 has no target; any other kind in this constructor starts with a map sized for about 10
   * entries, which putProvider relies on.
   */
  constructor(kind: Int) {
    this.kind = kind
    when (kind) {
      12 -> target = null
      else -> target = FeedDownloadWorkFactory.newMapWithExpectedSize(10)
    }
  }

  override fun onLoadingComplete(uri: String?, view: View?, bitmap: Bitmap?) {
    CallbackTrace.record()
    val activity = target as LeadScannerActivity
    if (activity.ivLogo.drawable == null) {
      // The values 8 and 0 are View.GONE and View.VISIBLE; the logo is hidden when no drawable was
      // loaded.
      activity.ivLogo.visibility = 8
      return
    }
    activity.ivLogo.visibility = 0
  }

  override fun accept(o: Any?) {
    when (kind) {
      1 -> {
        val event = o as UiEvent
        (target as LeadListViewModel).state.postValue(event)
      }
      5 -> {
        val event = o as UiEvent
        (target as EventViewModel).state.postValue(event)
      }
      7 -> {
        val tag = o as Int
        val activity = target as LeadActionsActivity
        val tagList = activity.tagList
        // Toggle the tag's selection.
        if (tagList.contains(tag)) {
          tagList.remove(tag)
        } else {
          tagList.add(tag)
        }

        // The save button is shown only while at least one tag is selected.
        if (!tagList.isEmpty()) {
          activity.saveButton.visibility = 0
        } else {
          activity.saveButton.visibility = 8
        }
      }
      else -> {
        // Any kind not listed above is treated as an EventStateHolder target.
        val event = o as UiEvent
        (target as EventStateHolder).state.postValue(event)
      }
    }
  }

  override fun trimMemory(level: Int) {
  }

  override fun get(key: CacheKey): CacheValue? {
    // Lookups always miss; this cache only writes through to its target.
    return null
  }

  fun putProvider(key: Class<*>, provider: Provider) {
    val map = target as LinkedHashMap<Any?, Any?>
    // The map cast happens before the null check, so a wrong target type fails first.
    Preconditions.checkNotNull(provider, "provider")
    map.put(key, provider)
  }

  override fun set(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>) {
    (target as WeakBitmapCache).set(key, bitmap, extras, BitmapUtils.allocationByteCount(bitmap))
  }

  override fun onLoadingFailed(uri: String?, view: View?, reason: FailReason?) {
    CallbackTrace.record()
    if (view != null) {
      view.visibility = 8
    }
  }

  override fun onStarted(view: View?, uri: String?) {
    CallbackTrace.record()
  }

  @Throws(Exception::class)
  override fun then(task: Task<Any?>): Any? {
    return (target as Callable<*>).call()
  }

  override fun onHidden(view: View?, uri: String?) {
    CallbackTrace.record()
  }

  companion object {
    @JvmStatic
    fun createCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): LeadTaggedCallback {
      // Kind 9 marks a target that holds a CollectionInfo; the collection is always reported as
      // non-hierarchical.
      return LeadTaggedCallback(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 9)
    }
  }
}
