/*
 * Array adapter that shows strings in rows of the given layout, each with a label and a find icon.
 * Rows come from the items field rather than the ArrayAdapter's own storage, so getCount and
 * getItem both read items. items must therefore be set before the list draws. When showFindButton
 * is on, the icon posts a search for the row's text.
 */
package app.exhibitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.hmpevents.R;

import java.util.List;

public final class StringListAdapter extends ArrayAdapter {
    public boolean showFindButton;
    public int layoutRes;
    public List items;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int index) {
        return (String) items.get(index);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row;
        ImageView imageView;
        TextView title;
        // A new row caches its two views in an ExhibitorViewHolder on its tag; recycled rows read
        // them back instead of searching again.
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(layoutRes, parent, false);
            imageView = row.findViewById(R.id.find_exhibitor);
            title = row.findViewById(R.id.list_content);

            ExhibitorViewHolder holder = new ExhibitorViewHolder();
            holder.icon = imageView;
            holder.label = title;

            row.setTag(holder);
        } else {
            row = convertView;
            ExhibitorViewHolder holder = (ExhibitorViewHolder) row.getTag();

            imageView = holder.icon;
            title = holder.label;
        }

        String company = (String) items.get(position);

        title.setText(company);

        // Each bind attaches a fresh listener carrying this row's name, replacing the one from the
        // row's earlier use.
        if (showFindButton) {
            imageView.setOnClickListener(new ExhibitorNameClickListener(company));
        } else {
            imageView.setVisibility(View.GONE);
        }

        return row;
    }
    public StringListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }
}
