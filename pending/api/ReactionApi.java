/*
 * Declares sending a Reaction on behalf of a User, with a flag for whether the reaction must be
 * unique.
 */
package api;

import io.getstream.chat.android.models.Reaction;
import io.getstream.chat.android.models.User;
import io.getstream.result.call.c_2;
import io.getstream.result.call.n_2;

public interface ReactionApi {
    n_2 sendReaction(c_2 callType, Reaction reaction, boolean enforceUnique, User user);
}
