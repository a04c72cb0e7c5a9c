package feedsource;

import java.util.List;

/** Where the activity feed screen takes its posts from (one of the footer's filters). */
public interface FeedSource {

    /** The posts, newest first, each with its comments and the app users it names. */
    List get();
}
