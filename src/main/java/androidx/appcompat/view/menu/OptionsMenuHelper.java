package androidx.appcompat.view.menu;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.chat.ChatListActivity;
import com.velnevio.mydefaultpname.conference.Conference;

import app.chat2.ChatAppointmentSync;
import app.navigation.ActivityLauncher;

/**
 * The options-menu helper of an EventBaseActivity: which menu resource the screen's toolbar shows
 * (menuResId), whether it shows one (hasOptionsMenu), the screen title (read by titleOrEmpty),
 * and the handling of the items the menus share (home, search, settings, scanner, chat, alerts) in
 * handleItemSelected. conference is the conference the screen shows; the activity resets it on
 * each resume.
 */
public abstract class OptionsMenuHelper {

    public Conference conference;

    /** Title shown in the toolbar. */
    public String title;

    public OptionsMenuHelper(Conference conference) {
        this.conference = conference;
    }

    /** Menu resource inflated into the toolbar. */
    public abstract int menuResId();

    /** Whether the screen shows an options menu. */
    public boolean hasOptionsMenu() {
        return false;
    }

    /** Toolbar title; an empty text when none was set. */
    public String titleOrEmpty() {
        return title != null ? title : "";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Adjusts the inflated menu to the conference: the chat item only shows when chat is on for
     * the event.
     */
    public void prepareMenu(Menu menu) {
        MenuItem chat = menu.findItem(R.id.chat);
        if (chat != null && conference != null) {
            chat.setVisible(ChatAppointmentSync.INSTANCE.isChatEnabled(conference));
        }
    }

    /**
     * Handles a tap on one of the shared items.
     *
     * @return true when the item was handled here; false leaves it to the screen
     */
    public boolean handleItemSelected(EventBaseActivity activity, MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            activity.onBackPressed();
            return true;
        }
        if (id == R.id.home) {
            ActivityLauncher.openHome(activity);
            return true;
        }
        if (id == R.id.universal_search) {
            activity.startActivity(new Intent(activity, UniversalSearchActivity.class));
            return true;
        }
        if (id == R.id.settings) {
            ActivityLauncher.openSettings(activity, 0);
            return true;
        }
        if (id == R.id.qr) {
            ActivityLauncher.openSimpleScanner(activity);
            return true;
        }
        if (id == R.id.notification) {
            ActivityLauncher.openMessageSearch(activity);
            return true;
        }
        if (id == R.id.chat) {
            if (conference != null && ChatAppointmentSync.INSTANCE.isChatEnabled(conference)) {
                activity.startActivity(new Intent(activity, ChatListActivity.class));
            }
            return true;
        }
        return false;
    }
}
