/*
 * Draws section headers over a RecyclerView from a list of SectionEntry values indexed by adapter
 * position, and reserves top space above sticky entries. A single header view is built lazily on
 * first draw and then reused. For each visible child, the header's text is set and it is drawn
 * above the child when the title changes or the entry is sticky. A null sections list turns both
 * off.
 */
package recycler.binding;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.hmpevents.R;

import java.util.List;


public final class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    public final int backgroundColor;

    public View headerView;

    public final int headerHeight;

    public TextView headerText;

    public List sections;

    public final boolean sticky;

    public final int textColor;

    public final int offset;

    public SectionHeaderDecoration(int headerHeight, int backgroundColor, int textColor, boolean sticky) {
        // The offset, the space reserved above sticky rows, equals the header height in this
        // constructor.
        this.offset = headerHeight;
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public SectionHeaderDecoration(int headerHeight) {
        this(headerHeight, -16777216, -1, true);
    }

    public SectionHeaderDecoration(SectionStyle style) {
        // Fields map by their names as they stand: top becomes the offset, left the header height,
        // color the background and size the text color; SectionStyle(int) leaves left at 0.
        this.offset = style.top;
        this.headerHeight = style.left;
        this.sticky = style.sticky;
        this.backgroundColor = style.color;
        this.textColor = style.size;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        int pos = recyclerView.getChildAdapterPosition(view);
        // Positions outside the list, including -1 for a view with no adapter position, get no
        // extra space.
        if (this.sections != null && pos >= 0 && pos < this.sections.size() && ((SectionEntry) this.sections.get(pos)).sticky) {
            outRect.top = this.offset;
        }
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent) {
        // The header is measured only once, so its size keeps the parent width and height seen on
        // the first draw.
        if (this.headerView == null) {
            this.headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_section_header, parent, false);
            this.headerView.setBackground(new ColorDrawable(this.backgroundColor));
            this.headerText = (TextView) this.headerView.findViewById(R.id.section_header_tv);
            ((RecyclerView.LayoutParams) this.headerText.getLayoutParams()).height = this.headerHeight;
            this.headerText.setTextColor(this.textColor);
            View view = this.headerText;
            view.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY), parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (this.sections != null) {
            CharSequence previousHeader = "";
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position >= 0 && position < this.sections.size()) {
                    CharSequence title = ((SectionEntry) this.sections.get(position)).title;
                    this.headerText.setText(title);
                    // Consecutive children sharing a title draw one header: titles A, A, B draw
                    // above the first and third child only, unless an entry is sticky.
                    if (!previousHeader.equals(title) || ((SectionEntry) this.sections.get(position)).sticky) {
                        c.save();
                        if (this.sticky) {
                            // With headerHeight 48 and a child top of 20, sticky mode translates
                            // to 0, pinning the header, while non-sticky mode uses -28.
                            c.translate(0.0f, (float) Math.max(0, child.getTop() - this.headerHeight));
                        } else {
                            c.translate(0.0f, (float) (child.getTop() - this.headerHeight));
                        }
                        this.headerView.draw(c);
                        c.restore();
                        previousHeader = title;
                    }
                }
            }
        }
    }
}
