/*
 * Holds the adjustable settings for a feed list: the row layout, the item list, the item click
 * listener and one ViewBinder slot per part of a row. Every slot starts as one shared ItemSection,
 * so a caller replaces only the slots it needs.
 */
package feed.ui;

import android.widget.AdapterView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.List;

import recycler.binding.ItemClickListener;
import recycler.binding.ItemSection;
import recycler.binding.ViewBinder;

public final class FeedAdapterConfig {

    /**
     * Only this field creates an ItemSection. Each section field below is another name for this
     * same instance.
     */
    public final ItemSection headerSection = new ItemSection();
    public final ItemSection titleSection = headerSection;
    public final ItemSection contentSection = titleSection;
    public final ItemSection footerSection = contentSection;
    public final ItemSection detailSection = this.footerSection;
    public final ItemSection extraSection = detailSection;
    public final ItemSection trailingSection = extraSection;
    /**
     * Field initializers run in the order written, so each alias reads an already-set field;
     * putting one above the field it reads would give it null.
     */
    public final ItemSection defaultSection = trailingSection;

    public int layoutRes = R.layout.recycler_row;

    /**
     * Raw list with no initial value; it stays null until a caller assigns it.
     */
    public List items;
    public ViewBinder rowBinder = defaultSection;

    public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(1);

    /**
     * Assigning any one slot replaces only that slot; the others keep the shared default.
     */
    public ViewBinder titleBinder = defaultSection;
    public ViewBinder imageBinder = defaultSection;
    public ViewBinder authorBinder = defaultSection;
    public ViewBinder bodyBinder = defaultSection;
    public ViewBinder likeBinder = defaultSection;
    public ViewBinder backgroundBinder = defaultSection;
    public ViewBinder dateBinder = defaultSection;
    public ViewBinder commentBinder = defaultSection;
    public ViewBinder actionBinder = defaultSection;
    public ViewBinder shareBinder = defaultSection;
    public ViewBinder fillBinder = defaultSection;
    public ViewBinder footerBinder = defaultSection;
    public ViewBinder cardBinder = defaultSection;
    public ViewBinder toolbarBinder = defaultSection;
    public ViewBinder likesCountBinder = defaultSection;
    public ViewBinder likeTextBinder = defaultSection;
    public ViewBinder likeIconBinder = defaultSection;
    public ViewBinder commentTextBinder = defaultSection;
    public ViewBinder commentClickBinder = defaultSection;
    public ViewBinder shareTextBinder = defaultSection;
    public ViewBinder shareClickBinder = defaultSection;
    public ViewBinder commentUserBinder = defaultSection;
    public ViewBinder commentListBinder = defaultSection;
    public ViewBinder appUserCommentBinder = defaultSection;
    public ViewBinder headerBinder = defaultSection;
    public ViewBinder subheadBinder = defaultSection;
    public ViewBinder summaryBinder = defaultSection;
    public ViewBinder contentBinder = defaultSection;
    public ViewBinder thumbnailBinder = defaultSection;
    public ViewBinder bookmarkedBinder = defaultSection;
    public ViewBinder compoundButtonBinder = defaultSection;
    public ViewBinder secondSubheadBinder = defaultSection;
    public ViewBinder extraBinder = defaultSection;
    public ViewBinder lastCommentBinder = defaultSection;

    /**
     * Unlike the slots above, this starts as null, so a caller must check it before using it.
     */
    public FeedUserBinder userBinder = null;

    public FeedData selectedFeedData;

    /** The screen the rows are shown in. */
    public android.app.Activity hostActivity;

    public FeedAdapterConfig() {
    }
}
