/*
 * Shows one team member's details on an event screen. It loads the member from the local database
 * using the event id and the id in the intent. It then fills the photo, name, position,
 * organization, biography HTML, contact rows and social grid. The signed-in account's role,
 * checked against the config's boost settings, decides which contact rows collapse, which fields a
 * BadgeInfo copy keeps, and whether the secondary menu is built. onTextChanged handles the
 * add-to-contacts action. It relies on the teamMember and dao that onCreate sets, and it writes
 * the added flag back through that dao.
 */
package com.velnevio.mydefaultpname.team_members.ui

import app.badges.BadgeInfo
import app.sync2.BoothSyncer
import app.bridge.SyncDataStore
import app.clicks.DetailScreenState
import app.solbedor.Contact
import app.database.EntityDatabaseHelper
import app.dispatch3.ActionRouter
import com.velnevio.mydefaultpname.team_members.TeamMemberBookmark

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.badges.SocialBadgeBuilder
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.config.BoostSettings
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.twitter.sdk.android.tweetui.StringUtils

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware

import web.SearchModeFactory

import views.ViewUtils

import strings.StringJoinHelper

import secondarymenu.SecondaryMenuBuilder
import secondarymenu.TextCallback

import tasks.AddContactTask
import io.getstream.chat.android.ui.utils.setTextOrVisibility

/**
 * The class is open, but its three overrides are final, so subclasses cannot change how the screen
 * is filled or how actions are handled.
 */
open class TeamMemberDetailsActivity : EventBaseActivity(), TextCallback {

    @BindView(R.id.team_member_pic) lateinit var teamMemberPic: ImageView
    @BindView(R.id.name_txt) lateinit var name: TextView
    @BindView(R.id.position_txt) lateinit var position: TextView
    @BindView(R.id.org_txt) lateinit var organization: TextView
    @BindView(R.id.bio_wv) lateinit var biography: WebView

    @BindView(R.id.cell_phone_txt) lateinit var cellPhone: TextView
    @BindView(R.id.office_phone_txt) lateinit var officePhone: TextView
    @BindView(R.id.email_txt) lateinit var email: TextView
    @BindView(R.id.twitter_handle_txt) lateinit var twitterHandle: TextView

    @BindView(R.id.social_grid) lateinit var socialGrid: TableLayout

    @BindView(R.id.tertiary_menu_background_iv) lateinit var tertiaryMenuBackground: ImageView
    /**
     * These two menu views are nullable, unlike the lateinit bindings, and are passed on as
     * nullable to the menu builder and to setHeight.
     */
    @JvmField @BindView(R.id.tertiary_menu) var tertiaryMenuLayout: RelativeLayout? = null
    @JvmField @BindView(R.id.tertiary_menu_icons) var tertiaryMenuIconLayout: LinearLayout? = null

    /**
     * These three are assigned in onCreate, and reading any of them earlier throws.
     */
    lateinit var teamMember: TeamMember
    lateinit var boostSettings: BoostSettings
    lateinit var dao: EntityDatabaseHelper

    final override fun initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.create_actionBarHandler(16, getConference2())
        configInfo = BelraRoApplication.getConfigInfo()
        // The action-bar title comes from the config's team member label, not from a string
        // resource.
        optionsMenuHelper!!.title = configInfo.getTeamMemberLabel()
        bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Default")
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.team_member_view)
        val context = applicationContext
        dao = EntityDatabaseHelper(context, 18)

        // Get the TeamMember we need
        val tmQuery = PresentationSearchCriteria()
        tmQuery.putParam("appEventID", getConference2().eventId)
        tmQuery.putParam("teamMemberID", intent.getStringExtra("teamMemberId"))
        // The cast throws if no row matches the event and member ids, so a bad id stops the screen
        // instead of showing a blank member.
        teamMember = dao.findFirst(tmQuery) as TeamMember

        // Load Image
        if (StringUtils.isNotEmpty(teamMember.photo)) {
            val optionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            // Caching on disk and in memory lets a reopened screen reuse the photo without
            // downloading it again.
            optionsBuilder.cacheOnDisk(true)
            optionsBuilder.cacheInMemory(true)
            val options = optionsBuilder.build()
            appCacheHelper!!.loader.displayImage(teamMember.photo, teamMemberPic, options, null)
        } else
            teamMemberPic.visibility = View.GONE

        // Team Member Name
        val nameBuilder = StringBuilder()
        if (StringUtils.isNotEmpty(teamMember.firstName)) {
            nameBuilder.append(teamMember.firstName)
        }
        if (StringUtils.isNotEmpty(teamMember.middleName)) {
            nameBuilder.append(' ')
            nameBuilder.append(teamMember.middleName)
            nameBuilder.append('.')
        }
        if (StringUtils.isNotEmpty(teamMember.lastName)) {
            nameBuilder.append(' ')
            nameBuilder.append(teamMember.lastName)
        }
        if (StringUtils.isNotEmpty(teamMember.credentials)) {
            nameBuilder.append(' ')
            nameBuilder.append(teamMember.credentials)
        }
        name.setText(nameBuilder.toString())
        // Team Member Position
        position.setTextOrVisibility(teamMember.position, teamMember.position, 8)
        // Team Member Organization
        organization.text = teamMember.organization

        // Team Member Biography
        val textSize = if (resources.getBoolean(R.bool.islarge) || resources.getBoolean(R.bool.isxl)) {
            24
        } else {
            12
        }
        SearchModeFactory.loadHtml(biography, teamMember.bio, textSize)

        // Contact Info
        val role = BelraRoApplication.getAccountDetails().role

        // The config is fetched again even though initViews already set configInfo. boostSettings
        // is read from that fresh copy.
        configInfo = BelraRoApplication.getConfigInfo()
        boostSettings = configInfo.eventJson.boostSettings

        // Both phone rows share this one check. Allowed roles still see a phone row only when
        // StringUtils.isNotEmpty passes for that number; other roles have both rows hidden.
        val isRoleAllowedForTeamMemberPhone = boostSettings.boostTeamMemberPhoneRoles.contains(role)
        if (isRoleAllowedForTeamMemberPhone) {
            if (StringUtils.isNotEmpty(teamMember.cellPhone)) {
                cellPhone.text = String.format(getString(R.string.cell_phone_with_arg), teamMember.cellPhone)
            }
        } else
            ViewUtils.setHeight(0, cellPhone)

        // No email address for this role
        if ("7" == role) {
            ViewUtils.setHeight(0, email)
        } else {
            // Email Address
            email.text = teamMember.email
        }

        if (isRoleAllowedForTeamMemberPhone) {
            if (StringUtils.isNotEmpty(teamMember.officePhone)) {
                officePhone.text = String.format(getString(R.string.office_phone_with_arg), teamMember.officePhone)
            }
        } else
            ViewUtils.setHeight(0, officePhone)

        // When the handle is empty, the Twitter row is left untouched rather than collapsed.
        if (StringUtils.isNotEmpty(teamMember.twitter)) {
            // Team Member Twitter Handle
            twitterHandle.text = String.format(getString(R.string.twitter_handle_with_arg), teamMember.twitter)
        }

        // Team Member Social Info
        val builder = SocialBadgeBuilder().apply {
            this.c = this@TeamMemberDetailsActivity
            linkedIn = teamMember.linkedIn
            twitter = teamMember.twitter
            facebook = teamMember.facebook
            website = teamMember.website
            blog = teamMember.blog
        }
        // The column count comes from an integer resource, so the grid width can differ by device
        // configuration.
        builder.populateRows(socialGrid,
        resources.getInteger(R.integer.app_user_social_badge_cols))

        configInfo = BelraRoApplication.getConfigInfo()
        val currentConfig = configInfo
        val accountRole = BelraRoApplication.getAccountDetails().role
        // This local copy shadows the field but holds the same settings object assigned above.
        val boostSettings = this.boostSettings

        val teamMemberData = teamMember
        val userDetails = BelraRoApplication.getAccountDetails()
        // The BadgeInfo copy of the member becomes the contact handed to the secondary menu state
        // below.
        val badge2 = BadgeInfo()
        badge2.firstName = teamMemberData.firstName
        badge2.lastName = teamMemberData.lastName
        badge2.middleName = teamMemberData.middleName
        badge2.email = teamMemberData.email
        badge2.teamMemberType = teamMemberData.teamMemberType
        badge2.website = teamMemberData.website
        badge2.biography = teamMemberData.bio
        badge2.twitter = teamMemberData.twitter
        badge2.facebook = teamMemberData.facebook
        badge2.linkedIn = teamMemberData.linkedIn
        badge2.blog = teamMemberData.blog
        badge2.cellPhone = teamMemberData.cellPhone
        badge2.workPhone = teamMemberData.officePhone
        badge2.organization = teamMemberData.organization
        badge2.position = teamMemberData.position
        badge2.accountId = teamMemberData.accountId

        // Assign an empty string to emailsubject if either the account first name or last name are empty strings
        badge2.emailSubject = if (StringUtils.isNotEmpty(userDetails.accountFirstName) && StringUtils.isNotEmpty(userDetails.accountLastName)) "Message from " + userDetails.accountFirstName + " " +userDetails.accountLastName.substring(0, 1).uppercase() + ":" else ""

        // Email and both phones are blanked in the badge unless the role is "6" or is listed in
        // the phone roles. So a role that sees the email on screen can still get it blank here.
        if (!"6".equals(accountRole) && !boostSettings.boostTeamMemberPhoneRoles.contains(accountRole)) {
            badge2.email = ""
            badge2.cellPhone = ""
            badge2.workPhone = ""
        }

        //move to secondary menu stuff
        var secondaryMenuJSON = ""

        val currentUserRole = BelraRoApplication.getAccountDetails().role
        configInfo = BelraRoApplication.getConfigInfo()
        if (configInfo.eventJson.boostSettings.boostTeamMemberRoles.contains(currentUserRole))
            secondaryMenuJSON = currentConfig.meetingPlannerTeamMemberSecondaryMenuJson

        // With no menu JSON the tertiary bar is collapsed, and no bookmark or menu objects are
        // created.
        if (StringUtils.isNotEmpty(secondaryMenuJSON)) {
            val teamMemberDetailScreenState = DetailScreenState(this).apply {
                conference = getConference2()
                // The bookmark shares this screen's dao, but its BoothSyncer gets a separate
                // EntityDatabaseHelper instance.
                sponsor = TeamMemberBookmark(
                    teamMember,
                    dao,
                    BoothSyncer(
                        SyncDataStore(applicationContext, getConference2()),
                        EntityDatabaseHelper(applicationContext, 5),
                        BelraRoApplication.getAccountDetails()
                    )
                )
                tracker = this@TeamMemberDetailsActivity
                account = BelraRoApplication.getAccountDetails()
                contact = badge2
            }

            SecondaryMenuBuilder().apply {
                activity = this@TeamMemberDetailsActivity
                style = this@TeamMemberDetailsActivity.appCacheHelper
                conference = getConference2()
                // The menu JSON string is passed through the builder's imageUrl property.
                imageUrl = secondaryMenuJSON
                barImage = tertiaryMenuBackground
                barLayout = tertiaryMenuLayout
                menuLayout = tertiaryMenuIconLayout
                state = teamMemberDetailScreenState
            }.build().show()

        } else
            ViewUtils.setHeight(0, tertiaryMenuLayout)

    }

    /**
     * Only the add-to-contacts key is handled, and any other wording, including null, is ignored.
     */
    final override fun onTextChanged(wording: String?) {

        when (wording) {
            USER_ACTION_ADD_TO_CONTACTS -> {
                if (StringUtils.isTrue(teamMember.addedToContacts)) {
                    Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show()
                } else {
                    // The contact name joins only first and last name, leaving out the middle name
                    // and credentials shown on screen.
                    val fullName = StringJoinHelper.join(
                        teamMember.firstName,
                        " ",
                        teamMember.lastName
                    )

                    val contactToWrite = Contact(
                        fullName,
                        teamMember.cellPhone,
                        teamMember.officePhone,
                        teamMember.photo,
                        teamMember.email,
                        "",
                        teamMember.organization,
                        teamMember.position
                    )

                    // Only exceptions thrown while building the router or starting the task are
                    // caught. On failure the method returns before the flag is set, so the user
                    // can try again.
                    try {
                        val actionRouter = ActionRouter(contactToWrite, 3)
                        AddContactTask().apply {
                            this.action = actionRouter
                            photoUrl = teamMember.photo
                        }.execute()
                    } catch (e: Exception) {
                        io.getstream.chat.android.ui.utils.recordException(e)
                        Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
                        return
                    }

                    // The success toast and the flag update follow as soon as execute() returns.
                    Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show()

                    teamMember.addedToContacts = "1"
                    // Persisting the flag through dao keeps the duplicate guard in place the next
                    // time this member is loaded.
                    dao.update(teamMember)
                }
            }
        }

    }

    companion object {
        /**
         * onTextChanged compares incoming wording against this key to pick the add-to-contacts
         * action.
         */
        const val USER_ACTION_ADD_TO_CONTACTS = "39"
    }

}
