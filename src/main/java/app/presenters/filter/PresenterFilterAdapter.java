/*
 * Lists the distinct values of one presenter attribute for the current event and turns a tapped
 * value into a browse filter. The mode picks the attribute: 0 city, 1 country, 2 credentials, 3
 * organization, any other value state. filter() or createAdapter() fills items, and
 * getSectionList() and getSections() read items to build first-letter index entries.
 * selectSection() reads the value at the tapped position, rewrites the shared query, gives it to
 * the delegate and calls switchController on the activity kept by loadSections(). So items must be
 * filled and loadSections() called before a section is selected, and clear() drops that activity
 * again.
 */
package app.presenters.filter;

import androidx.core.view.TableSyncBase;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;

import io.getstream.chat.android.offline.repository.domain.threads.internal.PresenterListDelegate;

import java.util.ArrayList;
import java.util.List;

import recycler.binding.LabeledItem;
import recycler.binding.RecyclerItemFactory;
import recycler.binding.RowConfig;
import recycler.binding.SectionAdapterDelegate;
import recycler.binding.SectionEntry;

/**
 * Implements SectionAdapterDelegate with a switch on the same mode field in nearly every method,
 * so all results of one instance concern one attribute.
 */
public final class PresenterFilterAdapter implements SectionAdapterDelegate {

    /**
     * Raw list holding the attribute values as Strings; it is replaced on every filter() and
     * createAdapter() call and indexed by position in selectSection(), getSectionList() and
     * getSections(), so those positions only line up with the list last stored.
     */
    public List items;
    /**
     * Set by loadSections() and nulled by clear(); selectSection() calls switchController on this
     * field rather than on its own activity argument, so a selection before loadSections() or
     * after clear() throws NullPointerException.
     */
    public BrowsePresentationSpeakersActivity activity;
    /**
     * Fixed at construction; 0 to 3 pick city, country, credentials and organization, and every
     * other value, negative ones included, falls to the state branches.
     */
    public final int mode;
    /**
     * Event id written as appEventID at the start of each query in filter().
     */
    public final String eventId;
    /**
     * Receives the finished selection criteria in selectSection() and is then passed to the
     * activity's switchController.
     */
    public final PresenterListDelegate filter;
    /**
     * One criteria object is reused for every query and every selection, so each use clears it
     * first and filter.browseCriteria shares this same instance.
     */
    public final PresentationSearchCriteria query = new PresentationSearchCriteria();

    public PresenterFilterAdapter(PresenterListDelegate filter, String eventId, int mode) {
        this.mode = mode;
        this.eventId = eventId;
        this.filter = filter;
    }

    /**
     * Resets the shared criteria, which filter.browseCriteria may also point at, and forgets the
     * activity; items is left as it was.
     */
    @Override
    public void clear() {
        query.clearCriteria();
        activity = null;
    }

    @Override
    public boolean isFilterable() {
        return false;
    }

    /**
     * Builds the list for the current mode. It clears the shared criteria, restricts it to the
     * event, adds the constraint as a hidden parameter when one is given, excludes empty values,
     * and sets grouping, case-insensitive ordering and distinct on the column. It then runs the
     * query and copies one getter's value from each PresenterData row. The result is stored in
     * items as well as returned.
     */
    @Override
    public ArrayList filter(CharSequence constraint, TableSyncBase db, boolean query) {
        switch (mode) {
            case 0: {
                // db must be a PresenterListPresenter; any other TableSyncBase makes this cast
                // throw ClassCastException.
                PresenterListPresenter presenterDb = (PresenterListPresenter) db;

                PresentationSearchCriteria specs = this.query;
                // Cleared first because the same object may still carry a previous query or the
                // criteria of the last selectSection() call.
                specs.clearCriteria();
                specs.putParam("appEventID", eventId);
                // A null constraint adds no filter on the city text; an empty one is still passed
                // on as an empty string.
                if (constraint !=null) {
                    specs.putHiddenParam("city", constraint.toString());
                }

                // distinct, non-empty cities of the current event
                specs.putNotParam("city", "");
                specs.setGroupBy("city");
                specs.orderBy = "city COLLATE NOCASE";
                // appEventID is set a second time, now from the store's own conference rather than
                // the eventId field.
                specs.putParam("appEventID", presenterDb.conference.getEventId());
                specs.distinct = true;
                List list = presenterDb.query(specs);

                ArrayList<String> allCities = new ArrayList<>(list.size());
                for (PresenterData data : (List<PresenterData>)list) {
                    // A city is appended only when listContains(allCities, city) returns false;
                    // countries, credentials and states skip this check.
                    if(!com.bumptech.glide.LookupHelpers.listContains(allCities, (data).getCity())) {
                        allCities.add((data).getCity());
                    }
                }
                // Stored so the section methods and selectSection() index the same list the caller
                // receives.
                items = allCities;
                return allCities;
            }
            case 1: {
                PresenterListPresenter presenterDb = (PresenterListPresenter) db;

                PresentationSearchCriteria specs = this.query;
                specs.clearCriteria();
                specs.putParam("appEventID", eventId);
                if (constraint !=null) {
                    specs.putHiddenParam("country", constraint.toString());
                }

                specs.putNotParam("country", "");
                specs.setGroupBy("country");
                specs.orderBy = "country COLLATE NOCASE";
                specs.putParam("appEventID", presenterDb.conference.getEventId());
                specs.distinct = true;
                List list = presenterDb.query(specs);

                ArrayList<String> allCountries = new ArrayList<>(list.size());
                for (PresenterData next : (List<PresenterData>)list) {
                    allCountries.add(next.getCountry());
                }
                items = allCountries;
                return allCountries;
            }

            case 2: {

                PresenterListPresenter presenterDb = (PresenterListPresenter) db;

                PresentationSearchCriteria specs = this.query;
                specs.clearCriteria();
                specs.putParam("appEventID", eventId);
                if (constraint !=null) {
                    specs.putHiddenParam("presenterCredentials", constraint.toString());
                }

                specs.putNotParam("presenterCredentials", "");
                specs.setGroupBy("presenterCredentials");
                // Credentials are ordered through setCaseInsensitiveOrder instead of the orderBy
                // string the other modes assign.
                specs.setCaseInsensitiveOrder("presenterCredentials");
                specs.putParam("appEventID", presenterDb.conference.getEventId());
                specs.distinct = true;
                List list = presenterDb.query(specs);

                ArrayList<String> allCredentials = new ArrayList<>(list.size());
                for (PresenterData data : (List<PresenterData>)list) {
                    allCredentials.add((data).getCred());
                }
                items = allCredentials;
                return allCredentials;
            }

            case 3: {

                PresenterListPresenter presenterDb = (PresenterListPresenter) db;

                PresentationSearchCriteria specs = this.query;
                specs.clearCriteria();
                specs.putParam("appEventID",  eventId);
                if (constraint !=null) {
                    specs.putHiddenParam("presenterOrganization", constraint.toString());
                }

                // Here the conference event id is put before the non-empty exclusion, unlike the
                // other modes; both appEventID values are still set.
                specs.putParam("appEventID", presenterDb.conference.getEventId());
                specs.putNotParam("presenterOrganization", "");
                specs.setGroupBy("presenterOrganization");
                specs.orderBy = "presenterOrganization COLLATE NOCASE";
                specs.distinct = true;
                List list = presenterDb.query(specs);

                ArrayList<String> allOrgs = new ArrayList<>(list.size());
                for (PresenterData data : (List<PresenterData>)list) {
                    // Same listContains check as for cities before an organization is appended.
                    if(!com.bumptech.glide.LookupHelpers.listContains(allOrgs, (data).getOrg())) {
                        allOrgs.add((data).getOrg());
                    }
                }
                items = allOrgs;
                return allOrgs;
            }

            // Every mode other than 0 to 3 lists states, built the same way as countries with no
            // listContains check.
            default: {
                PresenterListPresenter presenterDb = (PresenterListPresenter) db;

                PresentationSearchCriteria specs = this.query;
                specs.clearCriteria();
                specs.putParam("appEventID", eventId);
                if (constraint !=null) {
                    specs.putHiddenParam("state", constraint.toString());
                }

                specs.putNotParam("state", "");
                specs.setGroupBy("state");
                specs.orderBy = "state COLLATE NOCASE";
                specs.putParam("appEventID", presenterDb.conference.getEventId());
                specs.distinct = true;
                List list = presenterDb.query(specs);

                ArrayList<String> allStates = new ArrayList<>(list.size());
                for (PresenterData next : (List<PresenterData>)list) {
                    allStates.add(next.getState());
                }
                items = allStates;
                return allStates;
            }
        }
    }

    /**
     * Each mode builds the same adapter: the given data replaces items, and a RowConfig with a
     * fresh RecyclerItemFactory as title binder, the recycler_title_row layout and the listener as
     * click handler is wrapped in a SessionAdapter for activity. Because items is replaced, later
     * section lookups and selections index data, not the last filter() result.
     */
    @Override
    public SessionAdapter createAdapter(BrowsePresentationSpeakersActivity activity, List data, BrowsePresentationSpeakersActivity listener) {
        switch (mode) {
            case 0: {

                this.items = data;

                RecyclerItemFactory rf = new RecyclerItemFactory();
                RowConfig rowConfig = new RowConfig();
                rowConfig.items = data;
                rowConfig.titleBinder = rf;
                rowConfig.layoutId = R.layout.recycler_title_row;
                rowConfig.itemClickListener = listener;
                return new SessionAdapter(activity, rowConfig);
            }
            case 1: {

                this.items = data;

                RecyclerItemFactory rf = new RecyclerItemFactory();
                RowConfig rowConfig = new RowConfig();
                rowConfig.items = data;
                rowConfig.titleBinder = rf;
                rowConfig.layoutId = R.layout.recycler_title_row;
                rowConfig.itemClickListener = listener;
                return new SessionAdapter(activity, rowConfig);
            }
            case 2: {

                this.items = data;

                RecyclerItemFactory rf = new RecyclerItemFactory();
                RowConfig rowConfig = new RowConfig();
                rowConfig.items = data;
                rowConfig.titleBinder = rf;
                rowConfig.layoutId = R.layout.recycler_title_row;
                rowConfig.itemClickListener = listener;
                return new SessionAdapter(activity, rowConfig);
            }
            case 3: {

                this.items = data;

                RecyclerItemFactory rf = new RecyclerItemFactory();
                RowConfig rowConfig = new RowConfig();
                rowConfig.items = data;
                rowConfig.titleBinder = rf;
                rowConfig.layoutId = R.layout.recycler_title_row;
                rowConfig.itemClickListener = listener;
                return new SessionAdapter(activity, rowConfig);
            }
            default: {

                this.items = data;

                RecyclerItemFactory rf = new RecyclerItemFactory();
                RowConfig rowConfig = new RowConfig();
                rowConfig.items = data;
                rowConfig.titleBinder = rf;
                rowConfig.layoutId = R.layout.recycler_title_row;
                rowConfig.itemClickListener = listener;
                return new SessionAdapter(activity, rowConfig);
            }
        }
    }

    /**
     * Only stores the activity; nothing is loaded here, and selectSection() depends on this call
     * having happened.
     */
    @Override
    public void loadSections(BrowsePresentationSpeakersActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the String at sectionPos from items, so sectionPos must be in 0..items.size()-1 or
     * get() throws. The shared criteria is cleared, so the grouping and ordering left by filter()
     * do not reach the browse query, and then holds only the chosen value: cities and
     * organizations go in through putHiddenParam, countries, credentials and states through
     * putParam. The delegate receives that object itself, so a later filter() call clears and
     * refills what filter.browseCriteria sees.
     */
    @Override
    public void selectSection(BrowsePresentationSpeakersActivity activity, int sectionPos) {
        switch (mode) {
            case 0: {
                final String city = (String) items.get(sectionPos);
                query.clearCriteria();
                query.putHiddenParam("city", city);
                filter.browseCriteria = query;
                ((BrowsePresentationSpeakersActivity)this.activity).switchController(filter);
                return;
            }
            case 1: {
                final String country = (String) items.get(sectionPos);
                query.clearCriteria();
                // Country is an ordinary parameter here, while the city in mode 0 went in as a
                // hidden one.
                query.putParam("country", country);
                filter.browseCriteria = query;
                ((BrowsePresentationSpeakersActivity)this.activity).switchController(filter);
                return;
            }
            case 2: {
                final String cred = (String) items.get(sectionPos);
                query.clearCriteria();
                query.putParam("presenterCredentials",cred);
                filter.browseCriteria = query;
                ((BrowsePresentationSpeakersActivity)this.activity).switchController(filter);
                return;
            }
            case 3: {
                String org = (String) items.get(sectionPos);
                query.clearCriteria();
                query.putHiddenParam("presenterOrganization", org);
                filter.browseCriteria = query;
                ((BrowsePresentationSpeakersActivity)this.activity).switchController(filter);
                return;
            }
            default: {
                String state = (String) items.get(sectionPos);
                query.clearCriteria();
                query.putParam("state", state);
                filter.browseCriteria = query;
                ((BrowsePresentationSpeakersActivity)this.activity).switchController(filter);
                return;
            }
        }
    }

    /**
     * Returns one LabeledItem per run of items sharing a first letter, holding that letter and the
     * index where the run starts; runs are compared case-insensitively. Modes 0, 3 and the default
     * uppercase the letter, modes 1 and 2 keep its case. For example mode 0 with austin, Boston,
     * berlin gives A at 0 and B at 1, with berlin merged into the B run. Every item must be a
     * non-null String of at least one character or substring(0, 1) throws.
     */
    @Override
    public ArrayList getSectionList() {
        switch (mode) {
            case 0: {
                ArrayList<LabeledItem> items = new ArrayList<>();
                String lastState = "";

                for (int i = 0; i < this.items.size(); i++) {
                    String item = (String) this.items.get(i);
                    String item2 = (item.substring(0, 1).toUpperCase());
                    // lastState starts empty, so the first item always opens a label.
                    if (!lastState.equalsIgnoreCase(item2)) {
                        LabeledItem newItem = new LabeledItem(item.substring(0, 1).toUpperCase(), i);
                        items.add(newItem);
                        lastState = item2;
                    }
                }
                return items;
            }
            case 1: {
                ArrayList<LabeledItem> items = new ArrayList<>();
                String lastCountry = "";

                for (int i = 0; i < this.items.size(); i++) {
                    String item = (String) this.items.get(i);
                    // Case is kept, so austria, Belgium, brazil labels a at 0 and B at 1; brazil
                    // matches B ignoring case and opens no new label, although its letter is
                    // lowercase.
                    String item2 = (item.substring(0, 1));
                    if (!lastCountry.equalsIgnoreCase(item2)) {
                        LabeledItem newItem = new LabeledItem(item.substring(0, 1), i);
                        items.add(newItem);
                        lastCountry = item2;
                    }
                }
                return items;
            }
            case 2: {
                ArrayList<LabeledItem> items = new ArrayList<>();
                String lastCred = "";

                for (int i = 0; i < this.items.size(); i++) {
                    String item =(String) this.items.get(i);
                    String item2 = (item.substring(0, 1));
                    if (!lastCred.equalsIgnoreCase(item2)) {
                        lastCred = item2;
                        items.add(new LabeledItem(item.substring(0, 1), i));
                    }
                }
                return items;
            }
            case 3: {
                ArrayList<LabeledItem> items = new ArrayList<>();
                String lastOrgName = "";

                for(int i = 0; i < this.items.size(); ++i) {
                    String item = (String) this.items.get(i);
                    String item2 = (item.substring(0, 1).toUpperCase());

                    if(!lastOrgName.equalsIgnoreCase(item2)) {
                        lastOrgName = item2;
                        items.add(new LabeledItem(item.substring(0, 1).toUpperCase(), i));
                    }
                }
                return items;
            }
            default: {
                ArrayList<LabeledItem> items = new ArrayList<>();
                String lastState = "";

                for (int i = 0; i < this.items.size(); i++) {
                    Object item = this.items.get(i);
                    String item2 = (((String)item).substring(0, 1).toUpperCase());
                    if (!lastState.equalsIgnoreCase(item2)) {
                        LabeledItem newItem = new LabeledItem(((String)item).substring(0, 1).toUpperCase(), i);
                        items.add(newItem);
                        lastState = item2;
                    }
                }
                return items;
            }
        }
    }


    /**
     * Returns one SectionEntry per item, in item order, holding the item's first letter and a flag
     * that is true when that letter differs from the previous row's. Unlike getSectionList(), the
     * comparison uses equals and is case-sensitive. Mode 0 with austin, Boston, berlin gives (A,
     * true), (B, true), (B, false); mode 1 with austria, Belgium, brazil gives (a, true), (B,
     * true), (b, true), since B and b differ.
     */
    @Override
    public ArrayList getSections() {

        switch (mode) {
            case 0: {


                // Capacity matches items, since exactly one entry is added per item.
                List<SectionEntry> items = new ArrayList<>(this.items.size());
                int itemCount = this.items.size();
                String previous = "";

                for (int i = 0; i < itemCount; i++) {

                    String actualTitle = ((String)(this.items.get(i))).substring(0, 1).toUpperCase();
                    // When isNotEmpty rejects the letter the row gets an empty title, and previous
                    // is reset to empty so the next non-empty letter is flagged as a new section.
                    if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(actualTitle)) {
                        boolean sectionTitle = !previous.equals(actualTitle);
                        items.add(new SectionEntry(actualTitle, sectionTitle));
                        previous = actualTitle;
                    }
                    else {
                        boolean sectionTitle = !previous.equals(actualTitle);
                        items.add(new SectionEntry("", sectionTitle));
                        previous = "";
                    }
                }

                return (ArrayList) items;
            }
            case 1: {

                List<SectionEntry> items = new ArrayList<>(this.items.size());
                int itemCount = this.items.size();
                String previous = "";

                for (int i = 0; i < itemCount; i++) {
                    // Case is kept in modes 1 and 2, so two countries starting with B and b land
                    // in separate sections here.
                    String actualTitle = ((String)(this.items.get(i))).substring(0, 1);
                    if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(actualTitle)) {
                        boolean sectionTitle = !previous.equals(actualTitle);
                        items.add(new SectionEntry(actualTitle, sectionTitle));
                        previous = actualTitle;
                    }
                    else {
                        boolean sectionTitle = !previous.equals(actualTitle);
                        items.add(new SectionEntry("", sectionTitle));
                        previous = "";
                    }
                }
                return (ArrayList) items;
            }
            case 2: {
                List<SectionEntry> items = new ArrayList<>(this.items.size());
                int itemCount = this.items.size();
                String previous = "";

                for (int i = 0; i < itemCount; i++) {
                    String actualTitle = ((String) (this.items.get(i))).substring(0, 1);
                    if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(actualTitle)) {
                        boolean sectionTitle = !previous.equals(actualTitle);
                        items.add(new SectionEntry(actualTitle, sectionTitle));
                        previous = actualTitle;
                    } else {
                        boolean sectionTitle = !previous.equals(actualTitle);
                        items.add(new SectionEntry("", sectionTitle));
                        previous = "";
                    }
                }

                return (ArrayList) items;
            }
            case 3: {

                List<SectionEntry> items = new ArrayList<>(this.items.size());
                int itemCount = this.items.size();
                String previous = "";

                for (int i = 0; i < itemCount; i++) {
                    String actualTitle = ((String)(this.items.get(i))).substring(0, 1).toUpperCase();
                    if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(actualTitle)) {
                        boolean sectionTitle = !previous.equals(actualTitle);
                        items.add(new SectionEntry(actualTitle, sectionTitle));
                        previous = actualTitle;
                    }
                    else {
                        boolean sectionTitle = !previous.equals(actualTitle);
                        items.add(new SectionEntry("", sectionTitle));
                        previous = "";
                    }
                }

                return (ArrayList) items;
            }
            default: {

                List<SectionEntry> items = new ArrayList<>(this.items.size());
                int itemCount = this.items.size();
                String previous = "";

                for (int i = 0; i < itemCount; i++) {
                    String actualTitle = ((String)(this.items.get(i))).substring(0, 1).toUpperCase();
                    if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(actualTitle)) {
                        boolean sectionTitle = !previous.equals(actualTitle);
                        items.add(new SectionEntry(actualTitle, sectionTitle));
                        previous = actualTitle;
                    }
                    else {
                        boolean sectionTitle = !previous.equals(actualTitle);
                        items.add(new SectionEntry("", sectionTitle));
                        previous = "";
                    }
                }

                return (ArrayList) items;
            }
        }
    }

    /**
     * No bookmark control for these value lists; isFilterable() above is likewise false.
     */
    @Override
    public boolean hasBookmark() {
        return false;
    }
}
