/*
 * Validates account-creation input handed to a background work request, then asks the event's
 * server to create the account and reports the outcome over the default EventBus. doWork runs on
 * the IO dispatcher: it reads the input data, checks names, email and (when required) password
 * rules, builds a GET URL from the conference's server settings and parses the XML reply with
 * AccountDetailsXmlHandler. Every validation failure posts a title/message NameValuePair and
 * returns failure. Being offline, or any exception in the request step, posts a connectivity
 * message and returns retry. A reply with no errors and an all-digit account ID posts an
 * AccountDetailsHolder and returns success.
 */
package com.velnevio.mydefaultpname.account

import android.content.Context
import android.util.Base64
import android.util.Patterns
import androidx.work.WorkerParameters
import app.share.ShareIntentHelper
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.service.BaseCoroutineWorker
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.twitter.sdk.android.tweetui.StringUtils
import okhttp3.Request
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale
import javax.xml.parsers.SAXParserFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xml.sax.InputSource
import org.greenrobot.eventbus.EventBus

class CreateAccountWorker(context: Context, params: WorkerParameters) :
    BaseCoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            // A missing event or client ID ends the work through failureWithLog, not through the
            // sendSystemError messages that the later checks post.
            val eventId = (inputData.getString("eventId")
                ?: return@withContext failureWithLog("CreateAccountWorker - Missing event ID"))
            val clientId = (inputData.getString("clientId")
                ?: return@withContext failureWithLog("CreateAccountWorker - Missing client ID"))
            val firstName = inputData.getString("firstName")
            val lastName = inputData.getString("lastName")
            val email = inputData.getString("email")
            val password = inputData.getString("createPassword")
            val passwordAgain = inputData.getString("confirmPassword")
            // The password checks below run only when this flag is true; otherwise whatever
            // password was supplied is forwarded unchecked.
            val passwordRequired =
                inputData.getBoolean("passwordRequired", false)
            val context = applicationContext

            val sanitizedEmail = email!!.replace("%40", "@")

            // Checks run in a fixed order and stop at the first failure, so only one message is
            // posted per run: first name, last name, empty email, email format, then the password
            // rules.
            if (!StringUtils.isNotEmpty(firstName)) {
                sendSystemError(
                    context,
                    R.string.data_entry_error,
                    R.string.create_account_fname_req
                )
                return@withContext Result.failure()
            }

            if (!StringUtils.isNotEmpty(lastName)) {
                sendSystemError(
                    context,
                    R.string.data_entry_error,
                    R.string.create_account_lname_req
                )
                return@withContext Result.failure()
            }

            if (!StringUtils.isNotEmpty(sanitizedEmail)) {
                sendSystemError(
                    context,
                    R.string.data_entry_error,
                    R.string.create_account_email_req
                )
                return@withContext Result.failure()
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(sanitizedEmail).matches()) {
                sendSystemError(
                    context,
                    R.string.data_entry_error,
                    R.string.create_account_bad_email
                )
                return@withContext Result.failure()
            }

            // Password rules in order: both fields present, fields match, length, uppercase,
            // digit, lowercase, special character.
            if (passwordRequired) {
                if (password.isNullOrEmpty()) {
                    sendSystemError(
                        context, R.string.data_entry_error, R.string.create_account_password_missing
                    )
                    return@withContext Result.failure()
                }
                if (passwordAgain.isNullOrEmpty()) {
                    sendSystemError(
                        context, R.string.data_entry_error, R.string.create_account_password_missing
                    )
                    return@withContext Result.failure()
                }
                if (password != passwordAgain) {
                    sendSystemError(
                        context,
                        R.string.data_entry_error,
                        R.string.create_account_password_dont_match
                    )
                    return@withContext Result.failure()
                }

                // Length is measured on the URL-decoded text, so each %XX escape counts as one
                // character. For example, a raw 10-character input with one escape decodes to 8
                // characters and passes.
                val passwordDecoded = URLDecoder.decode(password, "UTF-8")
                if (passwordDecoded.length < 8) {
                    sendSystemError(
                        context,
                        R.string.data_entry_error,
                        R.string.create_account_password_too_short
                    )
                    return@withContext Result.failure()
                }
                // This and the later rules test the raw, undecoded password. If lowercasing
                // changes nothing, there is no uppercase letter, so "abc1!def" fails here.
                if (password == password.lowercase(Locale.getDefault())) {
                    sendSystemError(
                        context,
                        R.string.data_entry_error,
                        R.string.create_account_password_missing_uppercase
                    )
                    return@withContext Result.failure()
                }
                if (!password.matches(".*\\d.*".toRegex())) {
                    sendSystemError(
                        context,
                        R.string.data_entry_error,
                        R.string.create_account_password_missing_number
                    )
                    return@withContext Result.failure()
                }
                // This mirrors the uppercase test: if uppercasing changes nothing, there is no
                // lowercase letter, so "ABC1!DEF" fails here.
                if (password == password.uppercase(Locale.getDefault())) {
                    sendSystemError(
                        context,
                        R.string.data_entry_error,
                        R.string.create_account_password_missing_lowercase
                    )
                    return@withContext Result.failure()
                }
                // Only these seven characters count as special: ! @ # $ % ^ *.
                if (!password.matches(".*[!@#$%^*].*".toRegex())) {
                    sendSystemError(
                        context,
                        R.string.data_entry_error,
                        R.string.create_account_password_missing_special
                    )
                    return@withContext Result.failure()
                }
            }

            // Being offline is treated as temporary, so WorkManager reschedules the work instead
            // of failing it.
            if (!ShareIntentHelper.isOnline(context)) {
                EventBus.getDefault().post(
                    NameValuePair(
                        context.getString(R.string.system_error),
                        context.getString(R.string.internet_is_down)
                    )
                )
                return@withContext Result.retry()
            }

            val conference = Conference.getConference(eventId)

            // The password is Base64-encoded without line breaks and then URL-encoded, because
            // Base64 output can contain '+', '/' and '=', which have meaning in a query string.
            val passwordParameter = if (password != null) {
                URLEncoder.encode(Base64.encodeToString(password.toByteArray(), Base64.NO_WRAP), "UTF-8")
            } else {
                null
            }

            // A non-empty event code selects the limited creation endpoint, which also takes
            // EventCode; otherwise the general endpoint is used. Names, email and IDs are inserted
            // as given.
            val url: String = if (StringUtils.isNotEmpty(conference.app.eventCode)) {
                String.format(
                    "%s/app/accounts/AccountCreateLimited2019-02.asp?FirstName=%s&LastName=%s&Email=%s&ClientID=%s&EventID=%s&EventCode=%s&Option=%s",
                    conference.app.serverUrl,
                    firstName,
                    lastName,
                    sanitizedEmail,
                    clientId,
                    eventId,
                    conference.app.eventCode,
                    passwordParameter
                )
            } else {
                String.format(
                    "%s/app/accounts/AccountCreate2019-02.asp?FirstName=%s&LastName=%s&Email=%s&ClientID=%s&EventID=%s&Option=%s",
                    conference.app.serverUrl, firstName, lastName, sanitizedEmail, clientId,
                    eventId, passwordParameter
                )
            }

            // Prepare the XML handler
            val handler = AccountDetailsXmlHandler(context, conference)

            // Execute the request
            try {
                // This uses the application-wide OkHttp client. The Firebase wrapper executes the
                // call synchronously, which blocks only the IO dispatcher thread.
                val sharedClient = BelraRoApplication.sharedHttpClient

                val builder = Request.Builder()
                builder.url(url)
                val response = FirebasePerfOkHttpClient.execute(sharedClient.newCall(builder.build()))

                // A non-2xx response is not parsed, so the result is decided below from whatever
                // the handler already holds.
                if (response.isSuccessful) {
                    val factory = SAXParserFactory.newInstance()
                    val parser = factory.newSAXParser()
                    val reader = parser.getXMLReader()
                    try {
                        // External entity resolution is switched off so the reply cannot make the
                        // parser load outside resources. Parsers that reject these features throw,
                        // that exception is ignored, and parsing continues with the parser's
                        // defaults.
                        reader.setFeature("http://xml.org/sax/features/external-general-entities", false)
                        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                    } catch (ignored: Exception) {
                        // The parser does not support switching these features
                    }
                    reader.contentHandler = handler
                    reader.parse(InputSource(response.body!!.byteStream()))
                }

                val accountDetails = handler.details

                // Privacy consent is always set to "0" on the details before they are posted.
                accountDetails.setPrivacyConsent("0")

                // The work fails if the handler collected any error text or if the account ID is
                // not all digits: "12345" passes, while "" or "ERR" fails. This failure is final
                // and is not retried, unlike the network errors.
                val result = if (!StringUtils.isEmpty(handler.getErrors()) ||
                    !accountDetails.getAccountID().matches("^[0-9]+$".toRegex())
                ) {
                    // Notify subscribers with an error message
                    EventBus.getDefault().post(
                        NameValuePair(
                            context.getString(R.string.system_error),
                            handler.getErrors()
                        )
                    )
                    Result.failure()
                } else {
                    // Notify subscribers with the details
                    EventBus.getDefault().post(AccountDetailsHolder(accountDetails))
                    Result.success()
                }

                return@withContext result
            } catch (e: Exception) {
                EventBus.getDefault().post(
                    NameValuePair(
                        context.getString(R.string.system_error),
                        context.getString(R.string.internet_is_down)
                    )
                )
                return@withContext Result.retry()
            }
        }
    }

    /**
     * Builds a title/message pair from two string resources and posts it to subscribers of the
     * default EventBus.
     */
    private fun sendSystemError(context: Context, titleId: Int, messageId: Int) {
        EventBus.getDefault().post(NameValuePair(context.getString(titleId), context.getString(messageId)))
    }
}
