/*
 * Holds the ten values of one scanned lead, matching the parameters of
 * LeadRemoteSource.sendLeadData, and offers them as a Completable. The constructor sets every
 * field once. getSource only wraps a CallbackAdapter built from this object and the number 24 in
 * Completable.fromAction, so nothing runs until the Completable is subscribed.
 */
package lead.scan

import api2.DataSource2
import app.velmelor.CallbackAdapter
import io.reactivex.rxjava3.core.Completable
import java.io.Serializable

/**
 * Holds the data of a scanned lead.
 */
class LeadScan : DataSource2 {

    /**
     * Fixed at construction, unlike most other fields, which callers may reassign.
     */
    @JvmField
    val leadGuid: Any

    @JvmField
    val leadDateScanned: Any?

    @JvmField
    var eventId: Serializable? = null

    @JvmField
    var rating: Int = 0

    @JvmField
    var accountId: Serializable? = null

    @JvmField
    var statusCode: Int = 0

    @JvmField
    var deviceGuid: Serializable? = null

    @JvmField
    var deviceName: Serializable? = null

    @JvmField
    var width: Int = 0

    @JvmField
    var height: Int = 0

    constructor(
        eventId: String,
        rating: Int,
        accountId: String,
        statusCode: Int,
        deviceGuid: String,
        deviceName: String,
        width: Int,
        height: Int,
        leadGuid: String,
        leadDateScanned: String
    ) {
        this.eventId = eventId
        this.rating = rating
        this.accountId = accountId
        this.statusCode = statusCode
        this.deviceGuid = deviceGuid
        this.deviceName = deviceName
        this.width = width
        this.height = height
        this.leadGuid = leadGuid
        this.leadDateScanned = leadDateScanned
    }

    /**
     * Returns a new Completable on each call, and each subscription runs the action again.
     */
    override fun getSource(): Completable {
        return io.reactivex.rxjava3.core.Completable.fromAction(CallbackAdapter(
                this@LeadScan,
                (24)
            ))
    }
}
