/*
 * Converts between the JanusJson configuration model and its stored form: one flattened
 * JanusJsonTable row in the source store plus per-language JanusLabel rows. storeJson flattens a
 * model with toTable, writes the labels and saves any home-screen grid, then posts
 * GridUpdatedEvent. loadJson rebuilds a model from the stored row and labels. buildQuery reads
 * look-ahead and look-back days through loadJson and builds the event search criteria. toSeconds
 * turns stored timer text back into numbers.
 */
package com.velnevio.mydefaultpname.janus;

import android.util.Log;

import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import app.home.listeners.GridUpdatedEvent;
import app.homescreen.HomeScreenGridSaver;

import java.util.concurrent.TimeUnit;

public final class JanusRepository {

    /**
     * Holds the single flattened configuration row.
     */
    public final JanusContext sourceStore;
    /**
     * Holds one label row per language code.
     */
    public final JanusLabelStore labelStore;

    public JanusRepository(JanusContext store, JanusLabelStore labelStore) {
        this.sourceStore = store;
        this.labelStore = labelStore;
    }

    /**
     * Copies a value only when both its section and the value are non-null, so absent fields keep
     * the table's defaults. Timers are stored as decimal text (updateTimer 3600 becomes "3600")
     * and only alongside their endpoint, so a timer without an endpoint is dropped. The secondary
     * menu is the one value not gated on a section.
     */
    public static JanusJsonTable toTable(JanusJson json) {

        JanusJsonTable source = new JanusJsonTable();

        if(json.getUrls() != null) {
            if(json.getEventEndpoint() != null) {
                source.setEventEndpoint(json.getEventEndpoint());
                source.setUpdateTimer(String.valueOf(json.getUpdateTimer()));
            }
        }

        if(json.getAppearance() != null) {
            if(json.getBackgroundHexColor() != null) {
                source.setBackgroundHexColor(json.getBackgroundHexColor());
            }
        }

        if(json.getAppearance() != null) {
            if(json.getNavigationBackgroundHexColor() != null) {
                source.setNavigationBackgroundHexColor(json.getNavigationBackgroundHexColor());
            }
        }

        if(json.getAppearance() != null) {
            if(json.getNavigationForegroundHexColor() != null) {
                source.setNavigationForegroundHexColor(json.getNavigationForegroundHexColor());
            }
        }

        if(json.getAppearance() != null) {
            if(json.getButtonHexColorRaw() != null) {
                source.setButtonHexColor(json.getButtonHexColorRaw());
            }
        }

        if(json.getAppearance() != null) {
            if(json.getButtonTextHexColor() != null) {
                source.setButtonTextHexColor(json.getButtonTextHexColor());
            }
        }

        if(json.getAppearance() != null) {
            if(json.getButtonIconHexColor() != null) {
                source.setButtonIconHexColor(json.getButtonIconHexColor());
            }
        }

        if(json.getSecondaryMenuJson() != null) {
                source.setSecondaryMenuJson(json.getSecondaryMenuJson());
        }

        if(json.getAppearance() != null) {
            if(json.getMenuBgHexColor() != null) {
                source.setMenuBgHexColor(json.getMenuBgHexColor());
            }
        }

        if(json.getAppearance() != null) {
            if(json.getMenuFgHexColor() != null) {
                source.setMenuFgHexColor(json.getMenuFgHexColor());
            }
        }

        if(json.getGeneral() != null) {
            if(json.getDaysLookAheadRaw() != null) {
                source.setDaysLookAhead(json.getDaysLookAheadRaw());
            }
        }

        if(json.getGeneral() != null) {
            if(json.getDaysLookBackRaw() != null) {
                source.setDaysLookBack(json.getDaysLookBackRaw());
            }
        }

        if(json.getUserAccount() != null) {
            if(json.getExternalLoginEndPoint() != null) {
                source.setExternalLogin(json.getExternalLoginEndPoint());
                source.setExternalLoginTimer(String.valueOf(json.getExternalLoginTimer()));
            }
        }



        return source;
    }

    public JanusJson loadJson() {

        //Initialize Query Object and Janus(App) Object
        PresentationSearchCriteria modelQuery = new PresentationSearchCriteria();
        // Empty criteria; the result is cast to the single configuration row, or null when none is
        // stored.
        JanusJsonTable source = (JanusJsonTable)sourceStore.q(modelQuery);
        JanusJson model = new JanusJson();



        // With no stored row the model gets no general, urls, account or appearance sections, only
        // labels.
        if(source != null) {

            General general = new General();

            if(source.getDaysLookAhead() != null) {
                general.setDaysLookAhead(source.getDaysLookAhead());
            }


            if(source.getDaysLookBack() != null) {
                general.setDaysLookBack(source.getDaysLookBack());
            }

            model.setGeneral(general);

            //Init New Urls Object and Set it on Janus
            Urls urls = new Urls();
            if(source.getEventEndpoint() != null) {
                urls.setEventEndpoint(source.getEventEndpoint());
            }
            // Unlike the other fields, timers are set unconditionally, so a row without them
            // yields 0.
            urls.setUpdateTimer(toSeconds(source.getUpdateTimer()));
            model.setUrls(urls);

            UserAccount userAccount = new UserAccount();
            if (source.getExternalLogin() != null) {
                userAccount.setExternalLoginEndpoint(source.getExternalLogin());
            }

            userAccount.setExternalLoginTimer(toSeconds(source.getExternalLoginTimer()));
            model.setUserAccount(userAccount);

            Appearance appearance = new Appearance();

            if(source.getBackgroundHexColor() != null) {
                appearance.setBackgroundHexColor(source.getBackgroundHexColor());
            }

            if(source.getNavigationBackgroundHexColor() != null) {
                appearance.setNavigationBackgroundHexColor(source.getNavigationBackgroundHexColor());
            }


            if(source.getNavigationForegroundHexColor() != null) {
                appearance.setNavigationForegroundHexColor(source.getNavigationForegroundHexColor());
            }

            if(source.getButtonHexColor() != null) {
                appearance.setButtonHexColor(source.getButtonHexColor());
            }

            if(source.getButtonTextHexColor() != null) {
                appearance.setButtonTextHexColor(source.getButtonTextHexColor());
            }

            if(source.getButtonIconHexColor() != null) {
                appearance.setButtonIconHexColor(source.getButtonIconHexColor());
            }

            if(source.getMenuBgHexColor() != null) {
                appearance.setMenuBgHexColor(source.getMenuBgHexColor());
            }

            if(source.getMenuFgHexColor() != null) {
                appearance.setMenuFgHexColor(source.getMenuFgHexColor());
            }

            model.setAppearance(appearance);

            if(source.getSecondaryMenuJson() != null) {
                // An empty menu string is skipped like a null one. Otherwise Gson parses it into
                // SecondaryMenuJson, and convertJsonMenu then runs on the model.
                if (source.getSecondaryMenuJson().isEmpty() == false) {

                    JanusMenus menu = new JanusMenus(
                            (SecondaryMenuJson) new com.google.gson.Gson().fromJson(source.getSecondaryMenuJson(), SecondaryMenuJson.class)
                    );

                    model.setMenus(menu);
                    model.convertJsonMenu();
                }
            }

        }

        // Labels are loaded with the same empty criteria, even when no source row exists.
        model.setLabels(labelStore.query(modelQuery));

        return model;
    }

    public PresentationSearchCriteria buildQuery(CharSequence filterText) {

        // Each loadJson call re-reads both stores, so building one query reads them twice.
        int lookahead = loadJson().getDaysLookAhead();
        int lookback = loadJson().getDaysLookBack();

        PresentationSearchCriteria query = new PresentationSearchCriteria();

        query.putParam("isSandbox", "0");

        // Current time in whole seconds as text; 12,345,678 ms gives "12345". The sunrise and
        // sunset bounds below share this value.
        String currentTime = System.currentTimeMillis() / 1000l + "";

        System.currentTimeMillis();
        long lookbackMs = TimeUnit.DAYS.toMillis(lookback);


        query.putParam("containerFlag", "0");
        ((java.util.Map) query.scheduleCode3).put("sunrise", currentTime);
        ((java.util.Map) query.scheduleCodeApp).put("sunset", currentTime);

        // Results are sorted by start, newest first.
        query.date = "start desc";
        query.searchOption = 20;

        // The same search text is matched against six fields; an empty filter adds none of them.
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(filterText)) {

            String searchText = filterText.toString();

            query.putFieldParam("event", searchText);

            query.putFieldParam("client", searchText);

            query.putFieldParam("city", searchText);

            query.putFieldParam("state", searchText);

            query.putFieldParam("country", searchText);

            query.putFieldParam("iconText", searchText);
        }

        // Upper bound on start: now plus lookahead days, in seconds. For example, lookahead 2 at
        // now = 1,000 s gives 1,000 + 172,800 = 173,800.
        String createdOnLookAheadMs = new StringBuilder().append((TimeUnit.DAYS.toMillis(lookahead) + System.currentTimeMillis())/1000l).toString();
        ((java.util.Map) query.scheduleCode3).put("start", createdOnLookAheadMs);

        return query;
    }
    /** A timer column (seconds as text) as a number; a missing or malformed value is 0. */
    static int toSeconds(String value) {
        // trim lets padded text such as " 60 " parse as 60. Text like "1.5", or a number beyond
        // int range, throws and falls back to 0.
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void storeJson(JanusJson json) {
        try {
            // Runs before flattening so that whatever it sets on the model is in place when
            // toTable reads it.
            json.convertJsonMenu();
            sourceStore.i(toTable(json));

            //Labels
            JanusLabel english = json.getLabels().getEnglish();
            // The language code is the label store's id column, so English and French each get
            // their own row.
            english.setLanguageCode("english");
            labelStore.i(json.getLabels().getEnglish());
            JanusLabel french = json.getLabels().getFrench();
            french.setLanguageCode("french");
            labelStore.i(json.getLabels().getFrench());

            if(json.getGeneral() != null) {
                if(json.getGeneral().getHomeScreenGrid() != null) {

                    // The grid is forced to the Brickwall type and saved with the fixed "7380"
                    // arguments. GridUpdatedEvent is posted only after the save, so subscribers
                    // reload saved data.
                    HomeScreenGrid grid = json.getGeneral().getHomeScreenGrid();
                    grid.setGridType("Brickwall");
                    HomeScreenGridSaver saver = new HomeScreenGridSaver("7380", "7380", grid);
                    saver.save();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new GridUpdatedEvent());

                }
            }

        } catch (Exception e) {
            Log.d("convertJsonMenu", e.getMessage());
        }

    }

}
