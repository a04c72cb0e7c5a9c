package app.async

import android.view.View
import android.view.ViewGroup
import app.database2.EventDatabaseHelper
import app.dispatch.DispatchHandler
import app.dispatch4.TaskDispatcher
import bookmark.BookmarkItem
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.badges.BadgeRefreshListener
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.ReplaySubject
import results.StatusResult

/**
 * One object for several small roles; [kind] selects the role and [target] holds what it acts on:
 * - the country repository over the event database ([database], [databaseHelper]);
 * - a task ([TASK]): runs its block and publishes LOADING, then one SUCCESS or ERROR result, on
 *   [subject] (the same subject as [target] and [resultSubject]), then completes;
 * - kind 8: the badge host of an item without badges, which hides the badge [layout];
 * - kind 0: the bookmark of the speaker shown by a PosterSpeakerDetailsActivity;
 * - kind 20: a loading helper that only holds its activity.
 */
class CountryRepository : BadgeRefreshListener, BookmarkItem {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /** The task's parameters, kept with it (null when the block needs none). */
    @JvmField
    var params: Any? = null

    /** The view that holds the badges (kind 8). */
    @JvmField
    var layout: View? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(database: EventDatabaseHelper) {
        this.kind = DATABASE
        this.target = database
    }

    /**
     * Runs [block] at once. [defaults] is the mask of the parameters the caller left to their
     * defaults (bit 0: no params).
     */
    constructor(params: Any?, block: Function0<Any?>, defaults: Int) {
        this.kind = TASK
        this.params = if (defaults and 1 != 0) null else params
        // A replay subject, so whoever subscribes after the constructor still gets every result.
        val subject = ReplaySubject.create<Any>()
        this.target = subject
        subject.onNext(StatusResult(Result.Status.LOADING, null, null))
        // TaskDispatcher publishes the value as SUCCESS, DispatchHandler the error as ERROR.
        val success = TaskDispatcher(this, TASK)
        val failure = DispatchHandler(this, TASK)
        val onSuccess = Consumer<Any> { success.accept(it) }
        val onError = Consumer<Throwable> { failure.accept(it) }
        when (val source = block.invoke()) {
            is Single<*> -> (source as Single<Any>).subscribe(onSuccess, onError)
            is Maybe<*> -> (source as Maybe<Any>).subscribe(onSuccess, onError)
            is Observable<*> -> (source as Observable<Any>).subscribe(onSuccess, onError)
            else -> success.accept(source ?: Unit)
        }
    }

    val subject: Any?
        get() = target

    val resultSubject: Any?
        get() = target

    val database: Any?
        get() = target

    val databaseHelper: Any?
        get() = target

    var holder: View?
        get() = layout
        set(value) {
            layout = value
        }

    /** Kind 8: there are no badges, so the holder is emptied and hidden. */
    override fun refresh() {
        val view = layout ?: return
        if (view is ViewGroup) {
            view.removeAllViews()
        }
        view.visibility = View.GONE
    }

    override fun canToggle(): Boolean {
        return false
    }

    override fun isPastEvent(): Boolean {
        return false
    }

    /** Kind 0: the flag of the speaker's bookmark item, or of the presenter data it fell back to. */
    override fun isBookmarked(): Boolean {
        val activity = target as PosterSpeakerDetailsActivity
        return if (!activity.usingPresenterData) {
            activity.posterSpeaker!!.isBookmarked
        } else {
            activity.presenterData!!.isBookmarked
        }
    }

    override fun toggleBookmark() {
        val activity = target as PosterSpeakerDetailsActivity
        if (!activity.usingPresenterData) {
            val item = activity.posterSpeaker!!
            item.toggleBookmark(!item.isBookmarked)
        } else {
            val presenterData = activity.presenterData!!
            presenterData.toggleBookmark(!presenterData.isBookmarked)
        }
    }

    companion object {
        const val DATABASE = -1
        const val TASK = -2
    }
}
