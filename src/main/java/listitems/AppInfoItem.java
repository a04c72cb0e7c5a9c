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

    @Override
    public String getImageUrl() {
        return appInfo == null ? null : appInfo.getEventAlbumCover();
    }
}
