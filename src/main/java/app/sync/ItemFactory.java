/*
 * Wraps a data object in the list item type chosen by kind. Kinds 0 to 4 handle attendees,
 * players, app info, booths and who entries, and any other kind treats the object as a PhotoData.
 * Each item shares the conference and the inherited flags.
 */
package app.sync;

import app.async.MultiTypeListItem;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.velnevio.mydefaultpname.whoswho.WhoData;

import listitems.AppInfoItem;
import listitems.ListItem;
import listitems.PhotoItem;
import listitems.PlayerItem;

public final class ItemFactory extends ListItem {
  public final int kind;

  public ItemFactory(Conference conf, int tokenLengthReduction, int listItemType) {
    super(tokenLengthReduction, conf);
    kind = listItemType;
  }

  @Override
  public final ListItem wrap(Object o) {
    // The object's class must match kind, or the cast throws ClassCastException.
    switch (kind) {
      case 0: return new MultiTypeListItem((AttendeeData) o, conference, flags, 7);
      case 1: {
        final PlayerData player = (PlayerData) o;
        final PlayerItem item = new PlayerItem(flags, conference);
        item.taskLabel = null;
        item.player = player;
        final String[] parts = conference.getConfig().getTasksText().split("@@@");
        String label = "";
        try {
          // The label is the fourteenth @@@-separated entry, trimmed; "a@@@b" splits into two
          // parts, so parts[13] throws and the label stays empty.
          label = parts[13].trim();
        } catch (Exception e) {
          // missing entry: keep the empty label
        }
        item.taskLabel = label;
        return item;
      }
      case 2: {
        final AppInfo info = (AppInfo) o;
        final AppInfoItem item = new AppInfoItem(flags);
        item.appInfo = info;
        return item;
      }
      case 3: {
        final BoothData booth = (BoothData) o;
        // Booths use a constructor without the data and set item afterwards.
        final MultiTypeListItem item = new MultiTypeListItem(conference, flags, 10);
        item.item = booth;
        return item;
      }
      case 4: return new MultiTypeListItem((WhoData) o, conference, flags, 11);
    }
    // Any kind outside 0 to 4 reaches this photo case.
    final PhotoData photo = (PhotoData) o;
    final PhotoItem item = new PhotoItem(flags);
    item.photo = photo;
    return item;
  }
}
