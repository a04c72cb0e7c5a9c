/*
 * Shows a searchable list of event documents, grouped into sections by their group field. onCreate
 * creates the data manager, applies colours from the event's document list settings and attaches a
 * header decoration. filterItems queries the manager and stores the sorted list in results, and
 * showResults builds the row binders, an adapter and one section entry per row. onItemClick reads
 * results by position, so clicks match the rows only when showResults was given the list that
 * filterItems last stored.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.shared.ActionHolder;
import recycler.binding.RowConfig;
import recycler.binding.SectionEntry;
import recycler.binding.SectionHeaderDecoration;
import bookmark.BookmarkClickListener;
import app.util4.ColorUtils;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;
import com.twitter.sdk.android.tweetui.StringUtils;
import imaging.DisplayOptions;
import app.sorting.SortComparator;
import tasks.ManagerTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocumentSearchActivity extends BaseRecyclerActivity<DocumentData> {

    public static final int DEFAULT_FLAGS = 0;

    public DocumentDataManager documentManager     =   null;
    public SessionAdapter adapter               =   null;
    public List<DocumentData> results             =   null;

    /**
     * These defaults stay in place when the event has no document list settings. onCreate may
     * overwrite them before the header decoration and row binders read them.
     */
    public int headerBackgroundColor = Color.BLACK;
    public int headerTextColor = Color.WHITE;
    public int titleTextColor = Color.WHITE;

    /**
     * Image options for the bookmark click listener: images are cached in memory and the target
     * view is reset before each load. They are built in an instance initializer so the final field
     * is set before any constructor body runs.
     */
    public final DisplayOptions imageOptions;
    {
      final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.resetViewBeforeLoading(true);
        DisplayOptions displayOptions = new DisplayOptions();

        displayOptions.options = builder.build();
        imageOptions = displayOptions;

    }

    public RelativeLayout layout = null;
    public SectionHeaderDecoration headerDecoration = null;

    @Override
		public final void initViews() {
			this.optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2());
			this.bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), this.imageCacheHelper, this.appCacheHelper, getEventDataHelper()).build("Default");
		}


    @Override
    public final List<DocumentData> filterItems(final CharSequence filterTerm) {
        // The criteria always limit the query to the conference's client id and event id and to
        // Active status. The build code, bookmark and text filters are added only when they apply.
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("appClientID", getConference2().getClientId());
        criteria.putParam("appEventID", getConference2().getEventId());
        // The build code comes from the launching intent's buildCodeExtra. A missing or empty
        // extra adds no filter.
        String buildCode = getIntent().getStringExtra("buildCodeExtra");

        if (StringUtils.isNotEmpty(buildCode)) {
            criteria.putParam("buildCode", buildCode);
        }
        criteria.putParam("status", "Active");

        // filterBookmarked is inherited state. When it is true, the query also requires bookmarked
        // equal to 1.
        if (filterBookmarked) {
            criteria.putParam("bookmarked", "1");
        }
        // A null or empty term adds no field params. Otherwise the same term is put on title,
        // details and group.
        if (StringUtils.isNotEmpty(filterTerm)) {
            criteria.putFieldParam("title", filterTerm.toString());
            criteria.putFieldParam("details", filterTerm.toString());
            criteria.putFieldParam("group",   filterTerm.toString());
        }
        // The list is kept in results, not only returned, because onItemClick later reads rows
        // from it by position. Collections.sort sorts in place, so the list returned by query must
        // be modifiable.
        results = documentManager.query(criteria);
        Collections.sort(results, new SortComparator(6));

        return results;
    }

    @Override
    public final boolean usesTextFilter() {
        return true;
    }

    @Override
    public final boolean hasSearchBar() {
        return true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // documentManager must exist before filterItems or showResults run, because both use it.
        documentManager = new DocumentDataManager(this.getApplicationContext());

        layout = findViewById(R.id.default_search_layout);

        configInfo = BelraRoApplication.getConfigInfo();

        EventJson eventJson = configInfo.getEventJson();

        // Without event JSON or document list settings, the colour fields keep their declared
        // values and the layout keeps its own background.
        if(eventJson != null && eventJson.getDocumentListSettings() != null) {
        DocumentListSettings settings = eventJson.getDocumentListSettings();

        // The background is replaced only when a colour string is given.
        if (StringUtils.isNotEmpty(settings.getBackgroundColor())) {
            layout.setBackground(new ColorDrawable(ColorUtils.parseColor(Color.TRANSPARENT, settings.getBackgroundColor())));
        }

       headerBackgroundColor =  ColorUtils.parseColor(Color.BLACK, settings.getHeaderBackgroundColor());
       headerTextColor =  ColorUtils.parseColor(Color.WHITE, settings.getHeaderTextColor());
       titleTextColor =  ColorUtils.parseColor(Color.BLACK, settings.getTitleTextColor());
        setFilterTextColor(ColorUtils.parseColor(Color.WHITE, settings.getForegroundColor()));
        }

        setLayoutManager(new LinearLayoutManager(this));
        getRecyclerView().setLayoutManager(layoutManager);

        // The header colours are passed as ints, so they are copied by value. This must come after
        // the settings block for configured colours to take effect, and later changes to the
        // fields do not reach the decoration.
        headerDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize
                (R.dimen.recycler_header_height), headerBackgroundColor,headerTextColor, true);

        getRecyclerView().addItemDecoration(headerDecoration);
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view,
                               final int position, final long id) {
        // position indexes results, which is the list last stored by filterItems.
        DocumentData data = results.get(position);

        getEventDataHelper().trackAction(data.getTrackerId(), "ItemTapped");

        final String dataId = data.getId();

        Intent descriptionIntent = new Intent(this, DocumentDetailsActivity.class);
        // The details screen receives the document only as its id, under the documentId extra.
        descriptionIntent.putExtra("documentId", dataId);
        startActivity(descriptionIntent);

    }

    @Override
    public final void showResults(List<DocumentData> sessionResults) {
        ActionHolder tracker = getEventDataHelper();
        // Titles are bound through ViewTrackingBinder, which logs ItemViewed for each row it binds
        // and then hands off to the colour-setting TitleTextBinder.
        TitleTextBinder textBinder = new TitleTextBinder();
        textBinder.textColor = titleTextColor;
        ViewTrackingBinder titleBinder = new ViewTrackingBinder(tracker, textBinder);

        // Every row's bookmark icon shares this one handler. The handler and the bookmark binder
        // both use appCacheHelper as their image loader.
        BookmarkClickListener clickHandler = new BookmarkClickListener(new ManagerTask(documentManager, 14), appCacheHelper, imageOptions, this);
        DocumentBookmarkBinder subtitleBinder = new DocumentBookmarkBinder();
        subtitleBinder.imageLoader = appCacheHelper;
        subtitleBinder.clickHandler = clickHandler;

        RowConfig config = new RowConfig();
        config.items = sessionResults;
        config.titleBinder = titleBinder;
        config.itemClickListener = this;
        config.layoutId = R.layout.document_row;
        config.subtitleBinder = subtitleBinder;

        adapter = new SessionAdapter(this, config);

        // A section header starts wherever the group differs from the previous row's
        ArrayList<SectionEntry> sections = new ArrayList<>(sessionResults.size());
        int count = sessionResults.size();
        String previousGroup = "";
        // Example: groups A, A, empty, B produce (A, new), (A, not new), (empty, new), (B, new). A
        // leading row with no group is not new, because previousGroup starts as the empty string.
        // Null and empty groups are both stored as the empty string.
        for (int i = 0; i < count; i++) {
            String group = sessionResults.get(i).getGroup();
            if (StringUtils.isNotEmpty(group)) {
                boolean isNewSection = !previousGroup.equals(group);
                sections.add(new SectionEntry(group, isNewSection));
                previousGroup = group;
            } else {
                boolean isNewSection = !previousGroup.equals("");
                sections.add(new SectionEntry("", isNewSection));
                previousGroup = "";
            }
        }
        // The sections hold one entry per row, in the same order as sessionResults, and are
        // assigned before the adapter is set.
        headerDecoration.sections = sections;
        getRecyclerView().setAdapter(adapter);
    }
}
