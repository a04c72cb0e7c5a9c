package listitems;

import com.velnevio.mydefaultpname.apps.AppInfo;

/** A row for one event app: its name and album cover. */
public final class AppInfoItem extends ListItem {
    public AppInfo appInfo;

    public AppInfoItem(int flags) {
        super(flags);
    }

    @Override
    public ListItem wrap(Object result) {
        AppInfoItem item = new AppInfoItem(flags);
        item.appInfo = (AppInfo) result;
        return item;
    }

    @Override
    public String getPrimaryTitle() {
        return appInfo == null ? null : appInfo.getEventName();
    }

    /** The row's title (ListableAdapter's text): the event's name. */
    @Override
    public String getAuthorText() {
        return appInfo == null ? "" : appInfo.getEventName();
    }

    /** The row's picture (ListableAdapter loads it into the row's icon): the event's album cover. */
    @Override
    public boolean isAttendeeItem() {
        return appInfo != null;
    }

    @Override
    public String getFooterText() {
        return appInfo == null ? null : appInfo.getEventAlbumCover();
    }
}
