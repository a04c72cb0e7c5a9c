package com.velnevio.mydefaultpname.appusers.ui

import app.bridge.SyncDataStore
import app.navigation.ActivityLauncher
import bookmark.BookmarkItem
import com.twitter.sdk.android.tweetui.StringUtils
import com.velnevio.mydefaultpname.appusers.AppUserBookmarkSync
import com.velnevio.mydefaultpname.appusers.AppUserDao

/**
 * The bookmark of the app user an [AppUserDetailsActivity] shows (its detail menu's
 * DetailScreenState.sponsor): toggling flips the stored flag, queues the user's bookmark sync
 * record and asks for a sync, as the app-user list rows do.
 */
class AppUserBookmark(@JvmField val activity: AppUserDetailsActivity) : BookmarkItem {

    override fun canToggle(): Boolean = false

    override fun isPastEvent(): Boolean = false

    override fun isBookmarked(): Boolean = StringUtils.isTrue(activity.appUser!!.bookmarked)

    override fun toggleBookmark() {
        val user = activity.appUser!!
        user.bookmarked = if (StringUtils.isTrue(user.bookmarked)) "0" else "1"
        AppUserDao(activity.applicationContext).L(user)
        val conference = activity.getConference2()
        AppUserBookmarkSync(SyncDataStore(activity.applicationContext, conference), user, conference.account).queue()
        ActivityLauncher.retrieveConferenceInfo(activity, conference)
    }
}
