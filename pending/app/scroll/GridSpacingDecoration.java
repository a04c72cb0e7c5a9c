/*
 * Item decoration whose behaviour is fixed by the constructor used. The no-argument form gives
 * offsets for a three-column grid, and the calendar form acts only while drawing. The variant
 * field picks the branch in both overridden methods.
 */
package app.scroll;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.v_2;
import com.google.android.material.datepicker.x_2;


public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Set to 0 by the no-argument constructor and to 1 by the calendar constructor. It is never
     * changed afterwards.
     */
    public final int variant;

    public GridSpacingDecoration(MaterialCalendar materialCalendar) {
        this.variant = 1;
        v_2.c(null);
        v_2.c(null);
    }

    public GridSpacingDecoration() {
        this.variant = 0;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State listState) {
        switch (this.variant) {
            case 0:
                // Three columns with a gap of 2 between cells and rows
                int position = recyclerView.getChildAdapterPosition(view);
                int i = position % 3;
                // With a gap of 2, the column gets left and right shares that add up across the
                // row. Column 0 gets left 0 and right 2, column 1 gets 0 and 1, and column 2 gets
                // 1 and 0.
                rect.left = (i * 2) / 3;
                rect.right = 2 - (((i + 1) * 2) / 3);
                // Positions 0 to 2 form the first row, so they keep a top offset of 0. Every later
                // row is pushed down by 2.
                if (position >= 3) {
                    rect.top = 2;
                    return;
                }
                return;
            default:
                // The calendar variant adds no offsets of its own.
                super.getItemOffsets(rect, view, recyclerView, listState);
                return;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State listState) {
        switch (this.variant) {
            case 1:
                if (recyclerView.getAdapter() instanceof x_2 && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    throw null;
                }
                return;
            default:
                return;
        }
    }
}
