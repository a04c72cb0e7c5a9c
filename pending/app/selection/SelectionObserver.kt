package app.selection

import android.content.Context
import errors.GlobalErrorHandler
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable
import reactive.Stream
import reactive.StreamObserver
import reactive.StreamSource

/**
 * Depending on the constructor, holds a checkable item selection, an observer that switches
 * to a fallback source on error, or a context together with a name and a callback.
 */
class SelectionObserver : StreamObserver {
    /**
     * The fields change meaning with the constructor, so only methods matching that form may be
     * called, or the casts fail.
     */
    val itemsById: Any?
    val selectedIds: Any?
    var upstream: Any? = null
    /**
     * In the observer form, true means the fallback has been taken or the stream completed.
     */
    var singleSelection = false
    var terminated = false

    constructor() {
        itemsById = HashMap<Int, CheckableItem>()
        selectedIds = HashSet<Int>()
    }

    constructor(downstream: StreamObserver, mapper: Function) {
        itemsById = downstream
        selectedIds = mapper
        upstream = SequentialDisposable()
    }

    constructor(
        context: Context,
        name: String?,
        callback: androidx.room.t_2,
        singleSelection: Boolean,
        terminated: Boolean,
    ) {
        itemsById = context
        selectedIds = name
        upstream = callback
        this.singleSelection = singleSelection
        this.terminated = terminated
    }

    /**
     * Select a given item. Has no affect if given item was already selected.
     * @param item item to be selected
     * @return true if this item was successfully *newly* selected
     */
    @Suppress("UNCHECKED_CAST")
    fun select(item: CheckableItem): Boolean {
        val itemId = item.id
        val selectedIds = this.selectedIds as HashSet<Int>
        if (selectedIds.contains(itemId)) {
            return false
        }
        // in single selection mode the currently selected item is deselected first
        val singleId = when {
            // In single selection the set holds at most one id, so first() is that id. Without
            // one, -1 finds no entry unless an item uses id -1.
            singleSelection && selectedIds.isNotEmpty() -> selectedIds.first()
            else -> -1
        }
        val prevSelection = (itemsById as HashMap<Int, CheckableItem>)[singleId]
        if (prevSelection != null) {
            deselect(prevSelection, false)
        }
        val success = selectedIds.add(itemId)
        (itemsById as HashMap<Int, CheckableItem>)[itemId] = item
        if(!item.isChecked) item.isChecked = true
        return success
    }

    /**
     * Deselect a given item. Has no affect if given item wasn't selected.
     * @param item item to be deselected
     * @param keepItem pass true to keep the last selected item selected
     * @return true if given item was successfully deselected
     */
    @Suppress("UNCHECKED_CAST")
    fun deselect(item: CheckableItem, keepItem: Boolean): Boolean {
        val itemId = item.id
        val selectedIds = this.selectedIds as HashSet<Int>
        if (!selectedIds.contains(itemId)) {
            // item was already deselected
            return false
        }

        // The last selected item is rechecked and kept, and false is returned.
        if (keepItem && selectedIds.size == 1 && selectedIds.contains(itemId)) {
            item.isChecked = true

            return false
        }

        val success = selectedIds.remove(itemId)
        if (item.isChecked) {
            item.isChecked = false
        }
        return success
    }

    /**
     * replace swaps in the fallback's subscription without disposing the previous one.
     */
    override fun onSubscribe(d: Disposable) {
        (upstream as SequentialDisposable).replace(d)
    }

    override fun onNext(t: Any) {
        if (terminated) {
            return
        }
        (itemsById as StreamObserver).onNext(t)
    }

    override fun onError(t: Throwable) {
        val downstream = itemsById as StreamObserver
        // After the switch, a further error goes downstream, or to the global handler once
        // completed.
        if (singleSelection) {
            if (terminated) {
                GlobalErrorHandler.onError(t)
            } else {
                downstream.onError(t)
            }
        } else {
            // the first error switches to the source produced by the mapper
            singleSelection = true
            val p: StreamSource?
            try {
                p = (selectedIds as Function).apply(t) as StreamSource?
            } catch (ex: Throwable) {
                rx.exceptions.BitmapCompressor.rethrowFatal(ex)
                downstream.onError(CompositeException(t, ex))
                return
            }
            // A null fallback is reported as an NPE caused by the original error. Otherwise this
            // observer subscribes itself to the fallback.
            if (p == null) {
                val npe = NullPointerException("Observable is null")
                npe.initCause(t)
                downstream.onError(npe)
                return
            }
            (p as Stream).subscribe(this)
        }
    }

    override fun onComplete() {
        if (terminated) {
            return
        }
        // Set before forwarding, so later onNext and onComplete are dropped and a later error
        // reaches the global handler.
        terminated = true
        singleSelection = true
        (itemsById as StreamObserver).onComplete()
    }
}
