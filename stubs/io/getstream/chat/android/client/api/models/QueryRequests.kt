// Stand-in for the Stream Chat Android SDK's query requests (io.getstream.chat.android.client.api
// .models QueryChannelsRequest and QueryUsersRequest), which Maven Central does not serve.
package io.getstream.chat.android.client.api.models

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.models.querysort.QuerySorter

data class QueryChannelsRequest(
    val filter: FilterObject,
    val offset: Int = 0,
    val limit: Int,
    val querySort: QuerySorter<Channel> = QuerySortByField.descByName("last_message_at"),
    val messageLimit: Int = 0,
    val memberLimit: Int = 1,
)

data class QueryUsersRequest(
    val filter: FilterObject,
    val offset: Int = 0,
    val limit: Int = 30,
    val querySort: QuerySorter<User> = QuerySortByField.ascByName("name"),
    val presence: Boolean = false,
)
