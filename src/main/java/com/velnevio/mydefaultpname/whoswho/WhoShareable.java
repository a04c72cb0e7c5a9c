/*
 * Builds the share content for one who's-who entry from the WhoData and event name held since
 * construction. Only the email subject, the email body and the share file carry content; the tweet
 * and Facebook extras are null and both image flags are false. The body is assembled in one
 * StringBuilder, and the helper append leaves out empty fields so no blank line breaks appear.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import java.io.File;

import imagecache.FileCache;

/**
 * Shares a who's-who entry's contact card, as the app user card does: the event name and the
 * person's name in the subject, the person's details in an HTML body, and the cached photo.
 */
public class WhoShareable extends ShareableImpl {

    private static final long serialVersionUID = 1L;

    private final WhoData who;
    private final String eventName;

    /**
     * The event name is read from the conference config once, here, so every subject built later
     * uses that value.
     */
    public WhoShareable(WhoBookmarkTask entry) {
        super();
        this.who = entry.whoData;
        this.eventName = entry.conference.getConfig().getEventName();
    }

    @Override
    public String getDataId() {
        return who.getWhoID();
    }

    @Override
    public String getDataType() {
        return "notAvailable";
    }

    @Override
    public String getTweetExtra() {
        return null;
    }

    @Override
    public String getEmailSubject() {
        return eventName + ": " + who.getWhoFN() + " " + who.getWhoLN();
    }

    @Override
    public String getEmailBody() {
        StringBuilder b = new StringBuilder(200);
        b.append("<body><center><p><b>");
        b.append(who.getWhoFN());
        b.append(" ");
        b.append(who.getWhoLN());
        b.append("</b><br/>");
        append(b, who.getWhoPO());
        append(b, who.getWhoORG());
        // City and state share one line only when both are present, e.g. "Austin" and "TX" give
        // "Austin, TX<br/>", while "Austin" alone gives "Austin<br/>".
        if (StringUtils.isNotEmpty(who.getWhoCity()) && StringUtils.isNotEmpty(who.getWhoST())) {
            b.append(who.getWhoCity()).append(", ").append(who.getWhoST()).append("<br/>");
        } else {
            append(b, who.getWhoCity());
            append(b, who.getWhoST());
        }
        append(b, who.getWhoCountry());
        b.append("</p>");
        append(b, who.getWhoLI());
        b.append("</body>");
        return b.toString();
    }

    /**
     * Values that StringUtils.isNotEmpty rejects add nothing, so a missing field leaves no empty
     * line.
     */
    private static void append(StringBuilder b, String value) {
        if (StringUtils.isNotEmpty(value)) {
            b.append(value).append("<br/>");
        }
    }

    @Override
    public boolean hasPhotoRoll() {
        return false;
    }

    @Override
    public File getShareFile() {
        // The file is whatever the image cache holds for the entry's photo value.
        return FileCache.getCachedFile(who.getWhoPhoto());
    }

    @Override
    public String getFacebookExtra() {
        return null;
    }

    @Override
    public boolean hasFacebookImage() {
        return false;
    }

    @Override
    public String getAppEventId() {
        return who.getAppEventId();
    }
}
