package scheduling

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedulers the event download runs its steps on. */
object SchedulerPool {
    /** Blocking I/O: downloads and database work. */
    @JvmField
    val background: Scheduler = Schedulers.io()

    /** The current thread, after the work queued on it before. */
    @JvmField
    val trampoline: Scheduler = Schedulers.trampoline()
}
