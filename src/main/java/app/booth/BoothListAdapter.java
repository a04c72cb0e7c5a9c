/*
 * Binds a list of booths to reusable list rows. Each row shows a name, either one logo or up to
 * four extra logos, and bookmark and visited icons. getView inflates a row once, caches its child
 * views in a BoothViewHolder tag, and rebinds that row on reuse. The row layout and the
 * conference's browse-by-images setting decide which image branch runs. Each bind attaches fresh
 * BookmarkClickListener and VisitedClickListener instances, which read the adapter's image loader,
 * keyword provider, conference and account fields when tapped.
 */
package app.booth;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.MultiRoleAdapter;

import imaging.DisplayOptions;

import app.images.ImageLoaderHelper;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.List;

public class BoothListAdapter extends ArrayAdapter {
    /**
     * Shared by every row. It caches on disk and in memory, and resets the target view before each
     * load so a recycled row does not keep the previous booth's image.
     */
    public static final DisplayOptions DISPLAY_OPTIONS;
    /**
     * Read by the click listeners. The constructor replaces the null start value with the
     * application's account details, and replaces the null conference with the one passed in.
     */
    public AccountDetails accountDetails;
    public Conference conference;
    /**
     * Only the value 1 is checked; it puts the booth number before the name instead of after it.
     */
    public final int displayMode;
    /**
     * Row layout to inflate. It also selects behaviour: sponsor_search_list rows skip the
     * browse-by-images branches and the text colouring.
     */
    public final int layoutId;
    public final ImageLoaderHelper imageLoader;
    public final CompanyKeywordProvider keywordProvider;
    /**
     * Kept here rather than handed to the superclass. getCount and getItem are overridden to read
     * this list, since the super constructor receives no items.
     */
    public final List booths;
    public final boolean showBoothNumber;
    public final boolean showBookmarks;
    public final boolean hideLogo;
    /**
     * Set to true in the constructor, so getView always wires the visited icon.
     */
    public final boolean showVisited;

    /**
     * textViewResourceId is used as the row layout resource, not as a text view id.
     */
    public BoothListAdapter(Context context, int textViewResourceId, List booths, CompanyKeywordProvider keywordProvider, int displayMode, boolean showBookmarks, ImageLoaderHelper imageLoader, boolean showBoothNumber, boolean hideLogo, Conference conference) {
        super(context, textViewResourceId);
        this.showVisited = true;
        this.accountDetails = null;
        this.conference = null;
        this.layoutId = textViewResourceId;
        this.booths = booths;
        this.displayMode = displayMode;
        this.imageLoader = imageLoader;
        this.keywordProvider = keywordProvider;
        this.showBookmarks = showBookmarks;
        this.showBoothNumber = showBoothNumber;
        this.hideLogo = hideLogo;
        this.accountDetails = BelraRoApplication.getAccountDetails();
        this.conference = conference;
    }

    /**
     * A new listener is made on each bind and captures the booth for the current position, so a
     * recycled icon never acts on the booth it showed before.
     */
    public View.OnClickListener bookmarkListener(BoothData booth) {
        return new BookmarkClickListener(this, booth);
    }

    public View.OnClickListener visitedListener(BoothData booth) {
        return new VisitedClickListener(this, booth);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final int getCount() {
        return this.booths.size();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final Object getItem(int position) {
        return this.booths.get(position);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ImageView companyImageView;
        TextView contentView;
        ImageView bookmarkedImageView;
        ImageView visitedImageView;
        ImageView exLogo1View;
        ImageView exLogo2View;
        ImageView exLogo3View;
        ImageView exLogo4View;
        RelativeLayout badgeHolder;
        ImageView companyImageView2;
        // hideLogo and showBookmarks set visibility only here, at inflation. Both flags are final,
        // so recycled rows already carry that state.
        if (convertView == null) {
            View view2 = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(this.layoutId, parent, false);
            ImageView companyImageView3 = (ImageView) view2.findViewById(R.ViewIds.list_icon);
            if (this.hideLogo) {
                companyImageView3.setVisibility(View.GONE);
            }
            TextView contentView2 = (TextView) view2.findViewById(R.ViewIds.list_content);
            ImageView bookmarkedImageView2 = (ImageView) view2.findViewById(R.ViewIds.bookmarked);
            ImageView visitedImageView2 = (ImageView) view2.findViewById(R.ViewIds.visited);
            ImageView exLogo1View2 = (ImageView) view2.findViewById(R.ViewIds.exLogo1);
            ImageView exLogo2View2 = (ImageView) view2.findViewById(R.ViewIds.exLogo2);
            ImageView exLogo3View2 = (ImageView) view2.findViewById(R.ViewIds.exLogo3);
            ImageView exLogo4View2 = (ImageView) view2.findViewById(R.ViewIds.exLogo4);
            RelativeLayout badgeHolder2 = (RelativeLayout) view2.findViewById(R.ViewIds.badgeHolder);
            if (!this.showBookmarks) {
                bookmarkedImageView2.setVisibility(View.GONE);
                visitedImageView2.setVisibility(View.GONE);
            }
            BoothViewHolder entry = new BoothViewHolder();
            entry.contentView = contentView2;
            entry.iconView = companyImageView3;
            entry.bookmarkedView = bookmarkedImageView2;
            entry.visitedView = visitedImageView2;
            entry.exLogo1View = exLogo1View2;
            entry.exLogo2View = exLogo2View2;
            entry.exLogo3View = exLogo3View2;
            entry.exLogo4View = exLogo4View2;
            entry.badgeHolder = badgeHolder2;
            // The holder tag lets the reuse branch skip findViewById. That branch assumes every
            // convertView came from this method.
            view2.setTag(entry);
            view = view2;
            badgeHolder = badgeHolder2;
            companyImageView2 = companyImageView3;
            contentView = contentView2;
            bookmarkedImageView = bookmarkedImageView2;
            visitedImageView = visitedImageView2;
            exLogo1View = exLogo1View2;
            exLogo2View = exLogo2View2;
            exLogo3View = exLogo3View2;
            exLogo4View = exLogo4View2;
        } else {
            BoothViewHolder entry2 = (BoothViewHolder) convertView.getTag();
            companyImageView = entry2.iconView;
            contentView = entry2.contentView;
            bookmarkedImageView = entry2.bookmarkedView;
            visitedImageView = entry2.visitedView;
            exLogo1View = entry2.exLogo1View;
            exLogo2View = entry2.exLogo2View;
            exLogo3View = entry2.exLogo3View;
            exLogo4View = entry2.exLogo4View;
            badgeHolder = entry2.badgeHolder;
            view = convertView;
            companyImageView2 = companyImageView;
        }
        // Position indexes this adapter's own list, so it must be below booths.size().
        BoothData boothData = (BoothData) this.booths.get(position);
        DisplayOptions displayOptions = DISPLAY_OPTIONS;
        ImageLoaderHelper imageLoader = this.imageLoader;
        // Image branch choice: sponsor_search_list rows show the single logo. For other layouts, a
        // setting of "2" with a badge holder in the layout shows up to four extra logos, and "0"
        // hides the logo. Any other value loads the single logo, and so does "2" in a layout
        // without badgeHolder.
        if (this.layoutId == R.layout.sponsor_search_list) {
            // INVISIBLE, not GONE, keeps the icon's space in this layout when a booth has no logo.
            if (!boothData.hasLogo() || this.hideLogo) {
                companyImageView2.setImageBitmap(null);
                companyImageView2.setVisibility(View.INVISIBLE);
            } else {
                imageLoader.displayImageWithOptionsAndListener(companyImageView2, boothData.getBitmapURL(), displayOptions, new MultiRoleAdapter(24));
            }
        } else if (badgeHolder != null && "2".equals(this.conference.getConfig().getExpoBrowseByImages())) {
            ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).addRule(0, badgeHolder.getId());
            // After the text is anchored left of the badge holder (RelativeLayout rule 0 is
            // LEFT_OF), the single logo is dropped in favour of the four extra logo views.
            companyImageView2.setVisibility(View.GONE);
            // Each extra logo view is cleared and its pending load cancelled before new loads
            // start. This stops a late image for this recycled view's previous booth from
            // appearing.
            exLogo1View.setImageBitmap(null);
            exLogo1View.setImageDrawable(null);
            imageLoader.cancelDisplay(exLogo1View);
            exLogo2View.setImageBitmap(null);
            exLogo2View.setImageDrawable(null);
            imageLoader.cancelDisplay(exLogo2View);
            exLogo3View.setImageBitmap(null);
            exLogo3View.setImageDrawable(null);
            imageLoader.cancelDisplay(exLogo3View);
            exLogo4View.setImageBitmap(null);
            exLogo4View.setImageDrawable(null);
            imageLoader.cancelDisplay(exLogo4View);
            // A logo URL that isNotEmpty rejects hides that slot; each of the four slots is
            // handled the same way.
            if (StringUtils.isNotEmpty(boothData.getExLogo1())) {
                imageLoader.displayImageWithOptionsAndListener(exLogo1View, boothData.getExLogo1(), displayOptions, new MultiRoleAdapter(24));
            } else {
                exLogo1View.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(boothData.getExLogo2())) {
                imageLoader.displayImageWithOptionsAndListener(exLogo2View, boothData.getExLogo2(), displayOptions, new MultiRoleAdapter(24));
            } else {
                exLogo2View.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(boothData.getExLogo3())) {
                imageLoader.displayImageWithOptionsAndListener(exLogo3View, boothData.getExLogo3(), displayOptions, new MultiRoleAdapter(24));
            } else {
                exLogo3View.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(boothData.getExLogo4())) {
                imageLoader.displayImageWithOptionsAndListener(exLogo4View, boothData.getExLogo4(), displayOptions, new MultiRoleAdapter(24));
            } else {
                exLogo4View.setVisibility(View.GONE);
            }
        } else if ("0".equals(this.conference.getConfig().getExpoBrowseByImages())) {
            companyImageView2.setVisibility(View.GONE);
        } else {
            // As in the four-logo branch, the view is cleared and any pending load cancelled
            // first. Only then does the code choose between hiding it and loading this booth's
            // logo.
            companyImageView2.setImageBitmap(null);
            companyImageView2.setImageDrawable(null);
            imageLoader.cancelDisplay(companyImageView2);
            if (!boothData.hasLogo() || this.hideLogo) {
                companyImageView2.setImageBitmap(null);
                companyImageView2.setVisibility(View.GONE);
            } else {
                companyImageView2.setVisibility(View.INVISIBLE);
                imageLoader.displayImageWithOptionsAndListener(companyImageView2, boothData.getBitmapURL(), displayOptions, new MultiRoleAdapter(24));
            }
        }
        // The bookmark icon is reloaded through the image loader on every bind, using the same two
        // drawable references BookmarkClickListener toggles between.
        if (StringUtils.isTrue(boothData.getBookmarked())) {
            imageLoader.displayImageWithOptions(bookmarkedImageView, "drawable://2131231050", displayOptions);
        } else {
            imageLoader.displayImageWithOptions(bookmarkedImageView, "drawable://2131231049", displayOptions);
        }
        if (this.showVisited) {
            visitedImageView.setOnClickListener(visitedListener(boothData));
            // visitedgreen is shown for a booth flagged visited and visitedgray otherwise;
            // VisitedClickListener updates the same icon when tapped.
            if (StringUtils.isTrue(boothData.getVisited())) {
                visitedImageView.setImageResource(R.drawable.visitedgreen);
            } else {
                visitedImageView.setImageResource(R.drawable.visitedgray);
            }
        } else {
            visitedImageView.setVisibility(View.GONE);
        }
        // Booth numbers appear only when showBookmarks and showBoothNumber are both set and the
        // number is non-empty. For number "12A" and name "Blue Pine", displayMode 1 gives "(12A)
        // Blue Pine". Any other mode gives "Blue Pine (12A)", built with
        // getCompanyDisplayName(true) instead of false.
        if (this.showBookmarks) {
            bookmarkedImageView.setOnClickListener(bookmarkListener(boothData));
            if (this.showBoothNumber && StringUtils.isNotEmpty(boothData.getCompanyBoothNumber())) {
                if (this.displayMode == 1) {
                    contentView.setText("(" + boothData.getCompanyBoothNumber() + ") " + boothData.getCompanyDisplayName(false));
                } else {
                    contentView.setText(boothData.getCompanyDisplayName(true) + " (" + boothData.getCompanyBoothNumber() + ")");
                }
            } else {
                contentView.setText(boothData.getCompanyDisplayName(false));
            }
        } else {
            contentView.setText(boothData.getCompanyDisplayName(false));
        }
        // Sponsor search rows keep their layout's text colour. Elsewhere, a null or "0" order
        // modifier uses the exhibitor_content colour, and any other value, such as "1", uses the
        // fixed colour #2A63B8.
        if (this.layoutId != R.layout.sponsor_search_list) {
            if (boothData.getBoothOrderModifier() == null || "0".equals(boothData.getBoothOrderModifier())) {
                contentView.setTextColor(getContext().getResources().getColor(R.color.exhibitor_content));
            } else {
                contentView.setTextColor(Color.parseColor("#2A63B8"));
            }
        }
        return view;
    }

    static {
        // Built once when the class loads. The DisplayOptions wrapper carries the built options to
        // every load call in getView.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.resetViewBeforeLoading(true);
        DisplayOptions options = new DisplayOptions();
        options.options = builder.build();
        DISPLAY_OPTIONS = options;
    }
}
