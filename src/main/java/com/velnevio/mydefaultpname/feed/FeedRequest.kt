package com.velnevio.mydefaultpname.feed

import app.network.ConferenceTask
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import org.xml.sax.helpers.DefaultHandler

/**
 * Downloads one channel of the event's activity feed and stores its posts (FeedXmlHandler mode 0
 * saves them as FeedData rows). The event info download runs it for the "General" channel only
 * when the event's activity feed is on; a feed screen asking for a channel ([requested], through
 * FeedDownloadWorker) always downloads it. [dayFilter] limits the posts to one day when set.
 */
class FeedRequest(
    conference: Conference,
    @JvmField val channel: String,
    @JvmField val dayFilter: String?,
    @JvmField val requested: Boolean,
) : ConferenceTask(conference) {

    override fun isEnabled(): Boolean =
        requested || conference.config.getEventJson().feedSettings.isOn

    override fun buildUrl(): String {
        var url = serverUrl() + "/app/activityfeed/activityFeed2017-01.asp?EventID=" + requestEventId() +
            "&ClientID=" + requestClientId() +
            "&AccountID=" + formatParam(conference.account?.accountID) +
            "&channel=" + formatParam(channel)
        if (dayFilter != null) {
            url += "&day=" + formatParam(dayFilter)
        }
        return "$url&source=android"
    }

    override fun createHandler(): DefaultHandler = FeedXmlHandler(BelraRoApplication.instance, conference, 0)
}
