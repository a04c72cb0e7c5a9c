/*
 * Shows the first contact stored for a booth. onCreate reads the BoothData from the "booth" intent
 * extra and queries ImageCache with the event id and booth id. If nothing comes back it shows a
 * toast and closes. Otherwise it fills the header views, builds an HTML contact block through
 * appendLine, and renders the biography separately. onResume then wires the contact buttons
 * through setupBoostUI, which copies the speaker's fields into a BadgeInfo. Both of these read the
 * speaker field, so onCreate must have assigned it first.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.twitter.sdk.android.tweetui.StringUtils

import io.getstream.chat.android.ui.utils.create_actionBarHandler

import app.badges.BadgeInfo
import app.util2.ChatUtils
import app.adapter.MultiRoleAdapter
import app.booths.speakers.BoothSpeakerClickListener
import speakeractions.SpeakerContactListener
import cache.ImageCache

class BoothSpeakerDisplayActivity : EventBaseActivity() {

    lateinit var boothData: BoothData
    private lateinit var logoView: ImageView
    private lateinit var companyNameView: TextView
    private lateinit var boothNumberView: TextView

    private lateinit var contactView: TextView
    private lateinit var divider: View
    private lateinit var bioView: TextView

    /**
     * Assigned only when the query in onCreate returns at least one row; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var speaker: BoothSpeakerData

    private lateinit var speakerDao: ImageCache

    override fun initViews() {
        optionsMenuHelper = create_actionBarHandler(
            16,
            activeConference
        )
    }

    @Suppress("UNCHECKED_CAST")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exhibitor_speaker_display)
        
        // A missing "booth" extra makes this cast of null to a non-null type throw, so the caller
        // must always supply it.
        boothData = intent.getSerializableExtra("booth") as BoothData
        speakerDao = ImageCache(applicationContext, 1)
        val params = PresentationSearchCriteria()
        params.putParam("appEventID", activeConference.eventId)
        params.putParam("boothID", boothData.boothID)
        
        // Only the first row is used, and any further rows are ignored; the row must be a
        // BoothSpeakerData or the cast below throws.
        val speakers: List<*> = speakerDao.query(params)
        if (speakers.isNotEmpty()) {
            speaker = speakers[0] as BoothSpeakerData
        } else {
            Toast.makeText(this, "No Contact Available", Toast.LENGTH_LONG).show()
            // finish() does not stop onCreate, so the return is what keeps the code below from
            // binding views and reading the unassigned speaker.
            finish()
            return
        }

        logoView = findViewById(R.id.logo)
        companyNameView = findViewById(R.id.company_name)
        boothNumberView = findViewById(R.id.booth_number)
        
        contactView = findViewById(R.id.contact_scrollable_data)
        divider = findViewById(R.id.line)
        bioView = findViewById(R.id.bio_tv)
        
        // Without a logo the view is set to GONE, so the company name takes up its space.
        if (boothData.hasLogo()) {
            appCacheHelper!!.displayImageWithListener(
                logoView,
                boothData.bitmapURL,
                MultiRoleAdapter(24)
            )
        } else {
            logoView.visibility = View.GONE
        }
        companyNameView.text = boothData.getCompanyDisplayName(false)
        
        configInfo = BelraRoApplication.getConfigInfo()
        // INVISIBLE keeps the booth number's space in the layout, unlike the GONE used for the
        // logo.
        if (configInfo.showExBooths()) {
            boothNumberView.text = "Booth ${boothData.companyBoothNumber}"
        } else {
            boothNumberView.visibility = View.INVISIBLE
        }
        
        // The block is built as HTML in a fixed order: name in bold, then position, organization,
        // location and phones. For example, name "Ana Ruiz" and position "Chair" give "<b>Ana
        // Ruiz</b><br/>Chair<br/>".
        val sb = StringBuilder()
        val name = speaker.fullName
        // StringUtils.isNotEmpty gates every optional field, so a value it rejects leaves no stray bold tags or
        // empty "<br/>" lines.
        if (StringUtils.isNotEmpty(name)) {
            sb.append("<b>").append(name).append("</b><br/>")
        }
        appendLine(speaker.getPosition(), sb)
        appendLine(speaker.getOrganization(), sb)
        appendLine(ChatUtils.joinNonEmpty(speaker.getCity(), speaker.getState()), sb)
        
        configInfo = BelraRoApplication.getConfigInfo()
        // The work phone and the cell phone are both gated by the same hideSpeakerMobile flag, so
        // one config value shows or hides both lines.
        if (!configInfo.hideSpeakerMobile()) {
            if (StringUtils.isNotEmpty(speaker.getWorkPhone())) {
                appendLine("Work Phone: ${speaker.getWorkPhone()}", sb)
            }
        }
        
        configInfo = BelraRoApplication.getConfigInfo()
        if (!configInfo.hideSpeakerMobile()) {
            if (StringUtils.isNotEmpty(speaker.getCellPhone())) {
                appendLine("Cell Phone: ${speaker.getCellPhone()}", sb)
            }
        }
        
        // Html.fromHtml turns the <b> and <br/> tags into styled text with line breaks.
        contactView.text = Html.fromHtml(sb.toString())
        
        if (StringUtils.isNotEmpty(speaker.getBiography())) {
            bioView.text = Html.fromHtml(speaker.getBiography())
        } else {
            // With no biography, only the divider is hidden, and bioView keeps whatever text the
            // layout gives it.
            divider.visibility = View.GONE
        }
    }

    /**
     * Runs on every return to the activity, so the contact listeners are rebuilt from the current
     * speaker each time.
     */
    public override fun onResume() {
        super.onResume()
        configInfo = BelraRoApplication.getConfigInfo()
        BoostRoleChecker(BelraRoApplication.getAccount().role, configInfo.eventJson.boostSettings)
        setupBoostUI(speaker)
    }

    /**
     * Each button gets its own listener built around the same BadgeInfo. The question and getInfo
     * buttons share one listener class and differ only by the last argument, 0 or 1.
     */
    private fun setupBoostUI(speaker: BoothSpeakerData) {
        val badgeInfo = BadgeInfo()
        badgeInfo.firstName = speaker.firstName
        badgeInfo.lastName = speaker.lastName
        badgeInfo.biography = speaker.biography
        badgeInfo.workPhone = speaker.workPhone
        badgeInfo.cellPhone = speaker.cellPhone
        badgeInfo.organization = speaker.organization
        badgeInfo.position = speaker.position
        badgeInfo.email = speaker.email
        
        val websiteLink = findViewById<LinearLayout>(R.id.expocontact_website)
        websiteLink.setOnClickListener(SpeakerContactListener(this))
        
        val questionLink = findViewById<LinearLayout>(R.id.expocontact_question)
        questionLink.setOnClickListener(BoothSpeakerClickListener(badgeInfo, this, 0))
        
        val getInfoLink = findViewById<LinearLayout>(R.id.expocontact_getInfo)
        getInfoLink.setOnClickListener(BoothSpeakerClickListener(badgeInfo, this, 1))
        
        val emailLink = findViewById<LinearLayout>(R.id.expocontact_email)
        emailLink.setOnClickListener(BoothSpeakerClickListener(this, badgeInfo))
        
        val forwardLink = findViewById<LinearLayout>(R.id.expocontact_forward)
        forwardLink.setOnClickListener(SpeakerContactListener(this, badgeInfo))
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Appends the string followed by a line break, or nothing at all when StringUtils.isNotEmpty rejects it.
         * Example: "Chair" gives "Chair<br/>".
         */
        fun appendLine(string: String?, sb: StringBuilder) {
            if (StringUtils.isNotEmpty(string)) {
                sb.append(string).append("<br/>")
            }
        }
    }
}
