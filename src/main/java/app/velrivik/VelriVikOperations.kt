/*
 * Holds stateless RxJava callbacks, shared as fields of one singleton object, for lead pipelines.
 * They cover error logging, mapping stored LeadEntity and AppUser rows to Lead models, reading
 * single fields, filtering leads, checking a license response, and assembling screen data or a
 * scan request. The builders read global account, config, app and settings state from
 * BelraRoApplication each time they run, so that state must be loaded before the stream reaches
 * them. An exception thrown inside any of these lambdas is turned by RxJava into an error signal
 * on the stream that called it.
 */
package app.velrivik

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData
import com.velnevio.mydefaultpname.conference.Conference
import app.database.EntityDatabaseHelper
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.functions.Function3 as TriFunction
import com.velnevio.mydefaultpname.ProfileLocations.Country
import license.CountResult
import galsara.data.GalsaRaData
import app.velrivik.model.LeadScanRequest
import profileview.ProfileResponse
import logging.ErrorLogger
import io.reactivex.rxjava3.core.Single as RequestCall
import app.shared.ActionHolder
import strings.StringJoinHelper

object VelriVikOperations {

    val ERROR_LOGGER: Consumer<Throwable> = Consumer {
        it.message
        ErrorLogger.log()
    }

    /**
     * Like the other loggers, it calls ErrorLogger.log() with no argument, so the Throwable or
     * value it receives is not forwarded.
     */
    val THROWABLE_LOGGER = Consumer<Throwable> { ErrorLogger.log() }
    val THROWABLE_LOGGER_2 = Consumer<Throwable> { ErrorLogger.log() }
    val THROWABLE_LOGGER_3 = Consumer<Throwable> { ErrorLogger.log() }
    val THROWABLE_LOGGER_4 = Consumer<Throwable> { ErrorLogger.log() }
    val THROWABLE_LOGGER_5 = Consumer<Throwable> { ErrorLogger.log() }
    val DEFAULT_LOGGER = Consumer<Throwable> { ErrorLogger.log() }
    val UPDATE_ERROR_LOGGER = Consumer<Throwable> { ErrorLogger.log() }
    val SINGLE_ERROR_LOGGER = Consumer<Throwable> { ErrorLogger.log() }

    /** The stored lead as the screens show it. */
    val LEAD_MAPPER = Function<LeadEntity, Lead> { it.transform() }

    val STRING_LOGGER = Consumer<String> { ErrorLogger.log() }
    val STRING_LOGGER_2 = Consumer<String> { ErrorLogger.log() }

    /**
     * The !! makes a lead with a null field throw a NullPointerException, which ends the stream
     * with an error instead of emitting null.
     */
    val LEAD_STARS_GETTER: Function<Lead, String> = Function { lead -> lead.stars!! }
    val LEAD_POS_GETTER: Function<Lead, String> = Function { lead -> lead.pos!! }
    val LEAD_ORG_GETTER: Function<Lead, String> = Function { lead -> lead.org!! }
    val LEAD_STATE_GETTER: Function<Lead, String> = Function { lead -> lead.state!! }

    val LEAD_ENTITY_LOGGER = Consumer<LeadEntity> { ErrorLogger.log() }
    val LEAD_ENTITY_LOGGER_2 = Consumer<LeadEntity> { ErrorLogger.log() }

    val APP_USER_LOGGER = Consumer<AppUser> { ErrorLogger.log() }

    val LICENSE_VALIDATOR = Consumer<VelriVikLicenseResponse> { response ->
        if (response.transactionFlag == 0 || response.licenseId <= 0) {
            throw Exception(response.transactionMessage)
        }
    }

    val LICENSE_DATA_LOGGER = Consumer<ProfileResponse> {
        ErrorLogger.log()
    }

    /**
     * Wraps the count as a decimal string in a one-item stream, for example 42 becomes "42", so it
     * can be used from flatMap.
     */
    val LICENSE_ID_ENCODER = Function<CountResult, RequestCall<String>> { licenseData -> RequestCall.just(licenseData.count.toString()) }

    /**
     * A lead passes only when both fulln2 and ln are non-null and non-empty. A null or "" in
     * either one drops the lead.
     */
    val LEAD_SEARCH_DEFAULT = Predicate<Lead> { lead ->
        !lead.fulln2.isNullOrEmpty() && !lead.ln.isNullOrEmpty()
    }

    /**
     * Looser than LEAD_SEARCH_DEFAULT because it checks only fulln2.
     */
    val LEAD_FULLNAME_FILTER = Predicate<Lead> { lead -> !lead.fulln2.isNullOrEmpty() }

    val LEAD_QUESTIONS_BUILDER = Function<Lead, LeadQuestionsData> { lead ->
        val leadQuestions = BelraRoApplication.getAccountDetails().leadJsonObject.velriVik.questions
        // The config info is asserted non-null here, so it throws if that info is absent. The
        // questions are re-read from account details on every call.
        LeadQuestionsData(lead, leadQuestions, BelraRoApplication.getConfigInfo()!!)
    }

    val LEAD_TAGS_GETTER = Function<LeadEntity, String> { entity ->
        if (!entity.tags.isNullOrEmpty()) entity.tags!! else ""
    }

    /**
     * Takes three inputs at once, as a zip combiner would, and transforms the entity before
     * pairing it with the country and pronoun lists.
     */
    val LEAD_CONFIG_CREATOR: TriFunction<LeadEntity, List<Country>, List<String>, GalsaRaData> = TriFunction { leadEntity, countries, pronouns ->
        GalsaRaData(leadEntity.transform(), countries, pronouns, BelraRoApplication.getConfigInfo())
    }

    val LEAD_ENTITY_TRANSFORMER = Function<LeadEntity, Lead> { it.transform() }
    val LEAD_TRANSFORMER_ALT = Function<LeadEntity, Lead> { it.transform() }
    /**
     * Converts each entity in order, and an empty input list yields an empty output list.
     */
    val LEAD_LIST_MAPPER = Function<List<LeadEntity>, List<Lead>> { spakerEntities ->
        spakerEntities.map { it.transform() }
    }
    val LEAD_LIST_MAPPER_2 = Function<List<LeadEntity>, List<Lead>> { spakerEntities ->
        spakerEntities.map { it.transform() }
    }

    val LEAD_ENTITY_TO_MODEL = Function<AppUser, LeadEntity> { appUser ->
        appUser.toLeadEntity()
    }

    /** The attendee read back from the database as a lead, when its lead row could not be loaded. */
    val LEAD_DEFAULT_MAPPER = Function<AppUser, Lead> { appUser ->
        appUser.toLeadEntity().transform()
    }

    @JvmField
    val LEAD_SCAN_BUILDER = TriFunction { secondaryMenu: String, deviceId: String, continuousScan: Boolean ->
        val appInfo = BelraRoApplication.getAppInfo()
        val configInfo = BelraRoApplication.getConfigInfo()
        val accountDetails = BelraRoApplication.getAccountDetails()
        val settingsInfo = BelraRoApplication.getSettingsInfo()
        val conference = Conference(accountDetails, configInfo, appInfo, settingsInfo)
        val licenseKey = configInfo.velriVik.license().licenseKey()
        // The full name is firstName, a single space, then lastName, as the lead fields give them.
        val fullName = StringJoinHelper.join(
            accountDetails.leadJsonObject.leadFields().firstName(),
            " ",
            accountDetails.leadJsonObject.leadFields().lastName()
        )
        val email = accountDetails.leadJsonObject.leadFields().email()
        val company = accountDetails.leadJsonObject.leadFields().company()
        val title = accountDetails.leadJsonObject.leadFields().title()
        // A new EntityDatabaseHelper and ActionHolder are created on every call, tied to the
        // current event ID.
        val actionHolder = ActionHolder(
            15, EntityDatabaseHelper(BelraRoApplication.instance, 21),
            appInfo.eventID
        )
        // Re-reads app info rather than reusing appInfo. The !! below throws if the event ID is
        // null, as it does for accountDetails.
        val eventId = BelraRoApplication.getAppInfo().eventID
        LeadScanRequest(
            licenseKey,
            fullName,
            email,
            company,
            title,
            accountDetails!!,
            conference,
            secondaryMenu, actionHolder, deviceId, eventId!!, continuousScan
        )
    }
}
