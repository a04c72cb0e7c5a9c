package io.getstream.chat.android.offline.repository.domain.syncState.internal

import android.view.View
import android.widget.ImageView
import app.images.ImageLoaderHelper
import com.twitter.sdk.android.tweetui.StringUtils
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.presenters.PresenterViewBinder
import imaging.DisplayOptions
import recycler.binding.RowConfig
import recycler.binding.ViewBinder

/**
 * App helper under a minified name, with two roles:
 * - PeopleListLoader(config, roleChecker, imageLoader, options, conference): the row config of the presenter
 *   (speaker) lists - name, bookmark icon and photo (PresenterSearchActivity,
 *   BrowsePresentationSpeakersActivity, UniversalSearchActivity's results); presenterRowConfig()
 *   builds it.
 * - PeopleListLoader(): UniversalSearchActivity's app-user search: criteria, the app-user table
 *   (appUserDao), eventId, searchText and the roleChecker of the account; searchAppUsers() runs it.
 */
class PeopleListLoader {
    @JvmField var criteria: PresentationSearchCriteria? = null
    @JvmField var appUserDao: AppUserDao? = null
    @JvmField var eventId: String? = null
    @JvmField var searchText: String? = null
    @JvmField var roleChecker: BoostRoleChecker? = null

    var config: ConfigInfo? = null
    var imageLoader: ImageLoaderHelper? = null
    var options: DisplayOptions? = null
    var conference: Conference? = null

    constructor()

    constructor(config: ConfigInfo?, roleChecker: BoostRoleChecker?, imageLoader: ImageLoaderHelper?,
                options: DisplayOptions?, conference: Conference?) {
        this.config = config
        this.roleChecker = roleChecker
        this.imageLoader = imageLoader
        this.options = options
        this.conference = conference
    }

    /**
     * The app users of event eventId matching searchText in their name, organization or location,
     * the account's own row left out, by last name. Accounts without the app-user role see only users who share
     * their profile (shareStatus 1), as in the app-user filters.
     */
    fun searchAppUsers(): List<*> {
        val criteria = this.criteria ?: PresentationSearchCriteria()
        criteria.putParam("appEventID", eventId)
        if (roleChecker != null && !roleChecker!!.hasAppUserRole()) {
            criteria.putParam("shareStatus", "1")
        }
        criteria.putSessionParam("accountID", BelraRoApplication.getAccountDetails().accountID)
        val text = searchText
        if (StringUtils.isNotEmpty(text)) {
            for (column in arrayOf("firstName", "lastName", "organization", "city", "state", "country")) {
                criteria.putFieldParam(column, text)
            }
        }
        criteria.orderBy("lastName COLLATE NOCASE")
        criteria.ascending = true
        return appUserDao?.query(criteria) ?: ArrayList<Any>()
    }

    /** Presenter rows: the name (title), the bookmark icon (subtitle) and the photo (detail). */
    fun presenterRowConfig(): RowConfig {
        val rowConfig = RowConfig()
        rowConfig.titleBinder = PresenterViewBinder()
        rowConfig.subtitleBinder = object : ViewBinder {
            override fun bindValue(view: View, value: Any?, position: Int) {
                val presenter = value as PresenterData
                val icon = if (StringUtils.isTrue(presenter.bookmarked)) R.drawable.bookmark_on else R.drawable.bookmark_off
                imageLoader!!.displayImage(view as ImageView, "drawable://$icon")
            }

            override fun bound(itemView: View) {}
        }
        rowConfig.detailBinder = object : ViewBinder {
            override fun bindValue(view: View, value: Any?, position: Int) {
                val presenter = value as PresenterData
                val photo = presenter.photo
                // A presenter without a photo shows no image.
                if (StringUtils.isNotEmpty(photo)) {
                    view.visibility = View.VISIBLE
                    imageLoader!!.displayImageWithOptions(view as ImageView, photo, options)
                } else {
                    view.visibility = View.GONE
                }
            }

            override fun bound(itemView: View) {}
        }
        return rowConfig
    }
}
