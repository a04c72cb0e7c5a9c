/*
 * Adapts one PhotoData to the sharing contract of ShareableImpl, supplying the cached image file
 * and event-branded texts for tweets, Facebook posts and email. The constructor reads the event
 * name and Twitter hashtag from the Conference once. Later changes to that conference therefore do
 * not show up in the texts.
 */
package com.velnevio.mydefaultpname.photos;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;

import imagecache.FileCache;

public class PhotoShareable extends ShareableImpl {

    private PhotoData photoData;
    private final String hashtag;
    private final String eventName;

    public PhotoShareable(PhotoData photoData, Conference conference) {
        this.photoData = photoData;
        this.eventName = conference.getApp().getEventName();
        this.hashtag = conference.getConfig().getTwitterHashtag();

    }

    @Override
    public String getDataType() {
        return "notAvailable";
    }

    @Override
    public String getDataId() {
        // Converts the photo id to its string form for the share record.
        return photoData.getId() + "";
    }

    @Override
    public String getAppEventId() {
        return photoData.getAppEventID();
    }

    /**
     * Bitly data is ignored, so this shareable keeps no short link.
     */
    @Override
    public void setBitlyData(BitlyData bitlyData) {

    }

    @Override
    public boolean hasFacebookImage() {
        return true;
    }

    @Override
    public File getShareFile() {
        // Looks the photo up in FileCache by its filename; what comes back depends on what
        // FileCache has stored.
        return FileCache.getCachedFile(this.photoData.getFilename());
    }

    @Override
    public boolean hasPhotoRoll() {
        return true;
    }

    @Override
    public String getTweetExtra() {
        // Example: event "Expo" with hashtag "#expo" gives "Check out this photo from Expo #expo "
        // with a trailing space; the Facebook text is identical.
        return "Check out this photo from " + eventName + " " + hashtag + " ";
    }

    @Override
    public String getFacebookExtra() {
        return "Check out this photo from " + eventName + " " + hashtag + " ";
    }

    @Override
    public String getEmailSubject() {
        // The email subject and body are the same text.
        return eventName + " Photo";
    }

    @Override
    public String getEmailBody() {
        return eventName + " Photo";
    }


}
