/*
 * Declares one operation that queries the given members of a channel, chosen by type and id,
 * passing extra data as a map.
 */
package api;

import io.getstream.result.call.c_2;
import io.getstream.result.call.n_2;

import java.util.List;
import java.util.Map;

public interface MemberQueryApi {
    n_2 queryMembers(
            c_2 callType,
            String channelType,
            String channelId,
            List members,
            Map extraData
    );
}
