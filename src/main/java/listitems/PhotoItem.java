package listitems;

import com.velnevio.mydefaultpname.photos.PhotoData;

/** A row for one of the event's photos: the image is the photo's file. */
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

    @Override
    public String getImageUrl() {
        return photo == null ? null : photo.getFilename();
    }
}
