package listitems;

import android.view.View;

import com.velnevio.mydefaultpname.appusers.AppUserItem;
import com.velnevio.mydefaultpname.conference.Conference;

import app.booth.BoothListItem;

import unnamed.NumberFormatter;

/**
 * Base row model for list screens; every accessor has a neutral default so subclasses override
 * only what their row shows.
 */
public abstract class ListItem {
    public final Conference conference;
    /**
     * Bit set tested with hasFlag; the constructors never change it.
     */
    public final int flags;

    public ListItem(int flags) {
        this.conference = null;
        this.flags = flags;
    }

    public ListItem(int flags, Conference conferenceIn) {
        this.conference = conferenceIn;
        this.flags = flags;
    }

    /**
     * Builds an item of the same kind around a raw result row; adapters call it on a template item
     * for each row.
     */
    public abstract ListItem wrap(Object result);

    public boolean isSelectable() {
        return false;
    }

    public boolean isSessionItem() {
        return false; // the SessionItem rows are kinds of MultiTypeListItem, which answers for them
    }

    public void onBookmarkToggled() { }

    public void onRecycled() { }

    /**
     * True only when every bit of flag is set, so a flag of 0 always matches.
     */
    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public boolean isHeader() {
        return false;
    }

    /**
     * Titles default to null while the text getters default to an empty string; callers have to
     * handle both.
     */
    public String getPrimaryTitle() {
        return null;
    }

    public String getSecondaryTitle() {
        return null;
    }

    public String getDetailText() {
        return "";
    }

    public String getHeaderText() {
        return "";
    }

    public String getFooterText() {
        return "";
    }

    public int getIconVisibilityFlag() {
        return View.GONE;
    }

    /**
     * Formats the resource id with an empty string as the second argument.
     */
    public String getLocalizedText(int resId) {
        return NumberFormatter.format(resId, "");
    }

    public CharSequence getSpannableTitle() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getTimestampText() {
        return "";
    }

    public String getStatusText() {
        return "";
    }

    public String getSubtitle() {
        return "";
    }

    public String getAuthorText() {
        return "";
    }

    /**
     * Same test as isSessionDataItemType; both check for a PlayerItem.
     */
    public boolean isSessionDataItem() {
        return false; // the PlayerItem rows are kinds of MultiTypeListItem, which answers for them
    }

    public boolean hasFooter() {
        return false;
    }

    public boolean hasDetail() {
        return false;
    }

    public boolean isPresenterItem() {
        return this instanceof AppUserItem;
    }

    public boolean hasExtraContent() {
        return false;
    }

    public boolean isSessionDataItemType() {
        return false; // the PlayerItem rows are kinds of MultiTypeListItem, which answers for them
    }

    public boolean isSpeakerItem() {
        return this instanceof BoothListItem;
    }

    public boolean isAttendeeType() {
        return false; // the AppInfoItem rows are kinds of MultiTypeListItem, which answers for them
    }

    public boolean isPosterType() {
        return false; // the PhotoItem rows are kinds of MultiTypeListItem, which answers for them
    }

    /**
     * Same test as isPosterType.
     */
    public boolean isPosterItem() {
        return false; // the PhotoItem rows are kinds of MultiTypeListItem, which answers for them
    }

    public boolean isAttendeeItem() {
        return false; // the AppInfoItem rows are kinds of MultiTypeListItem, which answers for them
    }
}
