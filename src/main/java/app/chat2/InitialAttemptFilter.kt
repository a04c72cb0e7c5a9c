package app.chat2

import io.reactivex.rxjava3.functions.Predicate
import kotlin.jvm.internal.Ref

class InitialAttemptFilter(val attempts: Ref.IntRef) : Predicate<Any> {
    // Passes while the counter is still 0, for at most three attempts
    override fun test(item: Any): Boolean {
        // Stops retrying once the counter becomes nonzero or more than three attempts have passed.
        return ChatAppointmentSync.sessionCounter == 0 && attempts.element <= 3
    }
}
