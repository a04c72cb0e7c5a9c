/*
 * Draws a secondary menu into a LinearLayout: populate clears the layout, colours or images the
 * top bar, chooses which buttons to show and calls addButton for each in turn. addButton works out
 * a badge count for a few actions from the local database or preferences. It writes that count and
 * the button into the one shared DetailScreenState, maps the action number to a view class and
 * constructor number, and appends the view that class creates. All inputs arrive through public
 * fields set by SecondaryMenuBuilder.build, so they must be in place before start, show or
 * populate runs.
 */
package secondarymenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.TableSyncBase;

import androidx.work.PreferenceStore;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.clicks.DetailScreenState;
import app.clicks.ExhibitorMenuItem;
import app.clicks.ItemHolder;
import app.clicks.MenuItemButton;
import app.clicks.WifiMenuItem;
import app.clicks.SpeakerMenuItem;
import app.clicks.StatsMenuItem;

import app.database.EntityDatabaseHelper;

import app.images.ImageLoaderHelper;

import app.util.HashAndStringUtils;

import app.util4.ColorUtils;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import imaging.DisplayOptions;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class SecondaryMenuController {

    public Activity activity;
    public Conference conference;
    public SecondaryMenuJson menuJson;
    public JanusJson janusJson;
    /**
     * When true, actions listed in MenuConstants.ids skip the unviewed-count query and get a null
     * badge.
     */
    public boolean legacyIds = false;

    /**
     * One state object reused for every button: addButton overwrites its badge, mode, favorite and
     * button fields before each createView, and populate sets the menu, image base path and mode.
     */
    public DetailScreenState state;
    /**
     * Each entry is cast to String and parsed with Integer.parseInt, so a non-numeric entry throws
     * NumberFormatException; the list must not be null, since populate calls size on it.
     */
    public List selectedIds;

    public ImageLoaderHelper style;
    /**
     * Used only for loading the bar image in populate.
     */
    public DisplayOptions imageOptions;

    public LinearLayout menuLayout;
    public boolean showBarImage = false;
    public ImageView barImage;

    public RelativeLayout barLayout;


    public int index;
    /** Text colour of the button labels, -1 for the layout's own colour (set by SecondaryMenuBuilder). */
    public int textColor = -1;
    /**
     * Chooses getDevHsMenuBtns over getHsMenuBtns when the menu has a dev list and no ids are
     * selected.
     */
    public boolean devMode;
    /**
     * Written into state.mode by populate and again by every addButton call.
     */
    public int position;

    /**
     * Adds the view for one menu button, first setting the badge text of buttons that show a count.
     *
     * @param dmb
     */
    public void addButton(final SecondaryMenuButton dmb) {

        // Every branch of the switch below, default included, assigns a view here before addView.
        View menuButton = null;

        // The badge branches call conference.getEventId, so conference, state and activity must be
        // set before any button is added.
        final Conference conference = this.conference;
        final DetailScreenState dss = state;
        final Activity activity = this.activity;

        // Unviewed badge: for actions 19, 42 and 29, unless legacyIds is set, the badge is the
        // number of unviewed entries for this event, turned into text by concatenation; 4 unviewed
        // gives "4".
        if (!legacyIds && MenuConstants.ids.contains(dmb.getAction())) {
            // A new helper is built on each call, with a different constructor number in each
            // badge branch.
            final EntityDatabaseHelper entityDatabaseHelper = new EntityDatabaseHelper(activity, 19);
            dss.shareUrl = "" + entityDatabaseHelper.countUnviewed(conference.getEventId());
        } else if (dmb.getAction() == Integer.parseInt("61")) {
            final StringBuilder builder = new StringBuilder();
            final TableSyncBase newsLoader = new EntityDatabaseHelper(activity, 28);
            final PresentationSearchCriteria criteria = new PresentationSearchCriteria();
            criteria.putParam("appEventID", conference.getEventId());
            // The pattern and Locale.US are handed to isNew; the fixed locale keeps the AM/PM
            // marker in English whatever the device language.
            final SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
            // The query returns the rows matching appEventID; each is cast to NewsData, so the
            // list must hold only that type.
            final List news = newsLoader.query(criteria);
            int newCount = 0;
            for (int i = 0; i < news.size(); i++) {
                if (((NewsData) news.get(i)).isNew(format)) {
                    newCount++;
                }
            }
            // The badge text comes from appendIntAndString with the fresh builder and the counted
            // number.
            dss.shareUrl = HashAndStringUtils.appendIntAndString(builder, newCount, "");
        } else if (dmb.getAction() == Integer.parseInt("107")) {

            // Action 107 badge: the stored activityFeedCache value for this event is read as a
            // long and raised to at least 0. Long.parseLong throws NumberFormatException when the
            // stored text is null or not a whole number.
            final long then = Math.max(0L, Long.parseLong(PreferenceStore.getEventValue("activityFeedCache", conference.getEventId())));

            // Same event filter as the news count, on another helper.
            final TableSyncBase db = new EntityDatabaseHelper(activity, 10);
            final PresentationSearchCriteria criteria = new PresentationSearchCriteria();
            criteria.putParam("appEventID", conference.getEventId());
            final long now = db.query(criteria).size();
            // The badge is the growth in rows since the stored count, clamped to 0..99. Stored 40
            // and 57 rows give "17"; stored 10 and 250 rows give 240, shown as "99"; stored 60 and
            // 50 rows give -10, shown as "0".
            dss.shareUrl = "" + Math.max(0, Math.min(99, (int) (now - then)));

        } else {
            // Clears the badge so a count written for an earlier button is not carried into this
            // one, since dss is shared.
            dss.shareUrl = null;
        }

        // Per-button fields are written into the shared state just before the view is created from
        // it.
        dss.mode = position;
        // The favorite flag carries the button's external-link setting.
        dss.favorite = dmb.isExternalLink();

        // The switch compares the action as a decimal string, so action 7 matches case "7".
        final String action = "" + dmb.getAction();
        dss.webButton = dmb;

        // Each case picks a view class and a constructor number and builds the view from dss.
        // Several actions share one pair: 65, 67 and 68 all give ItemHolder(9), and 10 and 111 to
        // 115 all give ItemHolder(11).
        switch (action) {
            case "sponsors":
                menuButton = (new SpeakerMenuItem(26)).createView(dss);
                break;
            case "photos":
                menuButton = (new SpeakerMenuItem(3)).createView(dss);
                break;
            case "twitter":
            case "11":
            case "32":
                menuButton = (new ItemHolder(4)).createView(dss);
                break;
            case "social":
                menuButton = (new SpeakerMenuItem(23)).createView(dss);
                break;
            case "messages":
            // Actions 19 and 42 share MenuItemButton(21); both are in MenuConstants.ids, so this
            // view receives the unviewed count as its badge.
            case "19":
            case "42":
                menuButton = (new MenuItemButton(21)).createView(dss);
                break;
            case "datasynch":
                menuButton = (new SpeakerMenuItem(13)).createView(dss);
                break;
            case "1":
                menuButton = (new ExhibitorMenuItem(10)).createView(dss);
                break;
            case "2":
                menuButton = (new MenuItemButton(1)).createView(dss);
                break;
            case "3":
                menuButton = (new MenuItemButton(4)).createView(dss);
                break;
            case "4":
                menuButton = (new MenuItemButton(17)).createView(dss);
                break;
            case "6":
                menuButton = (new SpeakerMenuItem(20)).createView(dss);
                break;
            case "7":
                menuButton = (new SpeakerMenuItem(24)).createView(dss);
                break;
            case "8":
                menuButton = (new SpeakerMenuItem(29)).createView(dss);
                break;
            case "9":
                menuButton = (new ItemHolder(7)).createView(dss);
                break;
            case "10":
            case "111":
            case "112":
            case "113":
            case "114":
            case "115":
                menuButton = (new ItemHolder(11)).createView(dss);
                break;
            case "12":
                menuButton = (new SpeakerMenuItem(26)).createView(dss);
                break;
            case "13":
                menuButton = (new SpeakerMenuItem(23)).createView(dss);
                break;
            case "14":
                menuButton = (new SpeakerMenuItem(22)).createView(dss);
                break;
            case "15":
                menuButton = (new SpeakerMenuItem(19)).createView(dss);
                break;
            case "16":
                menuButton = (new SpeakerMenuItem(16)).createView(dss);
                break;
            case "17":
                menuButton = (new SpeakerMenuItem(12)).createView(dss);
                break;
            case "18":
                menuButton = (new SpeakerMenuItem(3)).createView(dss);
                break;
            case "20":
                menuButton = (new MenuItemButton(18)).createView(dss);
                break;
            case "21":
                menuButton = (new MenuItemButton(3)).createView(dss);
                break;
            case "22":
                menuButton = (new ExhibitorMenuItem(18)).createView(dss);
                break;
            case "24":
                menuButton = (new SpeakerMenuItem(9)).createView(dss);
                break;
            case "25":
                menuButton = (new SpeakerMenuItem(4)).createView(dss);
                break;
            case "26":
                menuButton = (new SpeakerMenuItem(13)).createView(dss);
                break;
            case "28":
                menuButton = (new ExhibitorMenuItem(29)).createView(dss);
                break;
            // Also in MenuConstants.ids, so its badge is the unviewed count unless legacyIds is
            // set.
            case "29":
                menuButton = (new ExhibitorMenuItem(2)).createView(dss);
                break;
            case "30":
                menuButton = (new ExhibitorMenuItem(0)).createView(dss);
                break;
            case "31":
                menuButton = (new ExhibitorMenuItem(25)).createView(dss);
                break;
            case "33":
                menuButton = (new SpeakerMenuItem(15)).createView(dss);
                break;
            case "35":
                menuButton = (new SpeakerMenuItem(0)).createView(dss);
                break;
            case "36":
                menuButton = (new ExhibitorMenuItem(17)).createView(dss);
                break;
            case "37":
                menuButton = (new ExhibitorMenuItem(28)).createView(dss);
                break;
            case "39":
                menuButton = (new ExhibitorMenuItem(1)).createView(dss);
                break;
            case "40":
                menuButton = (new MenuItemButton(15)).createView(dss);
                break;
            case "43":
                menuButton = (new ItemHolder(10)).createView(dss);
                break;
            case "44":
                menuButton = (new ExhibitorMenuItem(26)).createView(dss);
                break;
            case "45":
                menuButton = (new ExhibitorMenuItem(4)).createView(dss);
                break;
            case "46":
                menuButton = (new SpeakerMenuItem(11)).createView(dss);
                break;
            case "47":
                menuButton = (new ExhibitorMenuItem(8)).createView(dss);
                break;
            case "48":
                menuButton = (new ItemHolder(8)).createView(dss);
                break;
            case "51":
                menuButton = (new MenuItemButton(24)).createView(dss);
                break;
            case "52":
                menuButton = (new SpeakerMenuItem(28)).createView(dss);
                break;
            case "53":
                menuButton = (new MenuItemButton(19)).createView(dss);
                break;
            case "54":
                menuButton = (new ItemHolder(6)).createView(dss);
                break;
            case "55":
                menuButton = (new ExhibitorMenuItem(27)).createView(dss);
                break;
            case "56":
                menuButton = (new ExhibitorMenuItem(21)).createView(dss);
                break;
            case "57":
                menuButton = (new SpeakerMenuItem(17)).createView(dss);
                break;
            case "58":
                menuButton = (new ExhibitorMenuItem(20)).createView(dss);
                break;
            case "59":
                menuButton = (new SpeakerMenuItem(8)).createView(dss);
                break;
            case "60":
                menuButton = (new ExhibitorMenuItem(24)).createView(dss);
                break;
            // Receives the news count computed above as its badge.
            case "61":
                menuButton = (new MenuItemButton(26)).createView(dss);
                break;
            case "62":
                menuButton = (new ExhibitorMenuItem(11)).createView(dss);
                break;
            case "63":
                menuButton = (new MenuItemButton(28)).createView(dss);
                break;
            case "64":
                menuButton = (new SpeakerMenuItem(21)).createView(dss);
                break;
            case "65":
                menuButton = (new ItemHolder(9)).createView(dss);
                break;
            case "66":
                menuButton = (new SpeakerMenuItem(27)).createView(dss);
                break;
            case "67":
                menuButton = (new ItemHolder(9)).createView(dss);
                break;
            case "68":
                menuButton = (new ItemHolder(9)).createView(dss);
                break;
            case "69":
                menuButton = (new ExhibitorMenuItem(23)).createView(dss);
                break;
            case "70":
                menuButton = (new ExhibitorMenuItem(19)).createView(dss);
                break;
            case "71":
                menuButton = (new ExhibitorMenuItem(22)).createView(dss);
                break;
            case "72":
                menuButton = (new ExhibitorMenuItem(12)).createView(dss);
                break;
            case "73":
                menuButton = (new ItemHolder(5)).createView(dss);
                break;
            case "74":
                menuButton = (new MenuItemButton(14)).createView(dss);
                break;
            case "75":
                menuButton = (new ExhibitorMenuItem(3)).createView(dss);
                break;
            case "76":
                menuButton = (new MenuItemButton(25)).createView(dss);
                break;
            case "77":
                menuButton = (new ExhibitorMenuItem(14)).createView(dss);
                break;
            case "78":
                menuButton = (new SpeakerMenuItem(6)).createView(dss);
                break;
            case "79":
                menuButton = (new SpeakerMenuItem(5)).createView(dss);
                break;
            case "80":
                menuButton = (new ExhibitorMenuItem(7)).createView(dss);
                break;
            case "81":
                menuButton = (new MenuItemButton(6)).createView(dss);
                break;
            case "82":
                menuButton = (new SpeakerMenuItem(7)).createView(dss);
                break;
            case "83":
                menuButton = (new ExhibitorMenuItem(16)).createView(dss);
                break;
            case "84":
                menuButton = (new MenuItemButton(29)).createView(dss);
                break;
            case "85":
                menuButton = (new MenuItemButton(22)).createView(dss);
                break;
            case "86":
                menuButton = (new MenuItemButton(23)).createView(dss);
                break;
            case "87":
                menuButton = (new SpeakerMenuItem(10)).createView(dss);
                break;
            case "88":
                menuButton = (new ExhibitorMenuItem(13)).createView(dss);
                break;
            case "89":
                menuButton = (new SpeakerMenuItem(1)).createView(dss);
                break;
            case "90":
                menuButton = (new ItemHolder(1)).createView(dss);
                break;
            case "91":
                menuButton = (new SpeakerMenuItem(2)).createView(dss);
                break;
            case "92":
                menuButton = (new ItemHolder(3)).createView(dss);
                break;
            case "93":
                menuButton = (new MenuItemButton(0)).createView(dss);
                break;
            case "97":
                menuButton = (new MenuItemButton(20)).createView(dss);
                break;
            case "98":
                menuButton = (new MenuItemButton(2)).createView(dss);
                break;
            case "99":
                menuButton = (new SpeakerMenuItem(25)).createView(dss);
                break;
            case "100":
            case "101":
            case "103":
            case "104":
            case "105":
            // These six stats actions share StatsMenuItem(0) and pass their own action string
            // through url; 102 below differs only in the constructor number 1.
            case "127": {
                final StatsMenuItem statsMenuItem = new StatsMenuItem(0);
                statsMenuItem.url = action;
                menuButton = statsMenuItem.createView(dss);
                break;
            } case "102": {
                final StatsMenuItem statsMenuItem = new StatsMenuItem(1);
                statsMenuItem.url = action;
                menuButton = statsMenuItem.createView(dss);
                break;
            }
            case "106":
                menuButton = (new ExhibitorMenuItem(5)).createView(dss);
                break;
            // Receives the clamped activity count computed above as its badge.
            case "107":
                menuButton = (new ExhibitorMenuItem(6)).createView(dss);
                break;
            case "108":
                menuButton = (new ExhibitorMenuItem(15)).createView(dss);
                break;
            case "109":
                menuButton = (new SpeakerMenuItem(18)).createView(dss);
                break;
            case "110":
                menuButton = (new MenuItemButton(5)).createView(dss);
                break;
            case "116":
                menuButton = (new MenuItemButton(16)).createView(dss);
                break;
            case "117":
                menuButton = (new ItemHolder(0)).createView(dss);
                break;
            case "118":
                menuButton = (new MenuItemButton(12)).createView(dss);
                break;
            case "119":
                menuButton = (new SpeakerMenuItem(14)).createView(dss);
                break;
            case "120":
                menuButton = (new MenuItemButton(8)).createView(dss);
                break;
            case "121":
                // Uses the no-argument constructor and sets no url, unlike the other stats cases.
                menuButton = (new StatsMenuItem()).createView(dss);
                break;
            case "122":
                menuButton = (new MenuItemButton(7)).createView(dss);
                break;
            case "123":
                menuButton = (new MenuItemButton(9)).createView(dss);
                break;
            case "124":
                menuButton = (new MenuItemButton(11)).createView(dss);
                break;
            case "125":
                menuButton = (new MenuItemButton(13)).createView(dss);
                break;
            case "126":
                menuButton = (new MenuItemButton(10)).createView(dss);
                break;
            case "1000":
                menuButton = (new ExhibitorMenuItem(9)).createView(dss);
                break;
            case "1001":
                menuButton = (new WifiMenuItem()).createView(dss);
                break;
            case "1002":
                menuButton = (new ItemHolder(2)).createView(dss);
                break;
            case "maps":
                menuButton = (new MenuItemButton(18)).createView(dss);
                break;
            case "news":
                menuButton = (new MenuItemButton(26)).createView(dss);
                break;
            case "scan":
                menuButton = (new SpeakerMenuItem(16)).createView(dss);
                break;
            case "ataglance":
                menuButton = (new ExhibitorMenuItem(29)).createView(dss);
                break;
            case "tasks":
                menuButton = (new SpeakerMenuItem(17)).createView(dss);
                break;
            case "snapshot":
                menuButton = (new SpeakerMenuItem(22)).createView(dss);
                break;
            case "facebook":
                menuButton = (new ExhibitorMenuItem(25)).createView(dss);
                break;
            case "download":
                menuButton = (new ExhibitorMenuItem(16)).createView(dss);
                break;
            case "settings":
                menuButton = (new SpeakerMenuItem(19)).createView(dss);
                break;
            // An unlisted action is recorded as a reported exception and still gets a view from
            // MenuItemButton(27), so the layout gains a button for it.
            default:
                ErrorLoggerKt.recordException(new ReportingException("Secondary Menu does not exist, using home instead: " + action));
                menuButton = (new MenuItemButton(27)).createView(dss);
                break;
        }
        // Appends at the end, so buttons appear in the order populate calls addButton.
        menuLayout.addView(menuButton);
    }


    /** The names callers end SecondaryMenuBuilder().build() with: both draw the menu (populate). */
    public void start() {
        populate();
    }

    /**
     * Can be called again: populate removes the old buttons first, so the menu is rebuilt instead
     * of duplicated.
     */
    public void show() {
        populate();
    }

    /**
     * Fills the menu layout. If selectedIds is not empty, only those buttons are shown,
     * with a default button for ids that match no button.
     */
    public void populate() {
        final List selected = this.selectedIds;
        final SecondaryMenuJson secondaryMenuData = this.menuJson;
        // With a null menu nothing happens, not even clearing the buttons already shown.
        if (secondaryMenuData != null) {
            // Clears earlier buttons so repeated calls rebuild instead of appending.
            menuLayout.removeAllViews();

            final Conference conference = this.conference;
            final RelativeLayout topBar = this.barLayout;

            // With showBarImage, a named bar image is loaded into barImage from the fixed upload
            // path plus its name; otherwise the menu's RGBA colour fills the bar. With neither
            // set, the bar keeps its current look.
            if (showBarImage) {
                if (StringUtils.isNotEmpty(secondaryMenuData.getBarImage())) {
                    style.displayImageWithOptions(barImage,
                            "https://www.conference-host.example/uploads/imageLibrary/menuimagesfilled/" + secondaryMenuData.getBarImage(),
                            imageOptions);
                } else if (StringUtils.isNotEmpty(secondaryMenuData.getBarColorRGBA())) {
                    topBar.setBackground(new ColorDrawable(ColorUtils.parseColor(secondaryMenuData.getBarColorRGBA())));
                }
            } else {
                // Without showBarImage the bar colour comes from the first source present: the
                // conference config's nav colour, then janusJson, then the menu's RGBA. A
                // conference without a config falls through to janusJson. Color.parseColor throws
                // IllegalArgumentException for a colour string it does not recognise.
                if (conference != null && conference.getConfig() != null) {
                    topBar.setBackgroundColor(Color.parseColor(conference.getConfig().getNavBgColor()));
                } else if (janusJson != null) {
                    topBar.setBackgroundColor(janusJson.getNavigationBackgroundColor());
                } else if (StringUtils.isNotEmpty(secondaryMenuData.getBarColorRGBA())) {
                    topBar.setBackground(new ColorDrawable(ColorUtils.parseColor(secondaryMenuData.getBarColorRGBA())));
                }
            }

            final DetailScreenState dss = state;

            // Update where the menu images are coming from
            dss.webLabel = "https://www.conference-host.example/uploads/imageLibrary/menuimagesfilled";
            // The state now holds the whole menu and the image base path for every button view
            // created below.
            dss.menu = secondaryMenuData;
            dss.mode = position;

            final List<SecondaryMenuButton> visibleButtons;

            // Without a main button list nothing is added, so the layout stays empty after the
            // clear above, even if a dev list exists.
            if (secondaryMenuData.getHsMenuBtns() != null) {

                // devMode uses the dev list only when one is present, else falls back to the main
                // list.
                if (devMode && secondaryMenuData.getDevHsMenuBtns() != null) {
                    visibleButtons = secondaryMenuData.getDevHsMenuBtns();
                } else {
                    visibleButtons = secondaryMenuData.getHsMenuBtns();
                }

                // A non-empty selection overrides visibleButtons: matching always runs against the
                // main getHsMenuBtns list, even in devMode.
                if (selected.size() > 0) {
                    final List<SecondaryMenuButton> buttons = menuJson.getHsMenuBtns();

                    // Shown for selected ids without a matching button: the first button with action 3, else the first button.
                    SecondaryMenuButton defaultButton;

                    // Default choice: the first non-null button with action 3, else the first
                    // entry; an empty list gives a new blank SecondaryMenuButton.
                    if (!buttons.isEmpty()) {
                        defaultButton = null;
                        for (final SecondaryMenuButton buttonEntry : menuJson.getHsMenuBtns()) {
                            if (buttonEntry != null && buttonEntry.getAction() == 3) {
                                defaultButton = buttonEntry;
                                break;
                            }
                        }

                        if (defaultButton == null) {
                            defaultButton = buttons.get(0);
                        }

                    } else {
                        defaultButton = new SecondaryMenuButton();
                    }

                    // For each selected id in order, every button whose action equals it is added,
                    // so two buttons with the same action both appear.
                    for (int i = 0; i < selected.size(); i++) {
                        final String menuId = (String) selected.get(i);
                        final int buttonId = Integer.parseInt(menuId);
                        boolean isButtonDisplayed = false;
                        for (final SecondaryMenuButton buttonEntry : menuJson.getHsMenuBtns()) {
                            if (buttonEntry != null && buttonEntry.getAction() == buttonId) {
                                addButton(buttonEntry);
                                isButtonDisplayed = true;
                            }
                        }
                        // When no button matched, the default is added unless its own action is
                        // among the selected ids. With buttons for actions 1 and 3 and selection
                        // "3","500": "3" adds the action-3 button, and "500" matches nothing, but
                        // the default (action 3) is selected, so nothing more is added. With
                        // selection "500","501" the default is added once for each.
                        if (isButtonDisplayed || selected.contains(defaultButton.getAction() + "")) {
                            continue;
                        }
                        addButton(defaultButton);
                    }


                } else {
                    SecondaryMenuButton dmb;

                    // No selection: every non-null visible button is added in list order.
                    for (int i = 0; i < visibleButtons.size(); ++i) {
                        dmb = visibleButtons.get(i);

                        if (dmb == null) {
                            continue;
                        }

                        addButton(dmb);
                    }
                }

            }
        }
    }

}
