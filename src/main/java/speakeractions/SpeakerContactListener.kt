package speakeractions

import android.view.View
import app.badges.BadgeInfo
import app.navigation.ActivityLauncher
import app.share.ShareIntentHelper
import com.twitter.sdk.android.tweetui.StringUtils
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerShareable

/**
 * Click handler for the booth speaker screen: the one-argument form opens the company website of
 * the booth, the form with a badge shares the speaker entry by email.
 */
class SpeakerContactListener private constructor(
    private val activity: BoothSpeakerDisplayActivity,
    private val mode: Int,
) : View.OnClickListener {

    constructor(activity: BoothSpeakerDisplayActivity) : this(activity, 0)

    /** The badge argument is not kept; it only selects the email-sharing mode. */
    constructor(activity: BoothSpeakerDisplayActivity, badge: BadgeInfo) : this(activity, 1)

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // The website opens only when the helper accepts the booth's value.
                val website = activity.boothData.companyWebsite
                if (StringUtils.isNotEmpty(website)) {
                    ActivityLauncher.openLink(activity, website)
                }
            }
            else -> {
                // The event name is read from the current config when the share is built.
                activity.configInfo = BelraRoApplication.getConfigInfo()
                val shareable = BoothSpeakerShareable(activity.speaker, activity.boothData, activity.configInfo.eventName)
                ShareIntentHelper.sendEmail(v.context, shareable.emailsTo, shareable.emailSubject, shareable.emailBody, shareable.shareFile)
            }
        }
    }
}
