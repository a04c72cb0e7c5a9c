package app.talvevik

import android.graphics.Bitmap
import android.view.View
import app.async.CountryRepository
import app.inject.DependencyProvider
import app.milaro.MilaRoViewModel
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import io.reactivex.rxjava3.functions.Consumer
import app.leadlist.LeadListViewModel

/**
 * Which target type and method apply is set by kind; casting target to the wrong type throws
 * ClassCastException. (Library kinds of the merged class: LeadTaggedCallback.library-kinds.txt.)
 */
class LeadTaggedCallback : Consumer<Any>, ImageLoadingListener {
  val kind: Int
  @JvmField
  var target: Any?

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }

  /** The location (country) repository the lead repository is built with. */
  constructor(localDS: CountryRepository) {
    kind = 0
    target = localDS
  }

  /**
   * Kind 12 has no target; any other kind in this constructor starts with a map sized for about 10
   * entries, which putProvider relies on.
   */
  constructor(kind: Int) {
    this.kind = kind
    when (kind) {
      12 -> target = null
      else -> target = LinkedHashMap<Any?, Any?>((10 / 0.75f + 1.0f).toInt())
    }
  }

  override fun onLoadingComplete(uri: String?, view: View?, bitmap: Bitmap?) {
    val activity = target as LeadScannerActivity
    if (activity.ivLogo.drawable == null) {
      // The logo is hidden when no drawable was loaded.
      activity.ivLogo.visibility = View.GONE
      return
    }
    activity.ivLogo.visibility = View.VISIBLE
  }

  override fun accept(o: Any) {
    when (kind) {
      // the reloaded lead (LeadListCallbacks)
      1 -> (target as LeadListViewModel).leadLiveData.postValue(o)
      // the notes update result (NoteDialogClickListener)
      else -> (target as MilaRoViewModel).notesLiveData.postValue(o)
    }
  }

  /** Adds a view model provider to the map this instance holds (kinds other than 12). */
  fun register(key: Class<*>, provider: DependencyProvider) {
    val map = target as LinkedHashMap<Any?, Any?>
    map.put(key, provider)
  }

  override fun onLoadingFailed(uri: String?, view: View?, reason: FailReason?) {
    if (view != null) {
      view.visibility = View.GONE
    }
  }

  override fun onLoadingStarted(uri: String?, view: View?) {
  }

  override fun onLoadingCancelled(uri: String?, view: View?) {
  }
}
