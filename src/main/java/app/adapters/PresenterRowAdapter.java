/*
 * Binds ListRow items to rows of a configurable layout, reusing views through a PresenterRowHolder
 * kept in each row's tag. The constructor only passes context and resource up. Inflater,
 * layoutRes, items, imageLoader, displayOptions, headerType and selectable are public fields the
 * creator must assign before the list asks for views. Each bind writes the holder's views,
 * blanking text or hiding views the row does not use, so a recycled row shows little of its
 * previous item.
 */
package app.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.MultiRoleAdapter;
import app.images.ImageLoaderHelper;
import com.velnevio.hmpevents.R;
import listitems.ListRow;
import imaging.DisplayOptions;

import java.util.List;

/**
 * An adapter for a list of presenter rows. Holds an image loader for the
 * row icons.
 */
public final class PresenterRowAdapter extends ArrayAdapter {

    /**
     * Inflater for the row layout
     */
    public LayoutInflater inflater;

    /**
     * Display options for the imageloader.
     */
    public DisplayOptions displayOptions;

    /**
     * ImageLoader to manage loading the images in each line.
     */
    public ImageLoaderHelper imageLoader;

    /**
     * The list of items being represented.
     */
    public List<ListRow> items;
    /**
     * Resource id for the inflated layout.
     */
    public int layoutRes;
    /**
     * Layout type passed to the row's title and subhead getters.
     */
    public int headerType;

    /**
     * Is selectable, so turn it on
     */
    public boolean selectable;

    static {
        new BitmapFactory.Options();
    }

    @Override
    public final int getCount() {
        // Counts come from items, not the superclass's list, which stays empty.
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int layoutType = headerType;
        ImageLoaderHelper imageLoader = this.imageLoader;
        ListRow listRow = items.get(position);

        ImageView iv;
        TextView tv;
        ImageView bookmark;
        TextView subhead;
        TextView filesize;
        TextView timestamp;
        TextView continuable;
        View ret;

        // findViewById gives null for ids the layout lacks, which is why several of these views
        // are null-checked below.
        if (convertView == null) {
            ret = inflater.inflate(layoutRes, parent, false);

            iv = ret.findViewById(R.id.row_icon_iv);
            tv = ret.findViewById(R.id.row_title_tv);
            bookmark = ret.findViewById(R.id.row_bookmarked_iv);
            subhead = ret.findViewById(R.id.row_subhead_tv);
            TextView second_subhead = ret.findViewById(R.id.row_second_subhead_tv);
            filesize = ret.findViewById(R.id.row_filesize_tv);
            timestamp = ret.findViewById(R.id.row_timestamp_tv);

            continuable = ret.findViewById(R.id.continuable);


            PresenterRowHolder holder = new PresenterRowHolder();
            holder.title = tv;
            holder.icon = iv;
            holder.bookmark = bookmark;
            holder.subhead = subhead;
            holder.filesize = filesize;
            holder.timestamp = timestamp;
            holder.continuable = continuable;

            ret.setTag(holder);

        } else {
            ret = convertView;
            PresenterRowHolder holder = (PresenterRowHolder) convertView.getTag();

            iv = holder.icon;
            tv = holder.title;
            bookmark = holder.bookmark;
            subhead = holder.subhead;
            timestamp = holder.timestamp;
            filesize = holder.filesize;
            continuable = holder.continuable;
        }


        tv.setText(Html.fromHtml(listRow.getTitle(layoutType)));

        // Rows without a bookmark keep the icon's space via INVISIBLE. The listener is replaced on
        // each bind so it acts on the row now shown.
        if (listRow.hasBookmark()) {
            bookmark.setVisibility(View.VISIBLE);
            bookmark.setOnClickListener(new BookmarkClickListener(this, listRow));
            if (listRow.isBookmarked()) {
                imageLoader.displayImage(bookmark, "drawable://2131231050");
            } else {
                imageLoader.displayImage(bookmark,
                        "drawable://2131231049");
            }
        } else {
            bookmark.setVisibility(View.INVISIBLE);
        }

        iv.setVisibility(listRow.getIconVisibility());
        // Clearing the image and cancelling the pending load stop a recycled row from showing or
        // receiving the previous row's icon.
        iv.setImageBitmap(null);
        iv.setImageDrawable(null);
        imageLoader.cancelDisplay(iv);
        iv.setVisibility(View.INVISIBLE);

        // Only rows with an icon start a load; the others keep the cleared icon.
        if (listRow.hasIcon()) {
            String iconLoc = listRow.getIconURL();
            imageLoader.displayImageWithOptionsAndListener(iv, iconLoc, displayOptions, new MultiRoleAdapter(24));
        }
        // Present values go through a helper that takes INVISIBLE as its fallback visibility.
        // Absent values blank the text so an old value does not linger.
        if (listRow.hasTimestamp()) {
            String timestampString = listRow.getTimestamp();
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(timestamp, timestampString, timestampString, View.INVISIBLE);
        } else if (timestamp != null) {
            timestamp.setText("");
        }
        if (listRow.hasFilesize()) {
            String filesizeString = listRow.getFilesize();
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(filesize, filesizeString, filesizeString, View.INVISIBLE);
        } else if (filesize != null) {
            filesize.setText("");
        }
        if (listRow.hasSubhead(layoutType)) {
            String subheadString = listRow.getSubhead(layoutType);
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(subhead, subheadString, subheadString, View.INVISIBLE);
        } else if (subhead != null) {
            subhead.setText("");
        }

        // Shown for continuable rows; otherwise removed with GONE when the layout has the view.
        if (listRow.continuable()) {
            continuable.setVisibility(View.VISIBLE);
        } else {
            if (continuable != null) {
                continuable.setVisibility(View.GONE);
            }
        }

        return ret;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types are reported; inside ListAdapterBase this shifts the type numbers of each
        // later section by 2.
        return (2);
    }

    @Override
    public final boolean isEnabled(int position) {
        // When not selectable every row is disabled; when selectable, each row's isClickable
        // decides.
        if (this.selectable) {
            return items.get(position).isClickable();
        }
        return (false);
    }

    /**
     * Only the superclass is set up here; the fields above start null, zero or false.
     */
    public PresenterRowAdapter(Context context, int resource) {
        super(context, resource);
    }

}
