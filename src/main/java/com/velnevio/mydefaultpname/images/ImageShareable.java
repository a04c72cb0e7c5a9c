package com.velnevio.mydefaultpname.images;

import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;

import imagecache.FileCache;

/**
 * Share data for one image shown full screen (SingleImageActivity): the image is shared as its
 * cached file, with the event name as text; the event name is read once when it is constructed.
 */
public class ImageShareable extends ShareableImpl {

    private static final long serialVersionUID = 1L;

    private final String imageUri;
    private final String eventName;

    public ImageShareable(String imageUri, Conference conference) {
        this.imageUri = imageUri;
        this.eventName = conference.getApp().getEventName();
    }

    @Override
    public String getDataType() {
        return "notAvailable";
    }

    @Override
    public boolean hasFacebookImage() {
        return true;
    }

    @Override
    public boolean hasPhotoRoll() {
        return true;
    }

    @Override
    public File getShareFile() {
        // Null when the image was never stored in the file cache.
        return FileCache.getCachedFile(imageUri);
    }

    @Override
    public String getEmailSubject() {
        return eventName + " Photo";
    }

    @Override
    public String getEmailBody() {
        return eventName + " Photo";
    }
}
