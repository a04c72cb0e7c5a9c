/*
 * Lists the current event's team members from the local database and groups them under
 * organization headers in a recycler view. filterItems builds the query from the event id, the
 * bookmarked flag and the chosen member type, then narrows the result by search text. showResults
 * stores that list, builds a fresh adapter and section entries for it, and on the first call alone
 * adds a footer of member-type radio buttons. A checked button sets the member type and reruns the
 * filter, and a row tap opens the details activity with that member's id.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import app.database.EntityDatabaseHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bridge.SyncDataStore;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.twitter.sdk.android.tweetui.StringUtils;

import matching.ListFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import recycler.binding.SectionEntry;
import recycler.binding.SectionHeaderDecoration;
import recycler.binding.RowConfig;

import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;

import imaging.DisplayOptions;

import app.images.ImageLoaderHelper;

import binders.RowActionBinder;
import binders.RowImageBinder;
import binders.RowTextBinder;

import bookmark.BookmarkClickListener;

import datasource.SyncedDataSource;

import app.sync2.BoothSyncer;

public class TeamMemberSearchActivity extends BaseRecyclerActivity<TeamMember> implements RadioGroup.OnCheckedChangeListener {
    public static final int DEFAULT_MODE;

    public EntityDatabaseHelper databaseHelper = null;
    /**
     * The list most recently shown. onItemClick indexes into it by row position, so it must stay
     * in the same order as the adapter's items.
     */
    public List teamMembers;

    public SessionAdapter adapter = null;

    /**
     * Null or empty means no type filter. It is set from the checked radio button's tag, and "All"
     * maps to empty.
     */
    public String teamMemberType = null;

    /**
     * Keeps the type footer from being added more than once. The footer's options come only from
     * the first result list shown.
     */
    public boolean firstLoad = true;

    /**
     * Created once in onCreate. Its sections list is replaced on every showResults so the headers
     * match the current rows.
     */
    public SectionHeaderDecoration sectionDecoration = null;

    public final DisplayOptions displayOptions;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Images are cached in memory, and each view is reset before loading, so a recycled row does
     * not keep the previous member's picture while the new one loads.
     */
    public TeamMemberSearchActivity() {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.resetViewBeforeLoading(true);
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.options = optionsBuilder.build();
        this.displayOptions = displayOptions;
    }

    @Override
    public final void initViews() {
        this.optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference());
        this.configInfo = BelraRoApplication.getConfigInfo();
        // The toolbar title comes from the configured team member label, not from a fixed string.
        this.optionsMenuHelper.title = this.configInfo.getTeamMemberLabel();
        this.bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), this.imageCacheHelper, this.appCacheHelper, getEventDataHelper()).build("People");
    }

    @Override
    public final List filterItems(CharSequence charSequence) {
        // The event id is always a parameter. "bookmarked" is added only when filterBookmarked is
        // set, and the type only when it is non-empty, so an empty type lists every type.
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("appEventID", getConference().getEventId());
        if (this.filterBookmarked) {
            criteria.putParam("bookmarked", "1");
        }
        if (StringUtils.isNotEmpty(this.teamMemberType)) {
            criteria.putParam("teamMemberType", this.teamMemberType);
        }
        criteria.addFieldValue("organization,lastName,firstName");
        List members = this.databaseHelper.query(criteria);
        // A null text returns the database result as it is; otherwise ListFilter narrows it by the
        // text.
        return charSequence == null ? members : new ListFilter(17, false).filter(members, charSequence);
    }

    public final boolean hasDividers() {
        return false;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The checked button's tag holds the member type as a String. "All" becomes empty so
        // filterItems leaves out the type parameter, then the search text is cleared and the list
        // refiltered.
        this.teamMemberType = (String) ((RadioButton) radioGroup.findViewById(checkedId)).getTag();
        if (this.teamMemberType.equals("All")) {
            this.teamMemberType = "";
        }
        clearFilterText();
        filterList(this.savedFilterText);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must exist before filterItems runs, because the query goes through this helper.
        this.databaseHelper = new EntityDatabaseHelper(getApplicationContext(), 18);
        setLayoutManager(new LinearLayoutManager(this));
        this.sectionDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height));
        getRecyclerView().addItemDecoration(this.sectionDecoration);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // The position selects from teamMembers, and only the member id is passed to the details
        // activity in the intent.
        String teamMemberId = ((TeamMember) this.teamMembers.get(position)).getTeamMemberId();
        Intent intent = new Intent(this, TeamMemberDetailsActivity.class);
        intent.putExtra("teamMemberId", teamMemberId);
        startActivity(intent);
    }

    @Override
    public final boolean hasSearchBar() {
        return true;
    }

    @Override
    public final boolean usesTextFilter() {
        return true;
    }

    @Override
    public final void showResults(List list) {
        this.teamMembers = list;
        SyncDataStore syncDataStore = new SyncDataStore(getApplicationContext(), getConference());
        RowTextBinder rowTextBinder = new RowTextBinder();
        ImageLoaderHelper imageLoaderHelper = this.appCacheHelper;
        // Bookmark taps go through a data source that wraps this activity's database helper and a
        // BoothSyncer built with the sync store and account details.
        BookmarkClickListener rowItemController = new BookmarkClickListener(new SyncedDataSource(this.databaseHelper, new BoothSyncer(syncDataStore, new EntityDatabaseHelper(getApplicationContext(), 5), BelraRoApplication.getAccountDetails()), false), this.appCacheHelper, this.displayOptions, this);
        RowActionBinder rowActionBinder = new RowActionBinder();
        rowActionBinder.imageHelper = imageLoaderHelper;
        rowActionBinder.controller = rowItemController;
        RowImageBinder rowImageBinder = new RowImageBinder(this.appCacheHelper, this.displayOptions);
        RowConfig rowConfig = new RowConfig();
        rowConfig.items = this.teamMembers;
        rowConfig.titleBinder = rowTextBinder;
        rowConfig.detailBinder = rowImageBinder;
        rowConfig.itemClickListener = this;
        rowConfig.layoutId = R.layout.team_member_search_row;
        rowConfig.subtitleBinder = rowActionBinder;
        // A new adapter replaces the old one on every showResults, bound to the
        // team_member_search_row layout.
        this.adapter = new SessionAdapter(this, rowConfig);
        getRecyclerView().setAdapter(this.adapter);
        SectionHeaderDecoration sectionHeaderDecoration = this.sectionDecoration;
        ArrayList arrayList = new ArrayList(list.size());
        // a section entry is flagged as new whenever the organization differs from the previous row's
        String previousOrganization = "";
        // Organizations A, A, blank, B give the entries (A, new), (A, not new), ("", new), (B,
        // new). A blank first row is flagged new only when its organization is null, since an
        // empty string equals the initial previous value.
        for (int i = 0; i < list.size(); i++) {
            TeamMember teamMember = (TeamMember) list.get(i);
            String organization = teamMember.getOrganization();
            if (StringUtils.isNotEmpty(organization)) {
                arrayList.add(new SectionEntry(organization, !previousOrganization.equals(organization)));
                previousOrganization = organization;
            } else {
                arrayList.add(new SectionEntry("", !previousOrganization.equals(organization)));
                previousOrganization = "";
            }
        }
        sectionHeaderDecoration.sections = arrayList;
        if (this.firstLoad) {
            this.firstLoad = false;
            // LinkedHashMap keeps "All" first and the types in first-seen order, and a repeated
            // type is stored only once.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("All", "All");
            for (int i = 0; i < this.teamMembers.size(); i++) {
                TeamMember teamMember = (TeamMember) this.teamMembers.get(i);
                if (StringUtils.isNotEmpty(teamMember.getTeamMemberType())) {
                    linkedHashMap.put(teamMember.getTeamMemberType(), teamMember.getTeamMemberType());
                }
            }
            // The footer appears only when at least one real type exists besides "All".
            if (linkedHashMap.size() > 1) {
                FilterFooterBuilder filterFooterBuilder = new FilterFooterBuilder(this);
                filterFooterBuilder.buttonStyle = (this.configInfo = BelraRoApplication.getConfigInfo()).getHomeScreenVersion();
                filterFooterBuilder.setTextColor((this.configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor());
                filterFooterBuilder.setBackgroundColor((this.configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor());
                // This activity is the check listener, so a chosen type arrives in
                // onCheckedChanged.
                filterFooterBuilder.checkListener = this;
                filterFooterBuilder.anchorView = findViewById(R.ViewIds.holder);
                filterFooterBuilder.container = (ViewGroup) findViewById(R.ViewIds.default_search_layout);
                filterFooterBuilder.options = linkedHashMap;
                new FilterFooterRenderer(filterFooterBuilder).addFooter();
            }
        }
    }
}
