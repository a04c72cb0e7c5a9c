/*
 * Acts as an attendee search list for an event and, through its other constructors, as a holder
 * for views or for the pieces a feed row needs; the Object fields take a different meaning in each
 * role. In the list role, setData supplies the criteria, filterItems mutates it and stores the
 * sorted rows in attendees, createAdapter wraps those rows and keeps the adapter in settings, and
 * bindItem opens the details screen for a tapped row. createFeedRow works only on an object built
 * by the feed constructor, casting back out the activity, settings, image loader, colours and
 * account that constructor stored. inflate fills the fields with the child views of one layout.
 */
package attendee;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.TableSyncBase;

import com.bumptech.glide.LookupHelpers;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUserNameComparator;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView;

import java.text.Collator;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.adapters.ListAdapterBase;
import app.bridge.SyncDataStore;
import app.solbedor.ColorScheme;
import app.database.EntityDatabaseHelper;
import imaging.DisplayOptions;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import app.routing.ExhibitorActions;
import app.routing.SearchFilterListener;
import app.shared.AccountContext;
import app.sync.AttendeeTable;
import app.sync.ItemFactory;

import feed.ui.AspectRatioImageBinder;
import feed.ui.BackgroundColorBinder;
import feed.ui.CardRadiusBinder;
import feed.ui.ColoredTextBinder;
import feed.ui.CommentListBinder;
import feed.ui.CommentUserBinder;
import feed.ui.DateBinder;
import feed.ui.FeedAdapterConfig;
import feed.ui.FeedClickBinder;
import feed.ui.FeedCommentClickListener;
import feed.ui.FeedImageClickListener;
import feed.ui.FeedLikeClickListener;
import feed.ui.FeedShareClickListener;
import feed.ui.LikeIconBinder;
import feed.ui.LikesCountBinder;
import feed.ui.UserProfileClickListener;

import listitems.ListHeaderAdapter;

import recycler.binding.BindingDelegate;
import recycler.binding.ColoredBinder;
import recycler.binding.ItemSection;

/**
 * Each field is typed Object and cast at every use, so a method works only on an instance whose
 * constructor stored the type that method expects; a mismatched pairing fails with
 * ClassCastException at the cast.
 */
public class AttendeeList implements ExhibitorActions {

    /**
     * Holds the event id string in the list role, the EventBaseActivity in the feed role and the
     * layout root in the view role.
     */
    public Object host;
    public Object conference;
    /**
     * Holds the adapter from createAdapter in the list role and FeedSettings in the feed role.
     */
    public Object settings;
    public Object listener;
    /**
     * Holds the search criteria in the list role and a ColorScheme in the feed role.
     */
    public Object query;
    public Object attendees;
    /**
     * Final, so each constructor assigns it exactly once; it holds DisplayOptions in the list and
     * feed roles and a view in the view roles.
     */
    public final Object options;
    public Object filter;

    /**
     * Keeps the views in the order given; inflate passes the layout root as host and the seven
     * child views after it.
     */
    public AttendeeList(ViewGroup host, View conference, View settings, View listener, View query, View attendees, View options, View filter) {
        this.host = host;
        this.conference = conference;
        this.settings = settings;
        this.listener = listener;
        this.query = query;
        this.attendees = attendees;
        this.options = options;
        this.filter = filter;
    }

    // Binds the thread footnote layout and fails on the first missing child view
    public static AttendeeList inflate(LayoutInflater layoutInflater){
        // With no parent given, the root's layout_ attributes are not applied, and the caller must
        // attach the root itself.
        View root = layoutInflater.inflate(R.layout.stream_ui_message_threads_footnote, null, false);
        int id = R.id.bottomLine;
        Guideline bottomLine = (Guideline) LookupHelpers.findChildView(R.id.bottomLine, root);
        // id1 is set to each view's id just before its lookup, so when a lookup returns null the
        // exception below names exactly that view; a missing bottomLine is reported through id
        // instead.
        int id1;
        if (bottomLine != null) {
            id1 = R.id.firstMineUserImage;
            UserAvatarView firstMineUserImage = (UserAvatarView) LookupHelpers.findChildView(R.id.firstMineUserImage, root);
            if (firstMineUserImage != null) {
                id1 = R.id.firstTheirUserImage;
                UserAvatarView firstTheirUserImage = (UserAvatarView) LookupHelpers.findChildView(R.id.firstTheirUserImage, root);
                if (firstTheirUserImage != null) {
                    id1 = R.id.secondMineUserImage;
                    UserAvatarView secondMineUserImage = (UserAvatarView) LookupHelpers.findChildView(R.id.secondMineUserImage, root);
                    if (secondMineUserImage != null) {
                        id1 = R.id.secondTheirUserImage;
                        UserAvatarView secondTheirUserImage = (UserAvatarView) LookupHelpers.findChildView(R.id.secondTheirUserImage, root);
                        if (secondTheirUserImage != null) {
                            id1 = R.id.threadRepliesButton;
                            TextView threadRepliesButton = (TextView) LookupHelpers.findChildView(R.id.threadRepliesButton, root);
                            if (threadRepliesButton != null) {
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                ConstraintLayout constraintLayout = (ConstraintLayout) root;
                                id1 = R.id.threadsOrnamentLeft;
                                AppCompatImageView threadsOrnamentLeft = (AppCompatImageView) LookupHelpers.findChildView(R.id.threadsOrnamentLeft, root);
                                if (threadsOrnamentLeft != null) {
                                    id1 = R.id.threadsOrnamentRight;
                                    AppCompatImageView threadsOrnamentRight = (AppCompatImageView) LookupHelpers.findChildView(R.id.threadsOrnamentRight, root);
                                    if (threadsOrnamentRight != null) {
                                        // The root goes to host, and the views after bottomLine go
                                        // to conference through filter in lookup order; bottomLine
                                        // is checked but not stored.
                                        return new AttendeeList(constraintLayout,firstMineUserImage, firstTheirUserImage, secondMineUserImage, secondTheirUserImage, threadRepliesButton, threadsOrnamentLeft, threadsOrnamentRight);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            id1 = id;
        }

        // Reached when any lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id1)));
    }

    /**
     * Clears the criteria in place and drops the listener, so any later call that casts listener,
     * such as a filter's bindItem, needs setListener first.
     */
    @Override
    public void refresh() {
        ((PresentationSearchCriteria) this.query).clearCriteria();
        this.listener = null;
    }

    /**
     * True for every instance except a CityFilter; AttendeeFilter overrides this.
     */
    @Override
    public boolean isEnabled() {
        return !(this instanceof CityFilter);
    }

    /**
     * The criteria in query is reused across calls, so each parameter this method may have set
     * earlier is either set again or removed here. Example: a call with "Ann" and showBookmarked
     * true puts "1" under bookmarked and "Ann" under all six field params. A following call with
     * an empty filter and false removes all seven keys from courseName and fieldName, leaving only
     * the event id, ordering and session params.
     */
    @Override
    public List filterItems(CharSequence filter, TableSyncBase dataLoader, boolean showBookmarked) {
        if (showBookmarked) {
            ((PresentationSearchCriteria)this.query).putParam("bookmarked", "1");
        } else  {
            ((HashMap<String, Object>)((PresentationSearchCriteria)this.query).courseName).remove("bookmarked");
        }

        // The same text goes into six field params, covering the name, company and location
        // columns, so one search string is applied to each of them.
        if (StringUtils.isNotEmpty(filter)) {
            String str = filter.toString();
            ((PresentationSearchCriteria)this.query).putFieldParam("firstName", str);
            ((PresentationSearchCriteria)this.query).putFieldParam("lastName", str);
            ((PresentationSearchCriteria)this.query).putFieldParam("company", str);
            ((PresentationSearchCriteria)this.query).putFieldParam("city", str);
            ((PresentationSearchCriteria)this.query).putFieldParam("state", str);
            ((PresentationSearchCriteria)this.query).putFieldParam("country", str);
        } else {
            ((HashMap<String, Object>)((PresentationSearchCriteria)this.query).fieldName).remove("firstName");
            ((HashMap<String, Object>)((PresentationSearchCriteria)this.query).fieldName).remove("lastName");
            ((HashMap<String, Object>)((PresentationSearchCriteria)this.query).fieldName).remove("company");
            ((HashMap<String, Object>)((PresentationSearchCriteria)this.query).fieldName).remove("city");
            ((HashMap<String, Object>)((PresentationSearchCriteria)this.query).fieldName).remove("state");
            ((HashMap<String, Object>)((PresentationSearchCriteria)this.query).fieldName).remove("country");
        }

        ((PresentationSearchCriteria)this.query).putParam("appEventID", (String)this.host);
        ((PresentationSearchCriteria)this.query).date = "lastName COLLATE NOCASE";
        ((PresentationSearchCriteria)this.query).putSessionParam("lastName", "");
        ((PresentationSearchCriteria)this.query).putSessionParam("firstName", "");
        ((PresentationSearchCriteria)this.query).putSessionParam("status", "Deleted");
        // The rows are kept in attendees because createAdapter reads them from there rather than
        // from the return value.
        this.attendees = ((AttendeeTable) dataLoader).findAll((PresentationSearchCriteria)this.query);
        // The rows are re-sorted in memory with AppUserNameComparator, given the default-locale
        // Collator, so names compare by locale rules rather than by raw char values.
        AppUserNameComparator comparator = new AppUserNameComparator(1);
        comparator.nameCollator = Collator.getInstance();
        Collections.sort((List)this.attendees, comparator);
        return (List)this.attendees;
    }

    /**
     * Assembles the binders for one feed row from the feed constructor's fields: settings as
     * FeedSettings, listener as ImageLoaderHelper, options as DisplayOptions, query as
     * ColorScheme, host as EventBaseActivity and attendees as AccountDetails. Called on an
     * instance built by any other constructor, it fails at the first mismatched cast or call.
     * Every call builds new binder and listener objects, and the returned config uses the feed_row
     * layout.
     */
    public FeedAdapterConfig createFeedRow() {
        FeedSettings feedSettings = (FeedSettings) this.settings;
        int cellBackgroundColor = feedSettings.getSafeCellBackgroundColor();
        CardRadiusBinder cardRadiusBinder = new CardRadiusBinder(cellBackgroundColor);
        int toolbarBackgroundColor = feedSettings.getSafeCellToolbarBackgroundColor();
        BackgroundColorBinder backgroundColorBinder = new BackgroundColorBinder(toolbarBackgroundColor);
        DateBinder dateBinder = new DateBinder();
        int fgColor = Color.parseColor("#000000");
        ColoredBinder dateTextBinder = new ColoredBinder(dateBinder, fgColor);
        ImageLoaderHelper listener = (ImageLoaderHelper)this.listener;
        DisplayOptions options = (DisplayOptions)this.options;
        FeedImageClickListener imageClickListener = new FeedImageClickListener(this);
        AspectRatioImageBinder aspectRatioImageBinder = new AspectRatioImageBinder(listener, options, imageClickListener);
        ColorScheme colors = (ColorScheme)this.query;
        int background = colors.backgroundColor;
        int shareBarFgColor = feedSettings.getShareBarFgColor(colors.textColor);
        // The share bar scheme keeps the scheme's background but takes its foreground from
        // FeedSettings, which is given the scheme's textColor.
        ColorScheme colorScheme = new ColorScheme(shareBarFgColor, background);
        LikesCountBinder likesCountBinder = new LikesCountBinder();
        int bgColor = Color.parseColor("#000000");
        ColoredBinder likesTextBinder = new ColoredBinder(likesCountBinder, bgColor);
        EventBaseActivity baseActivity = (EventBaseActivity)this.host;
        Conference conference = (Conference)this.conference;
        SyncDataStore dataStore = new SyncDataStore(baseActivity, conference);
        AccountDetails account = (AccountDetails)this.attendees;
        AccountContext accountContext = new AccountContext(baseActivity, 5, account, dataStore);
        // One FeedLikeClickListener backs both the like text and the like icon, so both act
        // through the same account context.
        FeedLikeClickListener likeClickListener = new FeedLikeClickListener(this, accountContext);
        ColoredTextBinder likeTextBinder = new ColoredTextBinder(likeClickListener, colorScheme);
        LikeIconBinder likeIconBinder = new LikeIconBinder(likeClickListener, colorScheme);
        FeedCommentClickListener commentClickListener = new FeedCommentClickListener(this);
        ColoredTextBinder commentTextBinder = new ColoredTextBinder(commentClickListener, colorScheme);
        // Comment and share each get their own ItemSection and BindingDelegate, both coloured with
        // the share bar foreground.
        ItemSection shareItemSection = new ItemSection();
        BindingDelegate commentDelegate = new BindingDelegate(shareItemSection, shareBarFgColor);
        FeedClickBinder commentClickBinder = new FeedClickBinder(commentClickListener, commentDelegate);
        FeedShareClickListener shareClickListener = new FeedShareClickListener(this);
        ColoredTextBinder shareTextBinder = new ColoredTextBinder(shareClickListener, colorScheme);
        ItemSection itemSection = new ItemSection();
        BindingDelegate shareDelegate = new BindingDelegate(itemSection, shareBarFgColor);
        FeedClickBinder shareClickBinder = new FeedClickBinder(shareClickListener, shareDelegate);
        ImageLoaderHelper cListener = (ImageLoaderHelper)this.listener;
        DisplayOptions cOptions = (DisplayOptions)this.options;
        feedSettings.getSafeThumbnailBorderColor();
        UserProfileClickListener commentUserProfileClickListener = new UserProfileClickListener();
        int mainTextColor = feedSettings.getSafeCellMainTextColor();
        int subTextColor = feedSettings.getSafeCellSubTextColor();
        CommentUserBinder compUserBinder = new CommentUserBinder(cListener, cOptions, commentUserProfileClickListener, mainTextColor, subTextColor);
        feedSettings.getSafeThumbnailBorderColor();
        UserProfileClickListener authorUserProfileClickListener = new UserProfileClickListener();
        int authorTextColor = feedSettings.getSafeCellMainTextColor();
        feedSettings.getSafeCellSubTextColor();
        // The comment list gets the same image loader and options taken at the start, so it shares
        // them with the image binder and the comment user binder.
        CommentListBinder commentListBinder = new CommentListBinder(listener, options, authorUserProfileClickListener, authorTextColor);
        FeedAdapterConfig adapterConfig = new FeedAdapterConfig();
        adapterConfig.cardBinder = cardRadiusBinder;
        adapterConfig.toolbarBinder = backgroundColorBinder;
        adapterConfig.dateBinder = dateTextBinder;
        adapterConfig.imageBinder = aspectRatioImageBinder;
        adapterConfig.likesCountBinder = likesTextBinder;
        adapterConfig.likeTextBinder = likeTextBinder;
        adapterConfig.likeIconBinder = likeIconBinder;
        adapterConfig.commentTextBinder = commentTextBinder;
        adapterConfig.commentClickBinder = commentClickBinder;
        adapterConfig.shareTextBinder = shareTextBinder;
        adapterConfig.shareClickBinder = shareClickBinder;
        adapterConfig.commentUserBinder = compUserBinder;
        adapterConfig.commentListBinder = commentListBinder;
        adapterConfig.layoutRes = R.layout.feed_row;
        return adapterConfig;
    }

    /**
     * Opens the details screen for the attendee at index, read from the adapter that createAdapter
     * stored in settings, so createAdapter must have run first; the whole AttendeeData goes along
     * as the attendeeData extra.
     */
    @Override
    public void bindItem(BaseActivity activity, int index) {
        AttendeeData attendeeData = (AttendeeData)((ListAdapterBase)this.settings).getItem(index);
        Intent intent = new Intent(activity, AttendeeDetailsActivity.class);
        intent.putExtra("attendeeData", attendeeData);
        activity.startActivity(intent);
    }

    /**
     * Stores the callback that the filter subclasses cast and call in bindItem; refresh clears it
     * again.
     */
    @Override
    public void setListener(SearchFilterListener listener) {
        this.listener = listener;
    }

    /**
     * Follows the same rule as isEnabled: false only for CityFilter here, with AttendeeFilter
     * overriding it.
     */
    @Override
    public boolean hasBookmark() {
        return !(this instanceof CityFilter);
    }

    /**
     * Wraps the rows from the last filterItems call with the universal_attendee_row layout, the
     * ItemFactory from filter and the cached display options, and keeps the adapter in settings
     * for bindItem. After the Conference constructor and before filterItems, the row list is null.
     */
    @Override
    public ListAdapter createAdapter(BaseActivity activity) {
        ListHeaderAdapter adapter = new ListHeaderAdapter(activity, R.layout.universal_attendee_row, (List)this.attendees, (ItemFactory)this.filter, ImageLoaderFactory.create(0), (DisplayOptions)this.options);
        this.settings = adapter;
        return adapter;
    }

    @Override
    public String getTitle() {
        throw null;
    }

    /**
     * Keeps the caller's criteria object itself, so the filterItems calls that follow change that
     * same object.
     */
    @Override
    public void setData(PresentationSearchCriteria query) {
        this.query = query;
    }

    public AttendeeList(ViewGroup root, View host, View conference, View settings, View listener, View query, View attendees, View options, View filter) {
        this.host = host;
        this.conference = conference;
        this.settings = settings;
        this.listener = listener;
        this.query = query;
        this.attendees = attendees;
        this.options = options;
        this.filter = filter;
    }

    /**
     * Sets up the list role: a fresh criteria object in query, display options that cache images
     * in memory and on disk, and an ItemFactory in filter built from the conference. host,
     * settings, listener and attendees start null; filterItems and bindItem cast host to String as
     * the event id.
     */
    public AttendeeList(Conference conference) {
        this.host = null;
        this.conference = null;
        this.settings = null;
        this.listener = null;
        this.query = new PresentationSearchCriteria();
        this.attendees = null;
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        // Resetting the view before loading clears a recycled row's old image while the new one
        // loads.
        builder.resetViewBeforeLoading(true);
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.options = builder.build();
        this.options = displayOptions;
        this.filter = null;
        int flags = conference.getConfig().showAttendeeOrg() ? 1073741824 : 0;
        this.filter = new ItemFactory(conference, flags, 0);
    }

    /**
     * Feed role: each argument is stored under the field that createFeedRow later casts it back
     * from, for example the ColorScheme in query and the AccountDetails in attendees.
     */
    public AttendeeList(EventBaseActivity host, FeedSettings settings, ImageLoaderHelper listener, DisplayOptions options, ColorScheme query,
                        Conference conference, AccountDetails attendees, EntityDatabaseHelper filter) {
        this.host = host;
        this.settings = settings;
        this.listener = listener;
        this.options = options;
        this.query = query;
        this.conference = conference;
        this.attendees = attendees;
        this.filter = filter;
    }
}
