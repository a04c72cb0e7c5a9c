package app.api2

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.work.a0_2
import api2.DataSource2
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.Presenter
import com.google.gson.JsonIOException
import com.google.gson.internal.i_2
import com.twitter.sdk.android.tweetui.l_2
import app.adapter.ViewModelProviderFactory
import app.dispatch3.ActionRouter
import app.dispatch3.LeadAnswerReset
import app.velmelor.CallbackAdapter
import logging.ErrorLogger
import sh.FirebaseLogger
import ub.BadgeInfo
import app.helper.SourceModule
import io.reactivex.rxjava3.functions.Consumer
import gt.ValueFilter
import p4.QuerySource
import p4.QueryStatement
import provider.TextProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap
import java.util.Objects

/**
 * Kind selects the behavior of getSource, test and toString; most constructors only store the URL
 * or string in value.
 */
open class ApiRequest : TextProvider, Consumer, i_2, DataSource2, QuerySource, ValueFilter {

    var value: String? = null
    val kind: Int

    constructor() {
        value = null
        kind = 14
    }

    constructor(flag: String?, kind: Int, marker: Boolean) {
        this.kind = kind
        this.value = flag
    }

    constructor(url: String?, source: SourceModule?) {
        kind = 0
        if (url == null) {
            throw IllegalArgumentException("url must not be null.")
        }
        this.value = url
    }

    /**
     * Every kind stores url the same way; kind only changes later behavior.
     */
    constructor(url: String, kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> value = url
            7 -> value = url
            9 -> value = url
            10 -> value = url
            else -> value = url
        }
    }

    // (account, url) constructor.
    constructor(account: AccountDetails?, url: String) {
        kind = 2
        value = url
        if (account != null) {
            addAccountPlaceholders(account)
        }
    }

    // (account, url, presenter)
    constructor(account: AccountDetails, url: String, presenter: Presenter) {
        kind = 2
        value = url
        // Presenter and presentation placeholders are substituted first, then account
        // placeholders.
        replacePlaceholder("@@@@HARVESTERID@@@@", presenter.harvestId)
        replacePlaceholder("@@@@USERNAME@@@@", presenter.username)
        addAccountPlaceholders(account)
    }

    // (account, presentation, url)
    constructor(account: AccountDetails, presentation: Presentation, url: String) {
        kind = 2
        value = url
        replacePlaceholder("@@@@PRESENTATIONID@@@@", presentation.id)
        replacePlaceholder("@@@@HARVESTERID@@@@", presentation.harvesterId)
        addAccountPlaceholders(account)
    }

    // (account, url, badgeInfo)
    constructor(account: AccountDetails, url: String, badge: BadgeInfo) {
        kind = 2
        value = url
        replacePlaceholder("@@@@ACCOUNTID@@@@", badge.accountId)
        replacePlaceholder("@@@@USERNAME@@@@", badge.username)
        replacePlaceholder("@@@@HARVESTERID@@@@", badge.harvesterId)
        addAccountPlaceholders(account)
    }

    override fun E(): Any? {
        when (kind) {
            5 -> throw JsonIOException(value)
            else -> { throw JsonIOException(value) }
        }
    }

    override fun getText(): String? = value

    override fun checkStatement(statement: QueryStatement) {}

    // On a 404, stores the chat error reason found in the error body.
    override fun accept(throwable: Any?) {
        val t = throwable as Throwable
        val str = value
        ErrorLogger.log()
        t.printStackTrace()

        // Only Retrofit HTTP errors are examined further; other throwables are just logged.
        val exception = t as? retrofit2.adapter.rxjava3.HttpException ?: return
        if (exception.code() == 404) {
            a0_2.E("streamChats$str", "0")
            val errBody = exception.response()?.c?.string()
            if (!errBody.isNullOrEmpty()) {
                try {
                    // The body must parse as a JSON object or array, else nothing is stored; an
                    // array that contains "error" still fails in getString below.
                    JSONObject(errBody)
                } catch (ex: JSONException) {
                    try {
                        JSONArray(errBody)
                    } catch (ignored: JSONException) {
                        return
                    }
                }
                if (errBody.contains("error")) {
                    val errorMsg = JSONObject(errBody).getString("error")
                    a0_2.E("streamChats$str", "0")
                    a0_2.E("streamChatsErrorReason$str", errorMsg)
                }
            }
        }
    }

    override fun getKey(): String? = value

    override fun getSource(): io.reactivex.rxjava3.core.Completable {
        return when (kind) {
            7 -> {
                val csq = CallbackAdapter(this, 20)
                val o: io.reactivex.rxjava3.core.Completable = io.reactivex.rxjava3.core.Completable.fromAction(csq)
                o
            }
            8 -> {
                val csq = CallbackAdapter(this, 21)
                val o: io.reactivex.rxjava3.core.Completable = io.reactivex.rxjava3.core.Completable.fromAction(csq)
                o
            }
            else -> {
                val csq = ActionRouter(this, 11)
                val o: io.reactivex.rxjava3.core.Completable = io.reactivex.rxjava3.core.Completable.fromAction(csq)
                o
            }
        }
    }

    override fun test(lead: Any?): Boolean {
        return when (kind) {
            12 -> lead.let {
                val pos = (it as Lead).pos
                // A null or empty pos never matches, even when value is empty too.
                !pos.isNullOrEmpty() && pos!!.equals(value)
            }
            else -> lead.let {
                val stars = (it as Lead).stars
                !stars.isNullOrEmpty() && stars!!.equals(value)
            }
        }
    }

    fun parseSettings(resp: LeadAnswerReset): JSONObject? {
        val endpoint = value
        val count = resp.count
        val logger = FirebaseLogger.DEFAULT
        logger.debug("Settings response code was: $count")
        // Only 200–203 count as success; any other status is logged and yields null.
        return if (count != 200 && count != 201 && count != 202 && count != 203) {
            val message = "Settings request failed; (status: " + count + ") from " + endpoint
            if (logger.isLoggable(6)) {
                Log.e("FirebaseCrashlytics", message, null)
            }
            null
        } else {
            val rawJson = resp.accountId
            try {
                JSONObject(rawJson)
            } catch (ex: Exception) {
                logger.error("Failed to parse settings JSON from $endpoint", ex)
                logger.error("Settings response $rawJson", null)
                null
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            11 -> {
                val sb = StringBuilder()
                val v = value ?: "null"
                sb.append('<').append(v).append('>')
                sb.toString()
            }
            else -> super.toString()
        }
    }

    fun replacePlaceholder(marker: String, replacement: String?) {
        if (l_2.z(replacement)) {
            try {
                val enc = URLEncoder.encode(replacement, "UTF-8")
                // Example: "a b=\n" encodes to "a+b%3D%0A" and ends as "a%20b": spaces become %20
                // and encoded '=' and newlines are removed.
                val replaced = enc.replace(Regex("\\+"), "%20")
                    .replace(Regex("%3D"), "")
                    .replace(Regex("%0A"), "")
                // Throws if value is null; every constructor that calls this sets value first.
                value = value!!.replace(marker, replaced)
            } catch (ex: UnsupportedEncodingException) {
                ex.printStackTrace()
            }
        } else {
            // Blank or null replacements remove the placeholder, so no marker text stays in the
            // URL.
            value = value!!.replace(marker, "")
        }
    }

    fun addAccountPlaceholders(account: AccountDetails) {
        replacePlaceholder("@@@@FIRSTNAME@@@@", account.accountFirstName)
        replacePlaceholder("@@@@LASTNAME@@@@", account.accountLastName)
        replacePlaceholder("@@@@EMAIL@@@@", account.accountEmail)
        // Base64 flag 0 (DEFAULT) ends the output with a newline; replacePlaceholder strips the
        // encoded newline and '=' padding.
        if (l_2.z(account.accountEmail)) {
            val encoded = Base64.encodeToString(account.accountEmail!!.toByteArray(), 0)
            replacePlaceholder("@@@@EMAIL64@@@@", encoded)
        }
        replacePlaceholder("@@@@KEY@@@@", account.accountKey)
        replacePlaceholder("@@@@ACCOUNTID@@@@", account.accountID)
        if (l_2.z(account.accountID)) {
            val encoded = Base64.encodeToString(account.accountID!!.toByteArray(), 0)
            replacePlaceholder("@@@@ACCOUNTID64@@@@", encoded)
        }
        replacePlaceholder("@@@@LEVEL@@@@", account.accountAccessLevel)
        replacePlaceholder("@@@@CUSTOM1@@@@", account.accountCustom1)
        replacePlaceholder("@@@@CUSTOM2@@@@", account.accountCustom2)
        replacePlaceholder("@@@@CUSTOM3@@@@", account.accountCustom3)
        replacePlaceholder("@@@@CUSTOM4@@@@", account.accountCustom4)
        replacePlaceholder("@@@@CUSTOM5@@@@", account.accountCustom5)
        replacePlaceholder("@@@@CUSTOM6@@@@", account.accountCustom6)
        replacePlaceholder("@@@@CUSTOM7@@@@", account.accountCustom7)
        replacePlaceholder("@@@@CUSTOM8@@@@", account.accountCustom8)
        replacePlaceholder("@@@@CUSTOM9@@@@", account.accountCustom9)
        replacePlaceholder("@@@@CUSTOM10@@@@", account.accountCustom10)
        replacePlaceholder("@@@@ACCOUNTASSOCID@@@@", account.accountAssocID)
        replacePlaceholder("@@@@ACCOUNTREGID@@@@", account.accountRegID)
        // PROFILEEMAIL and EMAIL, and MEMBERID and ACCOUNTASSOCID, take the same account values.
        replacePlaceholder("@@@@PROFILEEMAIL@@@@", account.accountEmail)
        replacePlaceholder("@@@@EVENTID@@@@", account.accountEventID)
        replacePlaceholder("@@@@MEMBERID@@@@", account.accountAssocID)
        if (l_2.z(account.accountAssocID)) {
            val encoded = Base64.encodeToString(account.accountAssocID!!.toByteArray(), 0)
            replacePlaceholder("@@@@MEMBERID64@@@@", encoded)
        } else {
            replacePlaceholder("@@@@MEMBERID64@@@@", "")
        }
        replacePlaceholder("@@@@POSITION@@@@", account.accountPosition)
        replacePlaceholder("@@@@ORGANIZATION@@@@", account.accountOrganization)
    }

    fun joinWithSeparator(list: List<*>): String {
        val it = list.iterator()
        val buffer = StringBuilder()
        appendWithSeparator(buffer, it)
        return buffer.toString()
    }

    fun appendWithSeparator(builder: StringBuilder, it: Iterator<*>) {
        try {
            val sep = value
            if (it.hasNext()) {
                // A null element throws NullPointerException; elements are joined with value as
                // the separator, so a null value inserts "null".
                var elem: Any? = Objects.requireNonNull(it.next())
                builder.append(if (elem is CharSequence) elem as CharSequence else elem.toString())
                while (it.hasNext()) {
                    builder.append(sep)
                    elem = Objects.requireNonNull(it.next())
                    builder.append(if (elem is CharSequence) elem as CharSequence else elem.toString())
                }
            }
        } catch (ioe: IOException) {
            // StringBuilder appends don't do I/O, so this branch is treated as unreachable.
            throw AssertionError(ioe)
        }
    }

    companion object {
        @JvmStatic
        fun addCrashlyticsHeaders(headers: ViewModelProviderFactory, infoBean: CrashReportInfo) {
            val googleAppId = infoBean.googleAppId
            if (googleAppId != null) {
                headers.header("X-CRASHLYTICS-GOOGLE-APP-ID", googleAppId)
            }
            headers.header("X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            headers.header("X-CRASHLYTICS-API-CLIENT-VERSION", "18.4.1")
            headers.header("Accept", "application/json")
            val deviceModel = infoBean.deviceModel
            if (deviceModel != null) {
                headers.header("X-CRASHLYTICS-DEVICE-MODEL", deviceModel)
            }
            val osBuild = infoBean.osBuildVersion
            if (osBuild != null) {
                headers.header("X-CRASHLYTICS-OS-BUILD-VERSION", osBuild)
            }
            val osDisplay = infoBean.osDisplayVersion
            if (osDisplay != null) {
                headers.header("X-CRASHLYTICS-OS-DISPLAY-VERSION", osDisplay)
            }
            val installToken = infoBean.installation
            // Installation id headers are sent only when an id is present; other optional headers
            // are likewise skipped when null.
            val installId = installToken.getId()
            val installationId = installId.id
            if (installationId != null) {
                headers.header("X-CRASHLYTICS-INSTALLATION-ID", installationId)
            }
        }

        @JvmStatic
        fun buildReportParams(infoBean: CrashReportInfo): HashMap<String, String?> {
            val params = HashMap<String, String?>()
            params["build_version"] = infoBean.buildVersion
            params["display_version"] = infoBean.displayVersion
            params["source"] = infoBean.source.toString()
            val instance = infoBean.instance
            // An empty instance is omitted from the params rather than sent as an empty string.
            if (!TextUtils.isEmpty(instance)) {
                params["instance"] = instance
            }
            return params
        }
    }
}
