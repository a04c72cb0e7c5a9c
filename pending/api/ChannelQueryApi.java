/*
 * Declares one operation that queries channels by call type, channel type and id, filtered by a
 * FilterObject and ordered by a QuerySorter plus a list of sort parameters.
 */
package api;

import io.getstream.chat.android.models.FilterObject;
import io.getstream.chat.android.models.querysort.QuerySorter;
import io.getstream.result.call.c_2;
import io.getstream.result.call.n_2;

import java.util.List;

public interface ChannelQueryApi {
    n_2 queryChannels(
            c_2 callType,
            String channelType,
            String channelId,
            FilterObject filterObject,
            QuerySorter querySorter,
            List sortParamsOverride
    );
}
