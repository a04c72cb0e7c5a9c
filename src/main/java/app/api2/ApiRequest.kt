/*
 * Builds a finished URL by swapping @@@@NAME@@@@ markers for data. Each constructor stores the
 * template in value, fills the markers tied to its extra argument, and then passes the account to
 * addAccountPlaceholders. Every swap goes through replacePlaceholder, which URL-encodes the text
 * and rewrites value in place. Because a marker disappears once it is replaced, whichever call
 * reaches a marker first decides its content.
 */
package app.api2

import android.util.Base64
import app.badges.BadgeInfo
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.Presenter
import com.twitter.sdk.android.tweetui.StringUtils
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * A link of the event (web site, evaluation, document, banner) with its @@@@...@@@@ placeholders
 * filled from the signed-in account and, when given, the presenter, presentation or badge; the
 * finished URL is value.
 */
open class ApiRequest {

    /**
     * Holds the template and then the partly or fully substituted URL. replacePlaceholder
     * dereferences it with !!, so it must be set before any replacement runs.
     */
    @JvmField
    var value: String? = null
    val kind: Int

    // (account, url) constructor.
    constructor(account: AccountDetails?, url: String) {
        kind = 2
        value = url
        // With a null account, value stays exactly the given url, markers included.
        if (account != null) {
            addAccountPlaceholders(account)
        }
    }

    // (account, url, presenter)
    constructor(account: AccountDetails, url: String, presenter: Presenter) {
        kind = 2
        value = url
        replacePlaceholder("@@@@HARVESTERID@@@@", presenter.harvestId)
        replacePlaceholder("@@@@USERNAME@@@@", presenter.username)
        addAccountPlaceholders(account)
    }

    // (account, presentation, url)
    constructor(account: AccountDetails, presentation: Presentation, url: String) {
        kind = 2
        value = url
        replacePlaceholder("@@@@PRESENTATIONID@@@@", presentation.id)
        replacePlaceholder("@@@@HARVESTERID@@@@", presentation.getHarvesterId())
        addAccountPlaceholders(account)
    }

    // (account, url, badgeInfo)
    constructor(account: AccountDetails, url: String, badge: BadgeInfo) {
        kind = 2
        value = url
        // The badge's ACCOUNTID is filled before addAccountPlaceholders, so the badge id wins over
        // account.accountID. If badge.accountId is empty, the marker is removed here and the
        // account id is not used either.
        replacePlaceholder("@@@@ACCOUNTID@@@@", badge.accountId)
        replacePlaceholder("@@@@USERNAME@@@@", badge.username)
        replacePlaceholder("@@@@HARVESTERID@@@@", badge.harvesterId)
        addAccountPlaceholders(account)
    }

    /**
     * URL-encodes the replacement as UTF-8, turns '+' into %20, and drops every encoded '=' and
     * newline. For example, "a b=c\n" encodes to "a+b%3Dc%0A" and ends up as "a%20bc". A literal
     * '+' in the input encodes as %2B and is left alone.
     */
    fun replacePlaceholder(marker: String, replacement: String?) {
        if (StringUtils.isNotEmpty(replacement)) {
            try {
                val enc = URLEncoder.encode(replacement, "UTF-8")
                val replaced = enc.replace(Regex("\\+"), "%20")
                    .replace(Regex("%3D"), "")
                    .replace(Regex("%0A"), "")
                // String.replace swaps every occurrence, so a marker repeated in the template gets
                // the same text everywhere.
                value = value!!.replace(marker, replaced)
            } catch (ex: UnsupportedEncodingException) {
                // If encoding throws, the marker stays in value unchanged.
                ex.printStackTrace()
            }
        } else {
            // An empty replacement removes the marker, so the URL carries nothing in its place.
            value = value!!.replace(marker, "")
        }
    }

    fun addAccountPlaceholders(account: AccountDetails) {
        replacePlaceholder("@@@@FIRSTNAME@@@@", account.accountFirstName)
        replacePlaceholder("@@@@LASTNAME@@@@", account.accountLastName)
        replacePlaceholder("@@@@EMAIL@@@@", account.accountEmail)
        // EMAIL64 is filled only when the email is non-empty; otherwise its marker stays literally
        // in the URL. ACCOUNTID64 below works the same way.
        if (StringUtils.isNotEmpty(account.accountEmail)) {
            // The Base64 text then passes through replacePlaceholder, which strips the encoded '='
            // padding and any line breaks before it lands in the URL.
            val encoded = Base64.encodeToString(account.accountEmail!!.toByteArray(), 0)
            replacePlaceholder("@@@@EMAIL64@@@@", encoded)
        }
        replacePlaceholder("@@@@KEY@@@@", account.accountKey)
        replacePlaceholder("@@@@ACCOUNTID@@@@", account.accountID)
        if (StringUtils.isNotEmpty(account.accountID)) {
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
        // PROFILEEMAIL gets the same value as EMAIL, and MEMBERID below gets the same value as
        // ACCOUNTASSOCID.
        replacePlaceholder("@@@@PROFILEEMAIL@@@@", account.accountEmail)
        replacePlaceholder("@@@@EVENTID@@@@", account.accountEventID)
        replacePlaceholder("@@@@MEMBERID@@@@", account.accountAssocID)
        if (StringUtils.isNotEmpty(account.accountAssocID)) {
            val encoded = Base64.encodeToString(account.accountAssocID!!.toByteArray(), 0)
            replacePlaceholder("@@@@MEMBERID64@@@@", encoded)
        } else {
            // Unlike EMAIL64 and ACCOUNTID64, this branch also clears the marker when the id is
            // empty.
            replacePlaceholder("@@@@MEMBERID64@@@@", "")
        }
        replacePlaceholder("@@@@POSITION@@@@", account.accountPosition)
        replacePlaceholder("@@@@ORGANIZATION@@@@", account.accountOrganization)
    }
}
