/*
 * Builds the post list for one feed filter from the local database. get() narrows stored posts by
 * event, by channel when one is set and by author for MY_POSTS, newest first; MY_LIKES is then
 * filtered in memory by each post's liked flag. For each kept post it fills the comment ids and
 * texts from the joined columns and runs one app-user query for the author and commenters,
 * attaching the users as a map keyed by account id and as a list. Nothing is cached, so each call
 * reads the store again.
 */
package feedsource;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.database.EntityDatabaseHelper;

/**
 * The stored posts of one channel of the event (FeedSearchActivity's footer): ALL of them, the
 * account's own (MY_POSTS) or those it liked (MY_LIKES). Each post gets its comments split out of
 * the "@@@"-joined columns and the app users of its author and commenters.
 */
public final class FeedQuery implements FeedSource {

    /**
     * Only MY_POSTS and MY_LIKES change the query, so ALL and any other value read every post that
     * matches the event and channel.
     */
    public static final int ALL = 2;
    public static final int MY_POSTS = 0;
    public static final int MY_LIKES = 1;

    public final int kind;
    public final EntityDatabaseHelper databaseHelper;
    public final AppUserDao appUserManager;
    public final String eventId;
    public final String channel;
    public final String accountId;

    public FeedQuery(int kind, EntityDatabaseHelper databaseHelper, AppUserDao appUserManager, String eventId, String channel, String accountId) {
        this.kind = kind;
        this.databaseHelper = databaseHelper;
        this.appUserManager = appUserManager;
        this.eventId = eventId;
        this.channel = channel;
        this.accountId = accountId;
    }

    /** Every channel of the event when [channel] is null (the universal search's feed section). */
    public FeedQuery(int kind, EntityDatabaseHelper databaseHelper, AppUserDao appUserManager, String eventId, String channel) {
        this(kind, databaseHelper, appUserManager, eventId, channel, null);
    }

    @Override
    public List get() {
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("appEventID", eventId);
        // A null channel (the universal search) reads the posts of every channel.
        if (channel != null) {
            criteria.putParam("channel", channel);
        }
        if (kind == MY_POSTS) {
            criteria.putParam("accountId", accountId);
        }
        criteria.orderBy = "timeMillis DESC";
        List<FeedData> posts = databaseHelper.query(criteria);
        List<FeedData> result = new ArrayList<>(posts.size());
        for (FeedData post : posts) {
            // The liked filter runs after the database query, so MY_LIKES still loads every post
            // of the channel first.
            if (kind == MY_LIKES && !post.isLiked()) {
                continue;
            }
            List<String> commentIds = split(post.getCommentAccounts());
            post.setCommentIds(commentIds);
            post.setComments(split(post.getCommentText()).toArray(new String[0]));
            // A commenter who commented twice is listed twice here; the map below keys users by
            // account id, so each user ends up once.
            ArrayList<String> accountIds = new ArrayList<>(commentIds);
            if (StringUtils.isNotEmpty(post.getAccountId())) {
                accountIds.add(post.getAccountId());
            }
            HashMap<String, AppUser> users = new HashMap<>();
            if (!accountIds.isEmpty()) {
                PresentationSearchCriteria userCriteria = new PresentationSearchCriteria();
                userCriteria.putParamList("accountID", accountIds);
                for (Object o : appUserManager.query(userCriteria)) {
                    AppUser user = (AppUser) o;
                    users.put(user.getAccountID(), user);
                }
            }
            post.setAppUsersMap(users);
            // The list takes the map's order, not the order of the comments.
            post.setAllAppUsers(new ArrayList<>(users.values()));
            result.add(post);
        }
        return result;
    }

    private static List<String> split(String joined) {
        // Null or empty gives an empty list. Copying into an ArrayList makes the result resizable,
        // since Arrays.asList is fixed-size. Java's split drops trailing empty parts, so
        // "a@@@b@@@" gives ["a", "b"].
        if (!StringUtils.isNotEmpty(joined)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(joined.split("@@@")));
    }
}
