package lead.scan

import android.media.MediaCodec
import api2.DataSource2
import app.velmelor.CallbackAdapter
import crypto.CryptoInfoHolder
import io.reactivex.rxjava3.core.Completable
import java.io.Serializable
import platform.AndroidVersion

/**
 * Holds the data of a scanned lead. The no-argument constructor instead keeps a framework
 * [MediaCodec.CryptoInfo] and, from API 24 on, a holder for its encryption pattern.
 */
class LeadScan : DataSource2 {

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
        // The identifier and scan date are stored as plain strings, unlike the crypto objects the
        // no-argument constructor puts in these fields.
        this.leadGuid = leadGuid
        this.leadDateScanned = leadDateScanned
    }

    /**
     * Builds the framework crypto state instead of lead data, so leadGuid holds a
     * MediaCodec.CryptoInfo here and every other field keeps its default: null for the
     * serializable ones, zero for the numbers.
     */
    constructor() {
        val frameworkCryptoInfo = MediaCodec.CryptoInfo()
        leadGuid = frameworkCryptoInfo
        // A holder for the encryption pattern is made only from API 24 on; below that
        // leadDateScanned stays null, so readers must handle null.
        leadDateScanned = if (AndroidVersion.SDK_INT >= 24) {
            CryptoInfoHolder().apply {
                cryptoInfo = frameworkCryptoInfo
                // The holder starts with a pattern of zero encrypted and zero skipped blocks.
                pattern = MediaCodec.CryptoInfo.Pattern(0, 0)
            }
        } else {
            null
        }
    }

    override fun getSource(): Completable {
        return io.reactivex.rxjava3.core.Completable.fromAction(CallbackAdapter(
                this@LeadScan,
                (24)
            ))
    }
}
