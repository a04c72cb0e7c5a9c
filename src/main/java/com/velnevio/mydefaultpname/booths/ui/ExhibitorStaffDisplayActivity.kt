/*
 * Shows one booth staff member along with the booth they belong to. If a "booth" extra is present,
 * the member is looked up in that booth's staff by the "boothstaffid" extra. Otherwise every booth
 * that CompanyKeywordProvider returns for the event and client is scanned for that id. onCreate
 * fills the photo, name, title and bio from staffItem, and, when a booth was found, lists it in a
 * single-row list. onResume builds a BadgeInfo from the same staffItem for the contact buttons. If
 * no member matches, booth and staffItem stay null and the text views get null text.
 */
package com.velnevio.mydefaultpname.booths.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria

import io.getstream.chat.android.ui.feature.gallery.overview.internal.MultiTargetClickListener
import io.getstream.chat.android.ui.utils.create_actionBarHandler

import app.badges.BadgeInfo
import app.booth.CompanyKeywordProvider
import app.exhibitor.BoothActionListener
import app.exhibitor.BoothListFragment
import app.exhibitor.StaffActionListener
import strings.StringJoinHelper
import pelmeto.PelmeToItemClickListener

class ExhibitorStaffDisplayActivity : EventBaseActivity() {

    private lateinit var staffDao: CompanyKeywordProvider
    /**
     * Either or both of these may stay null when no staff member matches the requested id.
     */
    @JvmField var booth: BoothData? = null
    private lateinit var userIconView: ImageView
    private var userNameView: TextView? = null
    private var userTitleView: TextView? = null
    private var bioView: TextView? = null
    private var staffListView: ListView? = null

    @JvmField var staffItem: BoothStaffItem? = null

    override fun initViews() {
        optionsMenuHelper = create_actionBarHandler(
            16,
            activeConference
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exhibitor_staff_display)

        staffDao = CompanyKeywordProvider(applicationContext)

        // The presence of the "booth" extra decides which lookup is used; the staff id is read in
        // both branches.
        if (intent.getSerializableExtra("booth") != null) {
            booth = intent.getSerializableExtra("booth") as BoothData
            // A missing extra gives 0, which then matches only a staff member whose id is 0.
            val boothStaffIDInt = intent.getIntExtra("boothstaffid", 0)
            // Takes the first staff member with the id. The result is null when none matches or
            // when the booth has no staff list.
            staffItem = booth?.boothStaff?.firstOrNull { it.id == boothStaffIDInt }
        } else {
            // Unlike the other branch, this one reads the id from intent.extras, which throws if
            // the intent carries no extras at all.
            val searchedBoothStaffID = intent.extras!!.getInt("boothstaffid", 0)
            
            val params = PresentationSearchCriteria()
            params.putParam("appEventID", activeConference.eventId)
            params.putParam("appClientID", activeConference.clientId)
            
            @Suppress("UNCHECKED_CAST")
            val boothsList = staffDao.query(params) as List<BoothData>
            
            // The scan never breaks, so if the id appears in several booths, the last match wins.
            // For example, if id 7 appears in booths A and then B, booth becomes B.
            for (e in boothsList) {
                if (!e.boothStaff.isNullOrEmpty()) {
                    for (staff in e.boothStaff) {
                        if (staff.id == searchedBoothStaffID) {
                            booth = e
                            staffItem = staff
                        }
                    }
                }
            }
        }

        userIconView = findViewById(R.id.user_icon)
        userNameView = findViewById(R.id.user_name)
        userTitleView = findViewById(R.id.user_title)
        bioView = findViewById(R.id.bio_tv)
        staffListView = findViewById(R.id.exhibitor_list)

        com.bumptech.glide.Glide.with(this).load(staffItem?.photoLocation).override(
            Int.MIN_VALUE,
            Int.MIN_VALUE
        ).into(userIconView)

        // Joins the first name and last name with a single space, and the result is passed with
        // the pronouns for display.
        val fullName = StringJoinHelper.join(staffItem?.firstName, " ", staffItem?.lastName)
        userNameView?.let {
            it.text = com.bumptech.glide.UiHelpers.nameWithPronouns(
                fullName,
                staffItem?.pronouns,
                it.textSize
            )
        }

        userTitleView?.text = staffItem?.position
        bioView?.text = staffItem?.biographyText

        // The adapter gets a one-item list holding just this booth, and each row click goes to
        // PelmeToItemClickListener.
        if (booth != null) {
            staffListView?.visibility = View.VISIBLE
            
            val adapter = BoothListFragment(
                this, listOf(booth), staffDao,
                2, appCacheHelper,
                activeConference.config.showExBooths(),
                activeConference.config.hideExLogos(),
                activeConference
            )
            staffListView?.adapter = adapter
            staffListView?.onItemClickListener = PelmeToItemClickListener(this, 1)
        } else {
            // With no matching booth, the list is removed from the layout entirely rather than
            // being shown empty.
            staffListView?.visibility = View.GONE
        }
    }

    public override fun onResume() {
        super.onResume()
        configInfo = BelraRoApplication.getConfigInfo()
        BoostRoleChecker(BelraRoApplication.getAccount().role, configInfo.eventJson.boostSettings)
        // Skipped if no staff member matched the id in onCreate.
        staffItem?.let { setupBoostUI(it) }
    }

    private fun setupBoostUI(staffItem: BoothStaffItem) {
        val badgeInfo = BadgeInfo()
        badgeInfo.firstName = staffItem.firstName
        badgeInfo.lastName = staffItem.lastName
        badgeInfo.biography = staffItem.biographyText
        // The staff record's office number is the work phone, its cell number the cell phone.
        badgeInfo.workPhone = staffItem.telephoneOffice
        badgeInfo.cellPhone = staffItem.telephoneCell
        badgeInfo.organization = staffItem.organization
        badgeInfo.position = staffItem.position
        badgeInfo.email = staffItem.email

        // The website and forward buttons use StaffActionListener. The question and getInfo
        // buttons use BoothActionListener with 0 or 1, and the email button uses
        // MultiTargetClickListener.
        findViewById<LinearLayout>(R.id.expocontact_website).setOnClickListener(
            StaffActionListener(this)
        )
        
        findViewById<LinearLayout>(R.id.expocontact_question).setOnClickListener(
            BoothActionListener(badgeInfo, this, 0)
        )
        
        findViewById<LinearLayout>(R.id.expocontact_getInfo).setOnClickListener(
            BoothActionListener(badgeInfo, this, 1)
        )
        
        findViewById<LinearLayout>(R.id.expocontact_email).setOnClickListener(
            MultiTargetClickListener(badgeInfo, 17)
        )
        
        findViewById<LinearLayout>(R.id.expocontact_forward).setOnClickListener(
            StaffActionListener(badgeInfo, this)
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
