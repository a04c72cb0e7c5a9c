/*
 * Holds the mutable data one detail screen works with: the hosting activity, fixed at
 * construction, plus public fields for the shown items, sharing data, menu, account and display
 * text. Every field other than the activity starts as null, false or 0, and callers assign the
 * fields directly. Readers must therefore check a field for null before using it.
 */
package app.clicks;

import android.app.Activity;

import app.shared.ActionHolder;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PosterPresenterData;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import bookmark.BookmarkItem;
import secondarymenu.MenuReadiness;
import secondarymenu.Refreshable;
import secondarymenu.TextCallback;
import app.badges.BadgeInfo;

public final class DetailScreenState {
    public final Activity activity;
    public Refreshable bookmark = null;
    public Presentation presentation = null;
    public ScheduleData schedule = null;

    /**
     * Without an initializer, favorite starts as false until a caller sets it.
     */
    public boolean favorite;

    public Presenter presenter;
    public PosterPresenterData posterPresenter;

    public SecondaryMenuJson menu = null;
    public MenuReadiness filterState = null;
    public BookmarkItem sponsor = null;
    public Conference conference = null;
    public BoothData booth = null;
    public PosterData poster = null;
    public BadgeInfo contact;

    public String shareUrl = null;
    public String shareTitle = null;

    public TextCallback tracker = null;
    /** The event the screen shows (the tasks screen sets it). */
    public com.velnevio.mydefaultpname.apps.AppInfo currentEvent = null;
    public AccountDetails account = null;

    public String webLabel = null;

    public SecondaryMenuButton webButton = null;

    public String name;
    public String subtitle;
    public String label;
    /**
     * The shown code gives mode no range, and it starts at 0.
     */
    public int mode;

    public ShareableImpl shareable;

    public ActionHolder sharer;

    /**
     * The activity is the only constructor argument and the only final field, so it cannot be
     * replaced after construction.
     */
    public DetailScreenState(Activity activity) {
        this.activity = activity;
    }
}
