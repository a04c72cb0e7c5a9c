/*
 * Holds a lead so that an RxJava chain can stamp it with an ID produced upstream and then check
 * its names. The map step writes the incoming string into the lead and passes the same object on.
 * The validate method wraps a kind 0 ActionRouter in a Completable.
 */
package app.dispatch3

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import kotlin.jvm.internal.Intrinsics
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class LeadWithIdMapper(
    lead: Lead?,
    kind: Int,
) : Function<Any, Any> {
    val lead: Lead?

    init {
        // Kind 1 takes the lead as given; every other kind requires one
        when (kind) {
            1 -> this.lead = lead
            else -> {
                // Throws NullPointerException at construction when lead is null.
                Intrinsics.checkNotNullParameter(lead, "lead")
                this.lead = lead
            }
        }
    }

    override fun apply(instructionResult: Any): Any {
        val id = instructionResult as String
        // Fails here if the mapper was built with kind 1 and a null lead.
        val lead = this.lead!!
        lead.id = id
        return lead
    }

    /**
     * Nothing is checked until the Completable is subscribed.
     */
    fun validate(): Completable =
        io.reactivex.rxjava3.core.Completable.fromAction(ActionRouter(
                this,
                0,
            ))
}
