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
import android.util.AttributeSet

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.a0_2

import atomics.AtomicIntRef

import attributes.ChannelListAttributes

import bits.BitReader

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
import com.twitter.sdk.android.tweetui.l_2

import common.Guards

import compat.ResourceValues

import app.database2.EventDatabaseHelper

import delegates.ActivityDelegates

import filters.FieldFilter

import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.offline.repository.domain.reaction.internal.d_2
import io.getstream.chat.android.ui.common.utils.GiphyInfo
import io.getstream.chat.android.ui.common.utils.GiphyInfoType
import io.getstream.chat.android.ui.font.TextStyle
import io.getstream.chat.android.ui.utils.c_2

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

import rx.exceptions.a_2

import styles.ChannelListStyle

import styling.StyleHelpers

import types.GenericParameterizedType
import types.GenericWildcardType
import types.TypeResolution

import unnamed.Messages

import validation.ArgumentChecks


public abstract class AccessChecker {

    public abstract fun applyTypeface(typeface: Typeface, bold: Boolean)

    public abstract fun onStateChanged(trimLevel: Int)

    public abstract fun <V : Any> withFormatter(key: String, formatter: (V) -> String): AccessChecker

    public abstract fun getValue(): Any

    public companion object {
        @JvmStatic
        public fun showAlert(context: Context, title: String, message: String) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message)
            // Cancelable, so back or an outside tap closes the dialog. The empty OK listener still
            // dismisses it.
            builder.setCancelable(true)
            builder.setPositiveButton("OK", DialogInterface.OnClickListener { dialog, which -> })
            val alert11 = builder.create()
            alert11.show()
        }

        @JvmStatic
        fun matchesAccessLevel(active: String?, required: String?): Boolean {
            // Any active level containing "All" grants access.
            if (!l_2.z(active) || active!!.contains("All")) {
                return true
            }
            // "Basic" and "Express" are treated as interchangeable. With active "Express,Premium"
            // and required "Basic", the text becomes "Basic,Premium", which matches.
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

            // This is a plain substring test, and `required` must be non-null by this point.
            return activeTemp.contains(required!!)
        }

        @JvmStatic
        fun nextOnboardingIntent(context: Context, acctInfo: AccountDetails, settingsInfo: SettingsInfo?, isAttendeeListDemo: Boolean): Intent {

            val configInfo = BelraRoApplication.getConfigInfo()
            val skipped = l_2.y(a0_2.q("skippedRegistration" + acctInfo.appEventID))
            val didViewTut = l_2.y(a0_2.q("viewedTutorial" + acctInfo.appEventID))

            EventDatabaseHelper.getInstance(context).getDao(AccountDetails::class.java)
            // The GDPR screen takes precedence over every other step. It is shown when a consent
            // value exists, is not "1", and has not been signed.
            if (acctInfo.privacyConsent != null && !(acctInfo.privacyConsent == "1") && !acctInfo.isGdprSigned) {
                return Intent(context, GdprActivity::class.java)
            }

            // If they skipped their account or have completely filled out their account, continue to the logic below
            if (skipped || l_2.z(acctInfo.accountFirstName) && l_2.z(acctInfo.accountLastName) && l_2.z(acctInfo.accountEmail)) {
                // The branches run in onboarding order, and the first unmet step is returned.
                // Reordering them changes which screen the user sees next.
                if (configInfo.requiresTermsConditionsSigned() && !acctInfo.isPrivacySigned) {
                    val intent: Intent = Intent(context, ContentDetailsActivity::class.java)
                    // contentID 1 opens the terms screen, and 2 opens the front matter.
                    intent.putExtra("contentID", 1)
                    return intent
                } else if (configInfo.requiresFrontMatterSigned() && !acctInfo.isFrontMatterSigned) {
                    val intent: Intent = Intent(context, ContentDetailsActivity::class.java)
                    intent.putExtra("contentID", 2)
                    return intent
                } else if (!settingsInfo!!.isWifiDownloadSet && Guards.isWifiPromptNeeded()) {
                    return Intent(context, WifiRequiredActivity::class.java)
                } else if (!settingsInfo.isRetinaSlidesOptionSet && l_2.y(configInfo.slideDownloads)) {
                    return Intent(context, SlideQualityActivity::class.java)
                } else if (!acctInfo.isPosterQualitySet && configInfo.hasPosters() && l_2.y(configInfo.showPosterImages)) {
                    return Intent(context, PosterQualitySelectionActivity::class.java)
                } else if (!configInfo.suppressCalSync() && !settingsInfo.isCalendarOptionSet) {
                    return Intent(context, CalendarFavsSelectionActivity::class.java)
                } else if ((!acctInfo.isShareProfileEntered && l_2.y(acctInfo.accountShareFlag) && configInfo.hasAppUsers()) || isAttendeeListDemo) {
                    return Intent(context, AttendeeProfileActivity::class.java)
                } else if (configInfo.getEventJson().hasTutorial() && !didViewTut) {
                    a0_2.E("viewedTutorial" + acctInfo.appEventID, "1")
                    val intent: Intent = Intent(context, TutorialActivity::class.java)
                    intent.putExtra("justFinish", false)
                    return intent
                } else if (configInfo.getHomeScreenVersion() > 1) {
                    val intent: Intent = Intent(context, BrickWallActivity::class.java)
                    // NEW_TASK allows starting from a non-Activity context. CLEAR_TOP closes any
                    // activities above an existing instance of the home screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    return intent
                } else {
                    val intent: Intent = Intent(context, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    return intent
                }
            } else {
                if (!skipped && l_2.y(BelraRoApplication.getAppInfo().eventCreateAccStyle)) {
                    ActivityDelegates.getInstance()
                    val intent = Intent(context, DelegatedActivity::class.java)
                    intent.putExtra("activityDelegateExtraId", 6)
                    intent.putExtra("startingOptions", true)
                    return intent
                }
                return Intent(context, BasicProfileActivity::class.java)
            }
        }

        @JvmStatic
        fun hasAccessLevel(accessLevel: String?, requiredLevel: String?): Boolean {
            // The ladder is Basic < Standard < Premium, compared case-sensitively. A null on
            // either side, or an unknown required level, gives false.
            if (requiredLevel == null || accessLevel == null) return false
            when (requiredLevel) {
                "Basic" -> return accessLevel == "Basic" || accessLevel == "Standard" || accessLevel == "Premium"
                "Premium" -> return accessLevel == "Premium"
                "Standard" -> return accessLevel == "Standard" || accessLevel == "Premium"
            }
            return false
        }

        @JvmStatic
        fun hasPresentationAccess(presentation: Presentation): Boolean {
            val userLevel = presentation.conference.account.accountAccessLevel
            val presoLevel = presentation.presentationData.aal

            if (l_2.u(presoLevel)) {
                return true
            }
            // "StandardPremium" is ranked like "Standard". Any other unlisted level denies access.
            when (presoLevel) {
                "Basic" -> return userLevel == "Basic" || userLevel == "Standard" || userLevel == "Premium"
                "Premium" -> return userLevel == "Premium"
                "Standard", "StandardPremium" -> return userLevel == "Standard" || userLevel == "Premium"
            }
            return false
        }

        @JvmStatic
        fun canAccessSlides(pres: Presentation): Boolean {
            val accountLevel = pres.conference.account.accountAccessLevel //User's level
            val configLevel = pres.conference.config.slideAccessLevel //Global slide access level

            // Unlike hasAccessLevel, a missing account or slide level allows access here.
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
            // A required rank of 0 or 1 needs no level at all. The unlock code is checked only
            // when the rank comparison fails. For example, config "Standard" (2) with account
            // "Basic" (1) falls through to the code.
            return requiredRank <= 1 || accountRank >= requiredRank || presentation.userHasCorrectUnlockCode()
        }

        /** Maps an access level name to 1 (Basic), 2 (Standard), 3 (Premium) or 0. */
        @JvmStatic
        fun accessLevelRank(level: String?): Int {
            if (level != null) {
                // The match is a case-insensitive substring test, and the first hit wins in the
                // order Basic, Standard, Premium. So "StandardPremium" gives 2.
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
            if (conference.config.slideURL.endsWith("/")) {
                return conference.config.slideURL
            }
            // Exactly one trailing slash is ensured, so "slides" becomes "slides/" and "slides/"
            // is returned unchanged.
            return conference.config.slideURL + "/"
        }

        @JvmStatic
        fun newAtomicCounter(): AtomicIntRef {
            val counter = AtomicIntRef()
            counter.value = 0
            return counter
        }

        @JvmStatic
        fun getCollectionElementType(context: Type): Type {
            if (!Collection::class.java.isAssignableFrom(Collection::class.java)) {
                throw IllegalArgumentException()
            }
            var collectionType: Type? = TypeResolution.resolve(
                context, Collection::class.java,
                TypeResolution.getGenericSupertype(context, Collection::class.java, Collection::class.java), LinkedHashSet()
            )
            // For a wildcard, its first upper bound is used. List<String> gives String, and a raw
            // collection gives Object.
            if (collectionType is WildcardType) {
                collectionType = collectionType.upperBounds[0]
            }
            return if (collectionType is ParameterizedType) collectionType.actualTypeArguments[0] else Any::class.java
        }

        /** Picks the image size bucket from the longer screen side. */
        @JvmStatic
        fun getScreenSizeBucket(): String {
            val displayMetrics = BelraRoApplication.instance.resources.displayMetrics
            var deviceHeight = displayMetrics.heightPixels
            val width = displayMetrics.widthPixels
            // The longer side is used whatever the orientation. A 1080x2400 screen gives 2400,
            // which lands in "1024", and exactly 667 still gives "480".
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
            // Only the first character changes. A first character that is not a letter is left as
            // is.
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
            // Splitting on single spaces leaves empty parts between repeated spaces, and those
            // parts are skipped.
            val parts = name.trim().split(" ")
            val initials = StringBuilder()

            for (part in parts) {
                if (part.isNotEmpty()) {
                    initials.append(part[0])
                }
            }

            var result = initials.toString()
            // More than two initials keep only the first and the last, so "a b c" gives "AC". A
            // blank name gives "".
            if (result.length > 2) {
                result = "${result[0]}${result[result.length - 1]}"
            }

            return result.uppercase(Locale.getDefault())
        }

        @JvmStatic
        fun createInitialsAvatar(context: BelraRoApplication, name: String): BitmapDrawable {
            val initials = getInitials(name)

            val textPaint = Paint().apply {
                color = BelraRoApplication.instance.getColor(R.color.white)
                textAlign = Paint.Align.CENTER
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

            // The radius is half the width, so the circle fills the square bitmap.
            val radius = width / 2f
            canvas.drawCircle(radius, height / 2f, radius, bgPaint)

            val xPos = width / 2f
            // ascent is negative, so this offset puts the text's visual middle on the circle's
            // center.
            val yPos = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(initials, xPos, yPos, textPaint)

            return BitmapDrawable(context.resources, bitmap)
        }

        @JvmStatic
        fun dpToPx(value: Float): Int {
            val density = BelraRoApplication.instance.resources.displayMetrics.density
            // The result is truncated. 48 dp at density 2.75 gives 132 px.
            return (value * density).toInt()
        }

        @JvmStatic
        fun containsAnyToken(appTokens: String?, mrmRequestTokens: String?): Boolean {

            // An empty request token list places no restriction.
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
            var decodedString : String = input
            try
            {
                // Flag 0 is Base64.DEFAULT. A successful decode of non-text bytes does not throw
                // here, because invalid UTF-8 becomes replacement characters.
                decodedString = android.util.Base64.decode(input,0).toString(charset("utf-8"))
            }
            catch (e : Exception)
            {

                // The retries run in a fixed order: drop the last character, then pad with one,
                // two and three "=". The first decode that succeeds wins.
                try
                {
                    decodedString = android.util.Base64.decode(input.substring(0, input.length - 1),0).toString(charset("utf-8"))
                }
                catch (e : Exception)
                {
                    try
                    {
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

            // If every attempt fails, the trimmed input comes back unchanged. A null input gives
            // "".
            return decodedString.trim()

        }

        @JvmStatic
        fun getDeviceName(): String {

            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // This avoids repeating the manufacturer when the model already starts with it.
            // "Maker" with "maker Z" gives "Maker Z", and "Maker" with "Z" gives "Maker Z".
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
                // Only the first row is used. An empty table hits IndexOutOfBoundsException and
                // returns null, and an SQL failure is printed and also returns null.
                return settingsInfoDao.queryForAll()[0] as SettingsInfo

            } catch (e: SQLException) {
                e.printStackTrace()
            } catch (e: IndexOutOfBoundsException) {
            }

            return null
        }

        @JvmStatic
        fun readChannelListStyle(context: Context, attrs: AttributeSet?): ChannelListStyle {
            // Each numeric index below is a position in ChannelListAttributes.CHANNEL_LIST_VIEW.
            // Every missing attribute falls back to a library default resource.
            val typedArray = context.obtainStyledAttributes(
                attrs,
                ChannelListAttributes.CHANNEL_LIST_VIEW,
                R.attr.streamUiChannelListViewStyle,
                R.style.StreamUi_ChannelListView
            )

            val moreOptionsIcon =
                (typedArray.getDrawable(9)
                    ?: StyleHelpers.getDrawableCompat(context, R.drawable.stream_ui_ic_more, "<this>"))

            val deleteOptionIcon = typedArray.getDrawable(3)
                ?: StyleHelpers.getDrawableCompat(context, R.drawable.stream_ui_ic_delete, "<this>")

            val swipingEnabled = typedArray.getBoolean(8, false)
            val muteOptionEnabled = typedArray.getBoolean(2, true)
            val deleteOptionEnabled = typedArray.getBoolean(40, true)
            val muteUnreadDividerEnabled = typedArray.getBoolean(38, true)

            val itemBackgroundColor =
                StyleHelpers.getColorCompat(context, "<this>", R.color.stream_ui_white, typedArray, 5)

            val itemSelectedColor =
                StyleHelpers.getColorCompat(context, "<this>", R.color.stream_ui_white_smoke, typedArray, 0)

            val typeface = Typeface.DEFAULT

            val titleSize = typedArray.getDimensionPixelSize(
                14,
                a_2.l(context, R.dimen.stream_ui_channel_item_title)
            )
            val titleColor =
                StyleHelpers.getColorCompat(context, "<this>", R.color.stream_ui_text_color_primary, typedArray, 12)
            val titleFont = typedArray.getString(10)
            // A -1 font resource means none was given, so the font string or typeface is used
            // instead.
            val titleFontRes = typedArray.getResourceId(13, -1)
            // Titles default to bold, while the other text styles default to normal.
            val titleTextStyle = typedArray.getInt(15, Typeface.BOLD)
            val titleStyle = TextStyle(
                titleFontRes, titleFont, titleTextStyle, titleSize, titleColor, "", Int.MAX_VALUE, typeface
            )

            val lastMessageSize = typedArray.getDimensionPixelSize(
                33,
                a_2.l(context, R.dimen.stream_ui_channel_item_message)
            )
            val lastMessageColor =
                StyleHelpers.getColorCompat(context, "<this>", R.color.stream_ui_text_color_secondary, typedArray, 31)
            val lastMessageFont = typedArray.getString(30)
            val lastMessageFontRes = typedArray.getResourceId(32, -1)
            val lastMessageTextStyle = typedArray.getInt(34, Typeface.NORMAL)
            val lastMessageStyle = TextStyle(
                lastMessageFontRes, lastMessageFont, lastMessageTextStyle, lastMessageSize, lastMessageColor,
                "", Int.MAX_VALUE, typeface
            )

            val lastMessageDateSize = typedArray.getDimensionPixelSize(
                28,
                a_2.l(context, R.dimen.stream_ui_channel_item_message_date)
            )
            val lastMessageDateColor =
                StyleHelpers.getColorCompat(context, "<this>", R.color.stream_ui_text_color_secondary, typedArray, 26)
            val lastMessageDateFont = typedArray.getString(25)
            val lastMessageDateFontRes = typedArray.getResourceId(27, -1)
            val lastMessageDateTextStyle = typedArray.getInt(29, Typeface.NORMAL)
            val lastMessageDateStyle = TextStyle(
                lastMessageDateFontRes, lastMessageDateFont, lastMessageDateTextStyle, lastMessageDateSize,
                lastMessageDateColor, "", Int.MAX_VALUE, typeface
            )

            val showSentForIcon =
                typedArray.getBoolean(39, true)
            val channelLastMessageReadIcon = typedArray.getDrawable(24)
                ?: StyleHelpers.getDrawableCompat(context, R.drawable.stream_ui_ic_check_single, "<this>")
            val channelLastMessageDeliveredIcon =
                typedArray.getDrawable(23)
                    ?: StyleHelpers.getDrawableCompat(context, R.drawable.stream_ui_ic_check_double, "<this>")
            val channelLastMessageSentIcon =
                c_2.n(22, context, typedArray)
                    ?: a_2.m(context, R.drawable.stream_ui_ic_clock)!!
            val channelUnreadMessageCountBackgroundColor =
                StyleHelpers.getColorCompat(context, "<this>", R.color.stream_ui_white_snow, typedArray, 21)

            val unreadCountSize = typedArray.getDimensionPixelSize(
                45,
                a_2.l(context, R.dimen.stream_ui_text_small)
            )
            val unreadCountColor =
                StyleHelpers.getColorCompat(context, "<this>", R.color.stream_ui_literal_white, typedArray, 43)
            val unreadCountFont = typedArray.getString(42)
            val unreadCountFontRes = typedArray.getResourceId(44, -1)
            val unreadCountStyleValue = typedArray.getInt(46, Typeface.NORMAL)
            val unreadCountTextStyle = TextStyle(
                unreadCountFontRes, unreadCountFont, unreadCountStyleValue, unreadCountSize, unreadCountColor,
                "", Int.MAX_VALUE, typeface
            )

            val unreadCountTextBackgroundColor =
                StyleHelpers.getColorCompat(context, "<this>", R.color.stream_ui_accent_red, typedArray, 41)
            val mutedChannelIcon = typedArray.getDrawable(37)
                ?: StyleHelpers.getDrawableCompat(context, R.drawable.stream_ui_ic_mute_black, "<this>")
            val dividerDrawable = typedArray.getDrawable(18)
                ?: StyleHelpers.getDrawableCompat(context, R.drawable.stream_ui_divider, "<this>")
            val loadingViewResId = typedArray.getResourceId(
                36,
                R.layout.stream_ui_default_loading_view
            )
            val emptyStateViewResId = typedArray.getResourceId(
                20,
                R.layout.stream_ui_channel_list_empty_state_view
            )
            val loadingMoreViewResId = typedArray.getResourceId(
                35,
                R.layout.stream_ui_channel_list_loading_more_view
            )
            val optionalColor = c_2.i(typedArray, 19)

            val channelListItemHeight = typedArray.getDimensionPixelSize(
                4,
                a_2.l(context, R.dimen.stream_ui_channel_list_item_height)
            )

            val itemContentMarginStart = typedArray.getDimensionPixelSize(
                7,
                a_2.l(context, R.dimen.stream_ui_channel_list_item_margin_start)
            )
            val itemContentMarginEnd = typedArray.getDimensionPixelSize(
                6,
                a_2.l(context, R.dimen.stream_ui_channel_list_item_margin_end)
            )

            val titleMarginStart = typedArray.getDimensionPixelSize(
                11,
                a_2.l(context, R.dimen.stream_ui_channel_list_item_title_margin_start)
            )

            val verticalSpacerHeight = typedArray.getDimensionPixelSize(
                16,
                a_2.l(context, R.dimen.stream_ui_channel_list_item_vertical_spacer_height)
            )

            val verticalSpacerPosition = typedArray.getFloat(
                17,
                ResourceValues.getFloat(
                    context.resources,
                    R.dimen.stream_ui_channel_list_item_vertical_spacer_position
                )
            )

            // These arguments are positional, so their order must match ChannelListStyle's
            // constructor.
            return ChannelListStyle(
                moreOptionsIcon,
                deleteOptionIcon,
                swipingEnabled,
                muteOptionEnabled,
                deleteOptionEnabled,
                itemBackgroundColor,
                itemSelectedColor,
                titleStyle,
                lastMessageStyle,
                lastMessageDateStyle,
                channelLastMessageReadIcon,
                channelLastMessageDeliveredIcon,
                channelLastMessageSentIcon,
                channelUnreadMessageCountBackgroundColor,
                unreadCountTextStyle,
                unreadCountTextBackgroundColor,
                mutedChannelIcon,
                dividerDrawable,
                loadingViewResId,
                emptyStateViewResId,
                loadingMoreViewResId,
                optionalColor,
                showSentForIcon,
                muteUnreadDividerEnabled,
                channelListItemHeight,
                itemContentMarginStart,
                itemContentMarginEnd,
                titleMarginStart,
                verticalSpacerHeight,
                verticalSpacerPosition,
            )
        }

        @JvmStatic
        fun formatValueMessage(value : Any, message : String): String
        {
            // A value of 5 with message "x" gives "x value: 5".
            return "$message value: $value"
        }

        /**
         * Returns [channelId], or, when it is blank, an id built from [memberIds] with the "!members-" prefix.
         */
        @JvmStatic
        fun resolveChannelId(channelId: String, memberIds: List<String>): String {
            return if (channelId.isBlank()) {
                // joinToString keeps its default ", " separator, so ["a","b"] gives "!members-a,
                // b". A whitespace-only channelId counts as blank.
                memberIds.joinToString(prefix = "!members-")
            } else {
                channelId
            }
        }

        @JvmStatic
        fun createReactionFilter(conference: Conference, reactionField : String, attendeeListDemoChannelID : String): d_2
        {
            // "0" gives an unfiltered d_2. Any other value must be exactly one of the listed
            // single flags. "64" maps to "c2", while a combined value such as "3" throws.
            if(reactionField != "0")
            {
                val filter = FieldFilter(attendeeListDemoChannelID, conference)
                filter.filterValue = null
                filter.fieldName = null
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

            return d_2(attendeeListDemoChannelID, conference)
        }

        @JvmStatic
        fun getMapTypeArguments(context: Type, contextRawType: Class<*>): Array<Type> {
            // Properties extends Hashtable<Object,Object>, so its String,String key and value
            // types cannot be resolved through generics.
            if (context === Properties::class.java) {
                return arrayOf<Type>(String::class.java, String::class.java)
            }

            if (!Map::class.java.isAssignableFrom(contextRawType)) {
                throw java.lang.IllegalArgumentException()
            }

            val mapType: Type? =
                TypeResolution.resolve(
                    context, contextRawType,
                    TypeResolution.getGenericSupertype(context, contextRawType, Map::class.java), LinkedHashSet()
                )
            if (mapType is ParameterizedType) {
                return mapType.actualTypeArguments
            }
            // A raw map, such as plain HashMap, yields Object, Object.
            return arrayOf<Type>(Any::class.java, Any::class.java)
        }

        /** Joins two strings character by character; [first] may be at most one character longer. */
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // first must be the same length as second or one character longer. "ace" and "bd" give
            // "abcde", and any other difference throws.
            val lengthDifference = first.length - second.length
            if (lengthDifference < 0 || lengthDifference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val totalLength = first.length + second.length
            val builder = StringBuilder(totalLength)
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
            // Returns false unless both values pass l_2.z. Only then is a case-insensitive
            // difference reported.
            return l_2.z(first) && l_2.z(second) && !first!!.equals(second, ignoreCase = true)
        }

        @JvmStatic
        fun wildcardOf(type: Type): GenericWildcardType {
            // A wildcard keeps its upper bounds, and any other type becomes its sole upper bound.
            // Lower bounds are always empty, so String gives `? extends String`.
            val bounds = if (type is WildcardType) type.upperBounds else arrayOf<Type>(
                type
            )
            return GenericWildcardType(bounds, TypeResolution.EMPTY_TYPE_ARRAY)
        }

        @JvmStatic
        fun typesEqual(first: Type?, second: Type?): Boolean {
            if (first === second) {
                return true
            }
            if (first is Class<*>) {
                // A Class and a GenericArrayType are equal when their components match, so
                // String[] equals a generic array of String.
                if (second is GenericArrayType) {
                    return typesEqual(first.componentType, second.genericComponentType)
                }
                return first == second
            }
            if (first is ParameterizedType) {
                if (second !is ParameterizedType) {
                    return false
                }
                val firstArguments = if (first is GenericParameterizedType) first.typeArguments else first.actualTypeArguments
                val secondArguments = if (second is GenericParameterizedType) second.typeArguments else second.actualTypeArguments
                // Owners are compared recursively, while type arguments use each element's own
                // equals and not typesEqual.
                return typesEqual(first.ownerType, second.ownerType) && first.rawType == second.rawType &&
                    Arrays.equals(firstArguments, secondArguments)
            }
            if (first is GenericArrayType) {
                if (second is Class<*>) {
                    return typesEqual(second.componentType, first.genericComponentType)
                }
                if (second !is GenericArrayType) {
                    return false
                }
                return typesEqual(first.genericComponentType, second.genericComponentType)
            }
            if (first is WildcardType) {
                if (second !is WildcardType) {
                    return false
                }
                return Arrays.equals(first.upperBounds, second.upperBounds) &&
                    Arrays.equals(first.lowerBounds, second.lowerBounds)
            }
            if (first is TypeVariable<*>) {
                if (second !is TypeVariable<*>) {
                    return false
                }
                // Type variables are equal only when they share both their declaring element and
                // their name.
                if (first.genericDeclaration === second.genericDeclaration && first.name == second.name) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun getRawType2(type: Type?): Class<*> {
            if (type is Class<*>) {
                // type is a normal class.
                return type
            } else if (type is ParameterizedType) {
                // getRawType() is declared to return Type rather than Class.
                val rawType = type.rawType
                return rawType as Class<*>
            } else if (type is GenericArrayType) {
                val componentType = type.genericComponentType
                // A zero-length array is built only to get the array class, so List<String>[]
                // gives List[].
                return java.lang.reflect.Array.newInstance(getRawType2(componentType), 0).javaClass
            } else if (type is TypeVariable<*>) {
                // we could use the variable's bounds, but that won't work if there are multiple.
                // having a raw type that's more general than necessary is okay
                return Any::class.java
            } else if (type is WildcardType) {
                // Only the first upper bound is used, so `? extends Number` gives Number.
                return getRawType2(type.upperBounds[0])
            } else {
                // A null type ends up here and is reported as "null".
                val className = if (type == null) "null" else type.javaClass.name
                throw java.lang.IllegalArgumentException(
                    ("Expected a Class, ParameterizedType, or "
                            + "GenericArrayType, but <" + type + "> is of type " + className)
                )
            }
        }

        @JvmStatic
        fun <T> readParcelable(parcelableInput: Parcel, creator: Parcelable.Creator<T>): T? {
            // The int flag written before the object decides the result: 0 means null, and
            // anything else means a Creator payload follows. The writing side must use the same
            // layout.
            val included: Int = parcelableInput.readInt()
            if (included != 0) {
                return creator.createFromParcel(parcelableInput)
            } else {
                return null
            }
        }

        @JvmStatic
        fun isMainLooperAvailable(): Boolean {
            var looperAvailable = false
            try {
                // Reflection keeps this usable where android.os.Looper is absent. Missing classes
                // and a null main looper both give false.
                val looperClass = Class.forName("android.os.Looper")
                val getMainLooper = looperClass.getDeclaredMethod("getMainLooper")
                looperAvailable = getMainLooper.invoke(null) != null
            } catch (ex: ClassNotFoundException) {
            } catch (ex: NoSuchMethodException) {
            } catch (ex: IllegalAccessException) {
            } catch (ex: InvocationTargetException) {
            }
            return looperAvailable
        }

        @JvmStatic
        fun newParameterizedType(rawType: Class<*>, vararg typeArguments: Type): GenericParameterizedType {
            // At least one type argument is required. The owner type is always null.
            if (typeArguments.isEmpty()) {
                throw java.lang.IllegalArgumentException(Messages.describe(rawType, "Missing type arguments for "))
            }
            return GenericParameterizedType(null, rawType, typeArguments)
        }

        @JvmStatic
        fun skipHeaderFlags(frame: BitReader) {
            frame.skipBits(3)
            frame.skipBits(8)
            // Both flags are read before any of the optional fields, so the 5-bit field for the
            // first flag comes after the second flag bit.
            val mbAdaptiveFrameFieldFlag = frame.readBit()
            val directModel8x8FrameFlag = frame.readBit()
            if (mbAdaptiveFrameFieldFlag) {
                frame.skipBits(5)
            }
            if (directModel8x8FrameFlag) {
                frame.skipBits(6)
            }
        }

        /**
         * Reads an escalating-width value: each all-ones field means the next, wider field follows and is added.
         * Returns -1 when the reader runs out of bits.
         */
        @JvmStatic
        fun readVarBitsSum(frame: BitReader, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
            // Reads an escalating-width count. With widths 5, 8 and 16, a first field of 31 (all
            // ones) means an 8-bit field follows and is added. If that field is 255, a 16-bit
            // field is added as well. So fields 31, 255, 4 give 290, and fields 31, 10 give 41.
            // The checks keep each width at most 31, so `1 shl` stays positive, and make sure the
            // largest total still fits in an Int.
            ArgumentChecks.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)
            val firstMax = (1 shl firstBits) - 1
            val secondMax = (1 shl secondBits) - 1
            val firstSum = firstMax.toLong() + secondMax
            val firstSumInt = firstSum.toInt()
            val firstSumWidened = firstSumInt.toLong()
            Guards.checkNoOverflow("checkedAdd", firstMax, secondMax, firstSum == firstSumWidened)
            val thirdOffset = 1 shl thirdBits
            val secondSum = firstSumWidened + thirdOffset
            Guards.checkNoOverflow("checkedAdd", firstSumInt, thirdOffset, secondSum == secondSum.toInt().toLong())
            // Returns -1 only when a field is cut short. Bits read before that point stay
            // consumed.
            if (frame.bitsLeft() >= firstBits) {
                var value = frame.readBits(firstBits)
                if (value == firstMax) {
                    if (frame.bitsLeft() < secondBits) {
                        return -1
                    }
                    val next = frame.readBits(secondBits)
                    value += next
                    if (next == secondMax) {
                        if (frame.bitsLeft() < thirdBits) {
                            return -1
                        }
                        return frame.readBits(thirdBits) + value
                    }
                }
                return value
            }
            return -1
        }

        @JvmStatic
        fun skipPicOrderBits(frame: BitReader) {
            val mode = frame.readBits(2)
            var angleBits = 6
            if (mode == 0) {
                frame.skipBits(6)
                return
            }
            var valueBits = 5
            // When readVarBitsSum returns -1, count is 0, so mode 1 skips nothing and the mode 2
            // loop never runs.
            val count = readVarBitsSum(frame, 5, 8, 16) + 1
            if (mode == 1) {
                frame.skipBits(count * 7)
                return
            }
            if (mode == 2) {
                val has = frame.readBit()
                // The flag widens the value field from 5 to 7 bits and the angle field from 6 to
                // 8, and drops the multiplier from 5 to 1. Mode 3 reads nothing beyond the count.
                val scale = if (has) 1 else 5
                if (has) {
                    valueBits = 7
                }
                if (has) {
                    angleBits = 8
                }
                var index = 0
                while (index < count) {
                    val angle: Int
                    if (frame.readBit()) {
                        frame.skipBits(7)
                        angle = 0
                    } else {
                        // The `&&` short-circuits. The value field is read only when the 2-bit
                        // field equals 3, so the order here fixes how many bits are consumed.
                        if (frame.readBits(2) == 3 && frame.readBits(valueBits) * scale != 0) {
                            frame.skipBit()
                        }
                        // With the flag set, the angle is an 8-bit value taken as is. Without it,
                        // it is a 6-bit value times 5, so 63 gives 315. Only 0 and 180 skip the
                        // extra bits that follow.
                        angle = frame.readBits(angleBits) * scale
                        if (angle != 0 && angle != 180) {
                            frame.skipBit()
                        }
                        frame.skipBit()
                    }
                    // A set bit after a non-trivial angle makes the next entry be skipped as well.
                    if (angle != 0 && angle != 180 && frame.readBit()) {
                        index++
                    }
                    index++
                }
            }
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
            builder.setBackoffCriteria(policy, androidx.work.WorkRequest.MIN_BACKOFF_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS)
            // The account call needs a network, so the work is constrained to a connected network.
            val networkType = NetworkType.CONNECTED
            val constraints = Constraints(networkType, false, false, false, false, -1L, -1L, emptySet())
            builder.setConstraints(constraints)
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            builder.addTag("CreateAccountWorker")
            return builder.build()
        }

        @JvmStatic
        fun getGiphyInfo(attachment: Attachment, field: GiphyInfoType): GiphyInfo? {
            // A missing "giphy" entry, or a missing entry for this type, gives null. A missing url
            // becomes "".
            val gifInfo = attachment.extraData["giphy"] as? Map<*, *>
            val typeData = gifInfo?.get(field.value) as? Map<*, *>
            if (typeData == null) {
                return null
            }
            val url = typeData["url"] as String? ?: ""
            val defaultSize = 200f
            // The 200 dp default uses system density, so density 3 gives 600 px.
            var width = (Resources.getSystem().displayMetrics.density * defaultSize).toInt()
            // A width or height that is present must be a numeric string. Anything else throws on
            // the cast or on toInt.
            val widthValue = typeData["width"] as CharSequence?
            if (widthValue != null && !widthValue.isBlank()) {
                val widthText = typeData["width"] as String?
                if (widthText != null) {
                    width = widthText.toInt()
                }
            }
            var height = (defaultSize * Resources.getSystem().displayMetrics.density).toInt()
            val heightValue = typeData["height"] as CharSequence?
            if (heightValue != null && !heightValue.isBlank()) {
                val heightText = typeData["height"] as String?
                if (heightText != null) {
                    height = heightText.toInt()
                }
            }
            return GiphyInfo(url, width, height)
        }


    }
}
