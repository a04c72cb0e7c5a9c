/*
 * Gathers static helpers for an event app: access-level checks that gate presentations and slides,
 * a routine that picks the next onboarding screen from account, settings and config state, and
 * small text, image, Base64, parcel and WorkManager helpers. Every shown helper sits in the
 * companion and is exposed to Java through @JvmStatic, while the abstract instance members carry
 * no code here. The access checks share a Basic < Standard < Premium ladder, written either as
 * exact string matches or through accessLevelRank. nextOnboardingIntent returns only the first
 * unmet step on each call, so walking the whole flow takes repeated calls, and it writes the
 * tutorial flag as a side effect.
 */
package app.support

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.PreferenceStore




import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity
import com.velnevio.mydefaultpname.ContentDetailsActivity
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.SlideQualityActivity
import com.velnevio.mydefaultpname.WifiRequiredActivity
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.BasicProfileActivity
import com.velnevio.mydefaultpname.account.CreateAccountWorker
import com.velnevio.mydefaultpname.activities.DelegatedActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.gdpr.GdprActivity
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.home.HomeActivity
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.velnevio.mydefaultpname.tutorial.TutorialActivity
import com.twitter.sdk.android.tweetui.StringUtils

import common.Guards


import app.database2.EventDatabaseHelper


import filters.FieldFilter

import io.getstream.chat.android.offline.repository.domain.reaction.internal.QueryArguments

import java.lang.reflect.GenericArrayType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.sql.SQLException
import java.util.Arrays
import java.util.Locale
import java.util.Properties








/**
 * The abstract members are only declared here, and none of the companion helpers reads or writes
 * instance state.
 */
public abstract class AccessChecker {

    public abstract fun applyTypeface(typeface: Typeface, bold: Boolean)

    public abstract fun onStateChanged(trimLevel: Int)

    /**
     * Returns an AccessChecker, so calls can be chained, with the formatter turning a V into the
     * text registered for key.
     */
    public abstract fun <V : Any> withFormatter(key: String, formatter: (V) -> String): AccessChecker

    public abstract fun getValue(): Any

    public companion object {
        @JvmStatic
        public fun showAlert(context: Context, title: String, message: String) {
            // The dialog can be dismissed with back or an outside tap, and its single "OK"
            // listener is empty because AlertDialog buttons dismiss the dialog on their own.
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton("OK", DialogInterface.OnClickListener { dialog, which -> })
            val alert11 = builder.create()
            alert11.show()
        }

        /** Shows HTML text (an event's info page) in a dialog under the given title. */
        @JvmStatic
        fun showHtmlContent(context: Context, html: String, title: String) {
            // The toString() call drops the spans that Html.fromHtml produced, so links and
            // styling reach the alert as plain text.
            showAlert(context, title, android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY).toString())
        }

        /** The plain text of the errors an account download returned (markup and entities resolved). */
        @JvmStatic
        fun parseErrors(errors: String): String =
            android.text.Html.fromHtml(errors, android.text.Html.FROM_HTML_MODE_LEGACY).toString().trim()

        /**
         * A null or empty active level, or one containing "All", matches everything. Otherwise
         * Basic and Express count as interchangeable before a substring test. For example, active
         * "Express,Gold" with required "Basic" becomes "Basic,Gold", which contains "Basic", so
         * the result is true. Past the first check, required must be non-null because of the !! on
         * the last line.
         */
        @JvmStatic
        fun matchesAccessLevel(active: String?, required: String?): Boolean {
            // Because || short-circuits, active!! is reached only after StringUtils.isNotEmpty has
            // passed.
            if (!StringUtils.isNotEmpty(active) || active!!.contains("All")) {
                return true
            }
            var activeTemp: String = active!!
            if (required == "Basic") {
                if (activeTemp.contains("Express")) {
                    activeTemp = activeTemp.replace("Express", "Basic")
                }
            } else if (required == "Express") {
                if (activeTemp.contains("Basic")) {
                    activeTemp = activeTemp.replace("Basic", "Express")
                }
            }

            // This is a substring test, so required "Basic" also matches an active value such as
            // "BasicPlus".
            return activeTemp.contains(required!!)
        }

        /**
         * Checks the steps in a fixed order and returns the first one that is unmet: GDPR consent,
         * then, once the account was skipped or has a first name, last name and email, terms,
         * front matter, Wi-Fi prompt, slide quality, poster quality, calendar, attendee profile,
         * tutorial and finally home. An account without those fields goes to the account-creation
         * screens instead.
         */
        @JvmStatic
        fun nextOnboardingIntent(context: Context, acctInfo: AccountDetails, settingsInfo: SettingsInfo?, isAttendeeListDemo: Boolean): Intent {

            val configInfo = BelraRoApplication.getConfigInfo()
            // Both preference keys end with appEventID, so each event keeps its own skipped and
            // tutorial flags.
            val skipped = StringUtils.isTrue(PreferenceStore.getValue("skippedRegistration" + acctInfo.appEventID))
            val didViewTut = StringUtils.isTrue(PreferenceStore.getValue("viewedTutorial" + acctInfo.appEventID))

            EventDatabaseHelper.getInstance(context).getDao(AccountDetails::class.java)
            // The GDPR screen runs before any other step. A null privacyConsent skips it, as does
            // a value of "1" or a signed GDPR flag.
            if (acctInfo.privacyConsent != null && !(acctInfo.privacyConsent == "1") && !acctInfo.isGdprSigned) {
                return Intent(context, GdprActivity::class.java)
            }

            // If they skipped their account or have completely filled out their account, continue to the logic below
            if (skipped || StringUtils.isNotEmpty(acctInfo.accountFirstName) && StringUtils.isNotEmpty(acctInfo.accountLastName) && StringUtils.isNotEmpty(acctInfo.accountEmail)) {
                if (configInfo.requiresTermsConditionsSigned() && !acctInfo.isPrivacySigned) {
                    val intent: Intent = Intent(context, ContentDetailsActivity::class.java)
                    // contentID 1 is sent for the terms step and 2 for the front matter step, and
                    // ContentDetailsActivity is reused for both.
                    intent.putExtra("contentID", 1)
                    return intent
                } else if (configInfo.requiresFrontMatterSigned() && !acctInfo.isFrontMatterSigned) {
                    val intent: Intent = Intent(context, ContentDetailsActivity::class.java)
                    intent.putExtra("contentID", 2)
                    return intent
                } else if (!settingsInfo!!.isWifiDownloadSet && Guards.isWifiPromptNeeded()) {
                    return Intent(context, WifiRequiredActivity::class.java)
                } else if (!settingsInfo.isRetinaSlidesOptionSet && StringUtils.isTrue(configInfo.slideDownloads)) {
                    return Intent(context, SlideQualityActivity::class.java)
                } else if (!acctInfo.isPosterQualitySet && configInfo.hasPosters() && StringUtils.isTrue(configInfo.showPosterImages)) {
                    return Intent(context, PosterQualitySelectionActivity::class.java)
                } else if (!configInfo.suppressCalSync() && !settingsInfo.isCalendarOptionSet) {
                    return Intent(context, CalendarFavsSelectionActivity::class.java)
                } else if ((!acctInfo.isShareProfileEntered && StringUtils.isTrue(acctInfo.accountShareFlag) && configInfo.hasAppUsers()) || isAttendeeListDemo) {
                    return Intent(context, AttendeeProfileActivity::class.java)
                } else if (configInfo.getEventJson().hasTutorial() && !didViewTut) {
                    // The flag is stored before the tutorial is shown, so the next call moves on
                    // to home even if the user leaves the tutorial early.
                    PreferenceStore.putValue("viewedTutorial" + acctInfo.appEventID, "1")
                    val intent: Intent = Intent(context, TutorialActivity::class.java)
                    intent.putExtra("justFinish", false)
                    return intent
                } else if (configInfo.getHomeScreenVersion() > 1) {
                    val intent: Intent = Intent(context, BrickWallActivity::class.java)
                    // NEW_TASK with CLEAR_TOP makes the home screen clear any activities stacked
                    // above an existing instance of it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    return intent
                } else {
                    val intent: Intent = Intent(context, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    return intent
                }
            } else {
                // When the app's eventCreateAccStyle is true, the delegated activity is opened
                // with delegate id 6 and starting options. Otherwise the basic profile form is
                // used.
                if (!skipped && StringUtils.isTrue(BelraRoApplication.getAppInfo().eventCreateAccStyle)) {
                    val intent = Intent(context, DelegatedActivity::class.java)
                    intent.putExtra("activityDelegateExtraId", 6)
                    intent.putExtra("startingOptions", true)
                    return intent
                }
                return Intent(context, BasicProfileActivity::class.java)
            }
        }

        /**
         * Uses exact, case-sensitive matches on the ladder. For example, ("Premium", "Standard")
         * gives true and ("Basic", "Standard") gives false. A null on either side, or an unknown
         * required level, denies access.
         */
        @JvmStatic
        fun hasAccessLevel(accessLevel: String?, requiredLevel: String?): Boolean {
            if (requiredLevel == null || accessLevel == null) return false
            when (requiredLevel) {
                "Basic" -> return accessLevel == "Basic" || accessLevel == "Standard" || accessLevel == "Premium"
                "Premium" -> return accessLevel == "Premium"
                "Standard" -> return accessLevel == "Standard" || accessLevel == "Premium"
            }
            return false
        }

        /**
         * A presentation whose level StringUtils.isEmpty reports as empty is open to all.
         * "StandardPremium" is treated like "Standard", and an unrecognised presentation level
         * denies access.
         */
        @JvmStatic
        fun hasPresentationAccess(presentation: Presentation): Boolean {
            val userLevel = presentation.getConference().account.accountAccessLevel
            val presoLevel = presentation.presentationData?.aal

            if (StringUtils.isEmpty(presoLevel)) {
                return true
            }
            when (presoLevel) {
                "Basic" -> return userLevel == "Basic" || userLevel == "Standard" || userLevel == "Premium"
                "Premium" -> return userLevel == "Premium"
                "Standard", "StandardPremium" -> return userLevel == "Standard" || userLevel == "Premium"
            }
            return false
        }

        /**
         * Unlike hasAccessLevel, a missing level on either side grants access here, while an
         * unknown config level still denies it.
         */
        @JvmStatic
        fun canAccessSlides(pres: Presentation): Boolean {
            val accountLevel = pres.getConference().account.accountAccessLevel //User's level
            val configLevel = pres.getConference().config.slideAccessLevel //Global slide access level

            if (accountLevel == null || configLevel == null) return true
            when (configLevel) {
                "Basic" -> return accountLevel == "Basic" || accountLevel == "Standard" || accountLevel == "Premium"
                "Premium" -> return accountLevel == "Premium"
                "Standard" -> return accountLevel == "Standard" || accountLevel == "Premium"
            }
            return false
        }

        /** Slides are viewable when no level is required, the account ranks high enough, or the unlock code matches. */
        @JvmStatic
        fun canViewSlides(details: AccountDetails, info: ConfigInfo, presentation: Presentation?): Boolean {
            if (presentation == null) {
                return false
            }
            val accountAccessLevel = details.accountAccessLevel
            val requiredRank = accessLevelRank(info.slideAccessLevel)
            val accountRank = accessLevelRank(accountAccessLevel)
            // A required rank of 0 (no level or an unknown one) or 1 (Basic) always passes. For
            // example, config "Standard" (2) with account "Basic" (1) fails unless the
            // presentation's unlock code matches.
            return requiredRank <= 1 || accountRank >= requiredRank || presentation.userHasCorrectUnlockCode()
        }

        /**
         * Delegates to canViewSlides unchanged, so the two names always agree.
         */
        @JvmStatic
        fun canViewSlide(details: AccountDetails, info: ConfigInfo, presentation: Presentation?): Boolean =
            canViewSlides(details, info, presentation)

        /**
         * The "h=" value of the ContainerInfo requests (ContainerLoadTask, ContainerDownloadWorker,
         * LoginWorker, LoginService): hex SHA-256 of the current UTC day and the request salt,
         * built like the event token hash of EventTokenSource, so a request is only good on the
         * day it was made. Taken fresh for every request.
         */
        @JvmStatic
        fun getHash(): String {
            // Formatting in UTC gives every device the same day string whatever its local zone,
            // and Locale.US keeps the digits ASCII.
            val day = java.text.SimpleDateFormat("yyyyMMdd", Locale.US).apply {
                timeZone = java.util.TimeZone.getTimeZone("UTC")
            }.format(java.util.Date())
            val digest = java.security.MessageDigest.getInstance("SHA-256")
            // The hashed text is the day, a hyphen and the fixed salt text, encoded as UTF-8.
            digest.update("$day-SECRET_SALT".toByteArray(Charsets.UTF_8))
            val buffer = StringBuilder()
            for (b in digest.digest()) {
                // Adding 256 to the unsigned byte gives 256 to 511, which is three hex digits
                // starting with "1", and substring(1) keeps the two zero-padded digits. For
                // example, 0x0a becomes 266, which is "10a", which becomes "0a". The full digest
                // yields 64 hex characters.
                buffer.append(Integer.toString((b.toInt() and 0xff) + 256, 16).substring(1))
            }
            return buffer.toString()
        }

        /** LoginWorker's name for [getHash]. */
        @JvmStatic
        fun requestHash(): String = getHash()

        /** The device name the lead push sends (VelmeLorFirstFunction). */
        @JvmStatic
        fun sessionId(): String = getDeviceName()

        /** Maps an access level name to 1 (Basic), 2 (Standard), 3 (Premium) or 0. */
        @JvmStatic
        fun accessLevelRank(level: String?): Int {
            if (level != null) {
                // The checks are case-insensitive substring matches taken in order, so the first
                // hit wins. "StandardPremium" ranks 2, and any level containing "basic" ranks 1
                // even if it also names Premium.
                if (level.lowercase(Locale.getDefault()).contains("Basic".lowercase(Locale.getDefault()))) {
                    return 1
                }
                if (level.lowercase(Locale.getDefault()).contains("Standard".lowercase(Locale.getDefault()))) {
                    return 2
                }
                if (level.lowercase(Locale.getDefault()).contains("Premium".lowercase(Locale.getDefault()))) {
                    return 3
                }
            }
            return 0
        }

        @JvmStatic
        fun slideBaseUrl(conference: Conference): String {
            // Adds a slash only when one is missing. For example, "files/slides" becomes
            // "files/slides/", while "files/slides/" is returned as is.
            if (conference.config.slideURL.endsWith("/")) {
                return conference.config.slideURL
            }
            return conference.config.slideURL + "/"
        }



        /** Picks the image size bucket from the longer screen side. */
        @JvmStatic
        fun getScreenSizeBucket(): String {
            val displayMetrics = BelraRoApplication.instance.resources.displayMetrics
            var deviceHeight = displayMetrics.heightPixels
            val width = displayMetrics.widthPixels
            // Using the longer side makes the bucket independent of orientation. For example,
            // 1080x2400 gives 2400, which falls in "1024", and 1080x1920 gives "812".
            if (width >= deviceHeight) {
                deviceHeight = width
            }
            if (deviceHeight <= 667) {
                return "480"
            } else if (deviceHeight <= 2300) {
                return "812"
            } else {
                return "1024"
            }
        }

        @JvmStatic
        fun capitalize(str: String): String {
            // Only the first character can change, and it is uppercased only when it is not
            // already uppercase. For example, "iPad" becomes "IPad", and an empty string stays
            // empty.
            if (str.isEmpty()) {
                return ""
            }

            val first = str.get(0)
            return if (Character.isUpperCase(first)) {
                str
            } else {
                first.uppercaseChar() + str.substring(1)
            }
        }

        @JvmStatic
        fun getInitials(name: String): String {
            // Splits on single spaces, so runs of spaces create empty parts, which the loop skips.
            val parts = name.trim().split(" ")
            val initials = StringBuilder()

            for (part in parts) {
                if (part.isNotEmpty()) {
                    initials.append(part[0])
                }
            }

            var result = initials.toString()
            // More than two initials keep only the first and the last. For example, "Mary Ann Lee
            // Smith" gives "MALS" and then "MS". An empty or blank name gives "".
            if (result.length > 2) {
                result = "${result[0]}${result[result.length - 1]}"
            }

            return result.uppercase(Locale.getDefault())
        }

        /**
         * Draws the initials on a 48dp circle and returns it as a drawable. The colours come from
         * the application instance, and the context argument only supplies resources for the
         * BitmapDrawable.
         */
        @JvmStatic
        fun createInitialsAvatar(context: BelraRoApplication, name: String): BitmapDrawable {
            val initials = getInitials(name)

            val textPaint = Paint().apply {
                color = BelraRoApplication.instance.getColor(R.color.white)
                textAlign = Paint.Align.CENTER
                // This text size is in raw pixels, not dp, so the initials take up less of the
                // circle on denser screens.
                textSize = 48f
                isAntiAlias = true
                typeface = Typeface.DEFAULT
            }

            val bgPaint = Paint().apply {
                color = BelraRoApplication.instance.getColor(R.color.chat_thumbnail_bg_color)
                isAntiAlias = true
            }

            val width = dpToPx(48f)
            val height = dpToPx(48f)

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            val radius = width / 2f
            canvas.drawCircle(radius, height / 2f, radius, bgPaint)

            val xPos = width / 2f
            // ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down until the glyphs sit centred on the circle's middle.
            val yPos = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(initials, xPos, yPos, textPaint)

            return BitmapDrawable(context.resources, bitmap)
        }

        @JvmStatic
        fun dpToPx(value: Float): Int {
            val density = BelraRoApplication.instance.resources.displayMetrics.density
            // The cast truncates toward zero. For example, 48dp at density 2.625 gives 126.0,
            // which becomes 126, and 1.5dp at density 1.5 gives 2.25, which becomes 2.
            return (value * density).toInt()
        }

        /**
         * Tokens on both sides are separated by "@@@". A null or empty request list places no
         * restriction and returns true, while null app tokens return false.
         */
        @JvmStatic
        fun containsAnyToken(appTokens: String?, mrmRequestTokens: String?): Boolean {

            if (mrmRequestTokens == null || mrmRequestTokens == "") {
                return true
            }

            // Wrap the mrmRequestTokens with delimiters
            val mrmRequestTokensWithDelimiters = "@@@$mrmRequestTokens@@@"
            if (appTokens == null || mrmRequestTokens == "") {
                return false
            }
            val appTokenArray = appTokens.split("@@@")

            return appTokenArray.any { token ->
                token != "" && mrmRequestTokensWithDelimiters.contains("@@@$token@@@")
            }
        }

        /** Decodes Base64 [input], retrying with adjusted padding; returns the trimmed input if every attempt fails. */
        @JvmStatic
        fun decodeBase64(input: String?) : String
        {
            if (input == null) return ""
            // decodedString starts as the raw input, so it is what remains if every decode attempt
            // throws.
            var decodedString : String = input
            try
            {
                // Flag 0 selects Base64.DEFAULT. The decoded bytes are read as UTF-8, and
                // malformed sequences are replaced rather than thrown.
                decodedString = android.util.Base64.decode(input,0).toString(charset("utf-8"))
            }
            catch (e : Exception)
            {

                try
                {
                    // The second attempt drops the last character, for input that ends in one
                    // stray character.
                    decodedString = android.util.Base64.decode(input.substring(0, input.length - 1),0).toString(charset("utf-8"))
                }
                catch (e : Exception)
                {
                    try
                    {
                        // The remaining attempts append one, two and then three "=" characters to
                        // complete missing padding, stopping at the first that decodes.
                        decodedString = android.util.Base64.decode("$input=",0).toString(charset("utf-8"))
                    }
                    catch (e : Exception)
                    {
                        try
                        {
                            decodedString = android.util.Base64.decode("$input==",0).toString(charset("utf-8"))
                        }
                        catch (e : Exception)
                        {
                            try
                            {
                                decodedString = android.util.Base64.decode("$input===",0).toString(charset("utf-8"))
                            }
                            catch (e : Exception)
                            {
                                //Base 64 sting is for sure not valid.
                            }

                        }
                    }

                }

            }

            // Trimming applies both to a decoded result and to the raw-input fallback.
            return decodedString.trim()

        }

        @JvmStatic
        fun getDeviceName(): String {

            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // When the model already starts with the manufacturer, compared case-insensitively,
            // only the model is returned. For example, "abc" with "abc 5" gives "Abc 5", while
            // "abc" with "Z5" gives "Abc Z5".
            if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault()))) {
                return capitalize(model)
            } else {
                return capitalize(manufacturer) + " " + model
            }
        }

        @JvmStatic
        fun loadSettingsInfo(context: Context): SettingsInfo? {
            val dbHelper = EventDatabaseHelper.getInstance(context)

            try {
                val settingsInfoDao = dbHelper.getDao(SettingsInfo::class.java)
                // Only the first stored row is used. An empty table throws
                // IndexOutOfBoundsException, which is swallowed, and both that case and a
                // SQLException end with null.
                return settingsInfoDao.queryForAll()[0] as SettingsInfo

            } catch (e: SQLException) {
                e.printStackTrace()
            } catch (e: IndexOutOfBoundsException) {
            }

            return null
        }


        @JvmStatic
        fun formatValueMessage(value : Any, message : String): String
        {
            // For example, formatValueMessage(3, "Limit") returns "Limit value: 3".
            return "$message value: $value"
        }

        /**
         * Returns [channelId], or, when it is blank, an id built from [memberIds] with the "!members-" prefix.
         */
        @JvmStatic
        fun resolveChannelId(channelId: String, memberIds: List<String>): String {
            return if (channelId.isBlank()) {
                // joinToString keeps its default ", " separator, so ["a", "b"] becomes
                // "!members-a, b". A whitespace-only channelId also counts as blank.
                memberIds.joinToString(prefix = "!members-")
            } else {
                channelId
            }
        }

        @JvmStatic
        fun createReactionFilter(conference: Conference, reactionField : String, attendeeListDemoChannelID : String): QueryArguments
        {
            // "0" gives an unfiltered QueryArguments. Any other value must be exactly one of the listed
            // single flags. "64" maps to "c2", while a combined value such as "3" throws.
            if(reactionField != "0")
            {
                // The FieldFilter is returned as the QueryArguments result. Its value and field
                // name are cleared first, so only the mapped field name is left set.
                val filter = FieldFilter(attendeeListDemoChannelID, conference)
                filter.filterValue = null
                filter.fieldName = null
                // Matching is on exact strings, so "064" or " 64" throws even though it reads as
                // 64.
                val field = when(reactionField){
                    "1" -> "country"
                    "2" -> "state"
                    "4" -> "city"
                    "8" -> "organization"
                    "16" -> "credentials"
                    "32" -> "c1"
                    "64" -> "c2"
                    "128" -> "c3"
                    "256" -> "c4"
                    "512" -> "c5"
                    "1024" -> "c6"
                    "2048" -> "c7"
                    "4096" -> "c8"
                    "8192" -> "c9"
                    "16384" -> "c10"
                    else -> throw IllegalArgumentException("Field type not mapped: $reactionField")

            }


                filter.fieldName = field
                return filter
            }

            return QueryArguments(attendeeListDemoChannelID, conference)
        }


        /** Joins two strings character by character; [first] may be at most one character longer. */
        @JvmStatic
        fun interleave(first: String, second: String): String {
            val lengthDifference = first.length - second.length
            if (lengthDifference < 0 || lengthDifference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val totalLength = first.length + second.length
            val builder = StringBuilder(totalLength)
            // Appends one character from first and then the matching character from second, while
            // second still has one. For example, "abc" and "de" give "adbec". A second that is
            // longer, or a first that is two or more characters longer, throws before anything is
            // built.
            for (index in 0 until first.length) {
                builder.append(first[index])
                if (second.length > index) {
                    builder.append(second[index])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun differsIgnoringCase(first: String?, second: String?): Boolean {
            // Returns false unless both values pass StringUtils.isNotEmpty. Only then is a case-insensitive
            // difference reported.
            return StringUtils.isNotEmpty(first) && StringUtils.isNotEmpty(second) && !first!!.equals(second, ignoreCase = true)
        }




        @JvmStatic
        fun <T> readParcelable(parcelableInput: Parcel, creator: Parcelable.Creator<T>): T? {
            // The writer must have put an int presence flag right before the object. A 0 means
            // null, and nothing else is read from the parcel.
            val included: Int = parcelableInput.readInt()
            if (included != 0) {
                // The creator reads the object from the parcel's current position, just after the
                // flag.
                return creator.createFromParcel(parcelableInput)
            } else {
                return null
            }
        }

        @JvmStatic
        fun isMainLooperAvailable(): Boolean {
            var looperAvailable = false
            try {
                // Reflection lets this run where android.os.Looper cannot be loaded. Any of the
                // caught exceptions leaves the result false.
                val looperClass = Class.forName("android.os.Looper")
                val getMainLooper = looperClass.getDeclaredMethod("getMainLooper")
                // The method is static, so invoke takes a null receiver, and a non-null main
                // looper means one exists.
                looperAvailable = getMainLooper.invoke(null) != null
            } catch (ex: ClassNotFoundException) {
            } catch (ex: NoSuchMethodException) {
            } catch (ex: IllegalAccessException) {
            } catch (ex: InvocationTargetException) {
            }
            return looperAvailable
        }





        @JvmStatic
        fun buildCreateAccountRequest(
            eventId: String,
            clientId: String,
            firstName: String,
            lastName: String,
            email: String,
            password: String,
            confirmPassword: String,
            passwordRequired: Boolean
        ): OneTimeWorkRequest {
            // The keys here are the names the worker reads from its input data, and
            // passwordRequired is stored as a Boolean, not a String.
            val map = HashMap<String, Any>()
            map["eventId"] = eventId
            map["clientId"] = clientId
            map["firstName"] = firstName
            map["lastName"] = lastName
            map["email"] = email
            map["createPassword"] = password
            map["confirmPassword"] = confirmPassword
            map["passwordRequired"] = passwordRequired
            val inputData = Data(map)
            Data.toByteArrayInternal(inputData)
            val builder = OneTimeWorkRequest.Builder(CreateAccountWorker::class.java)
            builder.setInputData(inputData)
            val policy = BackoffPolicy.EXPONENTIAL
            // Retries back off exponentially, starting at WorkManager's minimum of 10 seconds.
            builder.setBackoffCriteria(policy, androidx.work.WorkRequest.MIN_BACKOFF_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS)
            val networkType = NetworkType.CONNECTED
            // Requires a connected network and nothing else: no charging, idle, battery or storage
            // condition, with -1 for the two content-trigger delays and no content URI triggers.
            val constraints = Constraints(networkType, false, false, false, false, -1L, -1L, emptySet())
            builder.setConstraints(constraints)
            // The request is expedited when quota allows. Once quota runs out, it runs as ordinary
            // work instead of failing.
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            // The tag lets callers observe or cancel all account-creation requests by the name
            // "CreateAccountWorker".
            builder.addTag("CreateAccountWorker")
            return builder.build()
        }



    }
}
