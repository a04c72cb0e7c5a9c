/*
 * Fetches the account's saved favorites from the conference server as a raw response string, and
 * builds bookmark items from presenter data. The conference property must be set before either
 * call: fetchFavorites takes the server URL and account fields from it, and create passes it to
 * each item.
 */
package com.velnevio.mydefaultpname.presenters

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import bookmark.BookmarkItem
import bookmark.BookmarkItemFactory
import app.shared.ConferenceLoader
import io.getstream.chat.android.offline.repository.domain.syncState.internal.RequestBuilder
import reporting.ErrorReporter

class FavoritesFetcher : BookmarkItemFactory {
    var conference: Conference? = null

    fun fetchFavorites(): String? {
        try {
            val httpClient = BelraRoApplication.httpClient
            val requestBuilder = RequestBuilder(20)
            // The four slots are filled in order with the server URL, account key, account event
            // ID and account ID.
            requestBuilder.setUrl(
                String.format(
                    "%s/app/planner/FavPull2018-01.asp?accountKey=%s&eventID=%s&accountID=%s",
                    conference!!.app.serverUrl,
                    conference!!.account.accountKey,
                    conference!!.account.accountEventID,
                    conference!!.account.accountID
                )
            )

            // Runs the call synchronously through the Firebase Performance wrapper, so the request
            // is also timed.
            val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(requestBuilder.build()))

            // Null when the response has no body.
            return response.body?.string()
        } catch (e: Exception) {
            ErrorReporter.report()
        }

        // Reached only after an exception, including one from an unset conference, so failures
        // give an empty string rather than null.
        return ""
    }

    override fun create(o: Any?): BookmarkItem {
        // The argument is cast to PresenterData, so any other non-null type throws
        // ClassCastException.
        return ConferenceLoader(5, o as PresenterData?, conference)
    }
}
