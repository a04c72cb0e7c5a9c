package dates;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The horizontal strip of days above the glance grid: one label per loaded day, in the nav
 * foreground colour; the selected day is shown fully opaque, the others dimmed. A tap goes to
 * listener with the row's position as the view tag.
 */
public final class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateHolder> {

    public List dates;
    public int foregroundColor = -1;
    public View.OnClickListener listener;
    public int selected = 0;

    /** Shows the dates again, e.g. after the selection changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        label.setPadding(padding, padding / 2, padding, padding / 2);
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new DateHolder(label);
    }

    @Override
    public void onBindViewHolder(DateHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(String.valueOf(dates.get(position)));
        label.setTextColor(foregroundColor);
        label.setAlpha(position == selected ? 1.0f : 0.6f);
        label.setTag(position);
        label.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    public static final class DateHolder extends RecyclerView.ViewHolder {
        public DateHolder(View itemView) {
            super(itemView);
        }
    }
}
