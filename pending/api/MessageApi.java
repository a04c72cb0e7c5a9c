/*
 * Declares a lookup of one message by channel id and message id.
 */
package api;

import io.getstream.result.call.c_2;
import io.getstream.result.call.n_2;

public interface MessageApi {
    n_2 getMessage(c_2 callType, String channelId, String messageId);
}
