/*
 * Fills the co-exhibitor list rows of a CoExhibitorActivity from a list of CoExhibitor objects.
 * getView reuses rows through a CoExhibitorViewHolder kept as the view tag. It shows the name
 * parsed as HTML, and when the item has a logo it loads it through ImageLoaderHelper with display
 * options shared by all rows. getCount and getItem read the constructor's list directly.
 */
package app.booth;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.booths.CoExhibitor;
import com.velnevio.mydefaultpname.booths.CoExhibitorActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import imaging.DisplayOptions;
import app.images.ImageLoaderHelper;

/**
 * 
 * List adapter to display the Co Exhibitors collection
 *
 */
public final class CoExhibitorAdapter extends ArrayAdapter {
    public final List exhibitors;
    public final int layoutRes;
    public final ImageLoaderHelper imageLoader;
    /**
     * Built once for all rows. Images are cached on disk and in memory, and the view is reset
     * before each load so a reused row does not show the old logo while the new one loads.
     */
    public static final DisplayOptions displayOptions;

    static {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.cacheOnDisk(true);
        options.cacheInMemory(true);
        options.resetViewBeforeLoading(true);

        DisplayOptions rowDisplayOptions = new DisplayOptions();
        rowDisplayOptions.options = options.build();

        displayOptions = rowDisplayOptions;
    }
    
    public CoExhibitorAdapter(CoExhibitorActivity context, List exhibitors, ImageLoaderHelper imageLoader) {
        // The same layout goes to ArrayAdapter and is kept in layoutRes, which getView inflates
        // itself.
        super(context, R.layout.co_exhibitor_list_row, exhibitors);
        this.layoutRes = R.layout.co_exhibitor_list_row;
        this.exhibitors = exhibitors;
        this.imageLoader = imageLoader;
    }

    @Override
    public final int getCount() {
        // Reads the list passed to the constructor. getItem needs a position from 0 to size minus
        // 1, or get throws IndexOutOfBoundsException.
        return exhibitors.size();
    }

    @Override
    public final Object getItem(int position) {
        return exhibitors.get(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TextView nameView = null;
        ImageView logoView;

        // A new row is inflated without being attached to the parent. Its two child views are
        // looked up once and stored in a holder set as the row's tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(this.layoutRes, parent, false);
            nameView = (TextView) view.findViewById(R.id.co_exhibitor_name_tv);
            logoView = (ImageView) view.findViewById(R.id.co_exhibitor_logo_iv);

            CoExhibitorViewHolder coExhibitorHolder = new CoExhibitorViewHolder();
            coExhibitorHolder.nameView = nameView;
            coExhibitorHolder.logoView = logoView;
            view.setTag(coExhibitorHolder);
        }
        else {
            // A reused row takes its views from the holder, so findViewById is not called on every
            // bind.
            CoExhibitorViewHolder viewHolder = (CoExhibitorViewHolder) view.getTag();
            nameView = viewHolder.nameView;
            logoView = viewHolder.logoView;
        }

        CoExhibitor coExhibitor = (CoExhibitor) this.exhibitors.get(position);
        nameView.setText(Html.fromHtml(coExhibitor.getName()));

        // The image is cleared before the logo check, so a reused row never keeps an earlier logo,
        // whether or not this item has one.
        logoView.setImageDrawable(null);
        if (coExhibitor.hasLogo()) {
            logoView.setVisibility(View.VISIBLE);
            String imageUrl = coExhibitor.getLogoUrl();
            this.imageLoader.displayImageWithOptions(logoView, imageUrl, displayOptions);
        }
        else {
            logoView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final int getViewTypeCount() {
        // Every item uses the same row layout, so any reused view fits any position.
        return 1;
    }
    
}
