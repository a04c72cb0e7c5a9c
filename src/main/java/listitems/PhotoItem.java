package listitems;

import com.velnevio.mydefaultpname.photos.PhotoData;

/** A row for one of the event's photos: its picture (the photo's file) and its caption. */
public final class PhotoItem extends ListItem {
    public PhotoData photo;

    public PhotoItem(int flags) {
        super(flags);
    }

    @Override
    public ListItem wrap(Object result) {
        PhotoItem item = new PhotoItem(flags);
        item.photo = (PhotoData) result;
        return item;
    }

    /** The photo is loaded into the row's picture (ListableAdapter does so for the items that have one). */
    @Override
    public boolean isAttendeeItem() {
        return photo != null;
    }

    @Override
    public String getFooterText() {
        return photo == null ? null : photo.getFilename();
    }

    /** The row's title: the photo's caption. */
    @Override
    public String getAuthorText() {
        return photo == null ? null : photo.getPhotoCaption();
    }
}
