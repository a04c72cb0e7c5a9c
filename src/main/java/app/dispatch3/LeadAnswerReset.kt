/*
 * Holds a count and a lead account id, and exposes them through getSource as a Completable that
 * runs a CallbackAdapter built from this object on each subscription.
 */
package app.dispatch3

import api2.DataSource2
import app.velmelor.CallbackAdapter

class LeadAnswerReset : DataSource2 {
    @JvmField
    val count: Int

    @JvmField
    val leadAccountId: String?

    constructor(count: Int, leadAccountId: String?) {
        this.count = count
        this.leadAccountId = leadAccountId
    }

    /**
     * Sets the same fields with the parameters swapped, but requires a non-null id.
     */
    constructor(leadAccountId: String, count: Int) {
        this.leadAccountId = leadAccountId
        this.count = count
    }

    override fun getSource(): io.reactivex.rxjava3.core.Completable {
        val action = CallbackAdapter(this, 27)
        return io.reactivex.rxjava3.core.Completable.fromAction(action)
    }
}
