package app.slideshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.ThumbnailSearchActivity;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.views.ThumbnailSearchImageView;
import app.images.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0 serves EventInfoActivity pages (PageItem list, icon URI prefix); mode 1 serves
 * ThumbnailSearchActivity posters (prefix holds a LayoutInflater).
 */
public final class ContentAdapter extends BaseAdapter {

    public final int mode;

    /**
     * The Activity in which this Adapter will be used.
     */
    public final EventBaseActivity host;

    /**
     * Objects to display in the adapter.
     */
    public final List items;

    /**
     * Prefix of the icon URIs, or the LayoutInflater in the thumbnail search.
     */
    public Object prefix = null;

    /**
     * Constructor to use when the {@code BaseAdapter} is used in the
     * {@code EventInfoActivity}.
     *
     * @param eventInfoActivity Activity in which the Adapter is used to display the
     *                     pages.
     * @param pages  List with the informative pages.
     */
    public ContentAdapter(EventInfoActivity eventInfoActivity, List pages) {
        super();
        mode = 0;
        host = eventInfoActivity;
        prefix = "drawable://";
        items = pages;
    }

    /**
     * Constructor to use when the {@code BaseAdapter} is used in the
     * {@code ThumbnailSearchActivity}.
     *
     * @param activity Activity in which the Adapter is used to display the
     *                     data.
     * @param list List with the presentation or poster data.
     */
    public ContentAdapter(ThumbnailSearchActivity activity, List list) {
        super();
        mode = 1;
        host = activity;
        prefix = null;
        items = list;
        // prefix is reused to hold the inflater in mode 1; in mode 0 it holds a string, so its
        // cast depends on mode.
        prefix = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        switch (mode) {
            // Mode 0 requires the pages list to be an ArrayList, or the cast throws.
            case 0: return ((ArrayList) items).size();
            default: return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            case 0: return (PageItem) ((ArrayList) items).get(position);
            default: return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            // IDs are positions in both modes, so they are not stable if items change.
            case 0: return position;
            default: return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0:
                ArrayList pages = (ArrayList) items;
                EventInfoActivity obj = (EventInfoActivity) host;
                ItemViewHolder itemViewHolder;
                if (convertView == null) {
                    convertView = obj.getLayoutInflater().inflate(R.layout.more_info_row, parent, false);

                    itemViewHolder = new ItemViewHolder();
                    itemViewHolder.label = convertView.findViewById(R.id.list_content);

                    itemViewHolder.icon = convertView.findViewById(R.id.list_icon);
                    convertView.setTag(itemViewHolder);
                } else {
                    itemViewHolder = (ItemViewHolder) convertView.getTag();
                }

                itemViewHolder.label.setText(((PageItem) pages.get(position)).page.getLabel());

                int defaultIndex = EventInfoActivity.DEFAULT_INDEX;
                ImageLoaderHelper appCacheHelper = obj.appCacheHelper;
                ImageView imageView1 = itemViewHolder.icon;

                // Every row gets the same icon URI, the prefix followed by a fixed resource
                // number.
                appCacheHelper.displayImage(imageView1, (String) prefix + "2131231052");

                return convertView;
            default:
                ThumbnailSearchActivity activity = (ThumbnailSearchActivity) host;
                ThumbnailSearchImageView imageView;
                if (convertView == null) {
                    // Recycled rows are reused as the image view itself; no holder tag is used in
                    // this mode.
                    imageView = (ThumbnailSearchImageView) ((LayoutInflater) prefix)
                            .inflate(R.layout.thumbnail_search_image, parent, false);
                } else {
                    imageView = (ThumbnailSearchImageView) convertView;
                }

                int initial = ThumbnailSearchActivity.INITIAL;
                // The items are posters or presentations, as showPosters says (SearchItemClickListener).
                activity.appCacheHelper.displayImageWithOptions(
                        imageView,
                        activity.showPosters ? ((PosterData) items.get(position)).getThumbnailURL("1")
                                : ((com.velnevio.mydefaultpname.presentations.PresentationData) items.get(position)).getThumbnailUrl(),
                        activity.displayOptions);
                return imageView;
        }
    }
}
