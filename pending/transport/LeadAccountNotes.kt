/*
 * Wraps saving a note for a lead account in a Completable that runs the save on each subscription.
 */
package transport

import api2.DataSource2

import io.reactivex.rxjava3.core.Completable

class LeadAccountNotes(
    val leadAccountId: String,
    val notes: String,
    kind: Int,
) : DataSource2 {
    override fun getSource(): Completable = Completable.fromAction {
        api.saveLeadAccountNote(leadAccountId, notes)
    }
}
