package com.velnevio.mydefaultpname.news;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.io.File;

import imagecache.FileCache;

/**
 * Share data for one picture of a news item (NewsTraverseActivity): the cached image file and a
 * line naming the event and its hashtag.
 */
public class NewsShareable extends ShareableImpl {

    private final NewsData newsData;
    private final String imageName;
    private final String eventName;
    private final String hashtag;

    public NewsShareable(ConfigInfo configInfo, NewsData newsData, String imageName) {
        this.newsData = newsData;
        this.imageName = imageName;
        this.eventName = configInfo.getEventName();
        this.hashtag = configInfo.getTwitterHashtag();
    }

    @Override
    public String getDataType() {
        return "NewsData";
    }

    @Override
    public String getDataId() {
        return newsData.getId();
    }

    /** Shared text carries no short link. */
    @Override
    public void setBitlyData(BitlyData bitlyData) {
    }

    @Override
    public boolean hasFacebookImage() {
        return true;
    }

    @Override
    public boolean hasPhotoRoll() {
        return true;
    }

    /** The picture as cached when it was shown; it may be missing if it never loaded. */
    @Override
    public File getShareFile() {
        return FileCache.getCachedFile(newsData.getImageUrl() + imageName);
    }

    @Override
    public String getTweetExtra() {
        return newsData.getTitle() + " - " + eventName + " " + hashtag + " ";
    }

    @Override
    public String getFacebookExtra() {
        return getTweetExtra();
    }

    @Override
    public String getLinkedinExtra() {
        return getTweetExtra();
    }

    @Override
    public String getEmailSubject() {
        return eventName + " News";
    }

    @Override
    public String getEmailBody() {
        return newsData.getTitle();
    }
}
