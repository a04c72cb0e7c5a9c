package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import logging.ErrorLogger
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/**
 * Function and consumer objects shared by lead-retrieval call sites.
 *
 * Encoded as a [Function] / [Consumer] hybrid keyed off a discriminator
 * integer; the shared instances are exposed in the companion.
 */
class LeadFunctions(
    private val mode: Int,
) : Function<Any, Any>, Consumer<Any> {

    /**
     * One class covers several roles; the mode picks the behaviour, and the input must match that
     * mode or the cast throws.
     */
    override fun apply(r: Any): Any {
        return when (mode) {
            0 -> {
                val entity = r as LeadEntity
                // The entity is changed in place, so every holder of the same instance sees sync =
                // false.
                entity.isSync = false
                entity
            }
            5 -> {
                val licenseEntity = r as VelriVikLicenseEntity
                licenseEntity.transform()
            }
            6 -> {
                val licenseResponse = r as VelriVikLicenseResponse
                licenseResponse.toLeadLicense()
            }
            else -> {
                val entity = r as LeadEntity
                entity.id!!
            }
        }
    }

    /**
     * Every consumer mode only checks the type and logs; the cast throws if the wrong type is
     * passed in.
     */
    override fun accept(o: Any) {
        when (mode) {
            1, 2 -> {
                o as LeadEntity
                ErrorLogger.log()
            }
            3 -> {
                o as Throwable
                ErrorLogger.log()
            }
            4, 8 -> {
                o as Lead
                ErrorLogger.log()
            }
            9 -> {
                o as LeadEntity
                ErrorLogger.log()
            }
            else -> {
                o as Throwable
                ErrorLogger.log()
            }
        }
    }

    /**
     * The mode numbers are shared with apply and accept; changing one means changing both
     * branches.
     */
    companion object {
        /** Marks a [LeadEntity] as unsynced and returns it. */
        @JvmField
        val UNSYNC_LEAD: LeadFunctions = LeadFunctions(0)

        /** Consumer of [LeadEntity] values. */
        @JvmField
        val LEAD_LOG: LeadFunctions = LeadFunctions(1)

        /** Consumer of [LeadEntity] values. */
        @JvmField
        val LEAD_ENTITY_LOG: LeadFunctions = LeadFunctions(2)

        /** Consumer of errors. */
        @JvmField
        val ERROR_LOG: LeadFunctions = LeadFunctions(3)

        /** Consumer of [Lead] values. */
        @JvmField
        val LEAD_SYNC_LOG: LeadFunctions = LeadFunctions(4)

        /** Consumer of [LeadEntity] values. */
        @JvmField
        val LEAD_ENTITY_SYNC_LOG: LeadFunctions = LeadFunctions(9)

        /** Consumer of errors. */
        @JvmField
        val ERROR_LOG_DEFAULT: LeadFunctions = LeadFunctions(10)

        /** Consumer of [Lead] values. */
        @JvmField
        val LEAD_SAVE_LOG: LeadFunctions = LeadFunctions(8)

        /** Maps a [VelriVikLicenseEntity] to its domain license. */
        @JvmField
        val LICENSE_TO_ENTITY: LeadFunctions = LeadFunctions(5)

        /** Maps a [VelriVikLicenseResponse] to its domain license. */
        @JvmField
        val LICENSE_RESPONSE_ID: LeadFunctions = LeadFunctions(6)

        /** Returns the id of an entity (used to map an entity to its id). */
        @JvmField
        val LEAD_ID: LeadFunctions = LeadFunctions(7)
    }
}
