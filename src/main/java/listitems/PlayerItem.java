package listitems;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;

/**
 * A leaderboard row: the player's name, their points with the event's task label (the 14th entry
 * of the tasks text, set by app.sync.ItemFactory) and their photo.
 */
public final class PlayerItem extends ListItem {
    public String taskLabel;
    public PlayerData player;

    public PlayerItem(int flags, Conference conference) {
        super(flags, conference);
    }

    @Override
    public ListItem wrap(Object result) {
        PlayerItem item = new PlayerItem(flags, conference);
        item.taskLabel = taskLabel;
        item.player = (PlayerData) result;
        return item;
    }

    @Override
    public String getPrimaryTitle() {
        if (player == null) {
            return null;
        }
        String first = player.getFn() == null ? "" : player.getFn();
        String last = player.getLn() == null ? "" : player.getLn();
        return (first + " " + last).trim();
    }

    /** ListableAdapter titles a row with its author text: a player's is the name. */
    @Override
    public String getAuthorText() {
        return getPrimaryTitle();
    }

    @Override
    public String getDetailText() {
        if (player == null || player.getPoints() == null) {
            return "";
        }
        return taskLabel == null || taskLabel.isEmpty() ? player.getPoints() : player.getPoints() + " " + taskLabel;
    }

    /** ListableAdapter numbers a leaderboard row (preTitle) and writes its points under the name (subtitle2). */
    @Override
    public boolean isSessionDataItem() {
        return true;
    }

    @Override
    public boolean isSessionDataItemType() {
        return true;
    }

    @Override
    public String getTimestampText() {
        return getDetailText();
    }

    @Override
    public String getImageUrl() {
        return player == null ? null : player.getPhoto();
    }
}
