package app.scroll;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l0_2;

import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.datepicker.v_2;
import com.google.android.material.datepicker.x_2;

import app.chatlist.ListState;

/**
 * Variant 0 lays out a three-column grid; variant 1 uses the default offsets.
 */
public final class GridSpacingDecoration extends l0_2 {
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
    public void d(Rect rect, View view, RecyclerView recyclerView, ListState listState) {
        switch (this.variant) {
            case 0:
                // Three columns with a gap of 2 between cells and rows
                int position = RecyclerView.J(view);
                // Column index 0..2. Offsets come out (left, right) = (0,2), (0,1), (1,0), so each
                // gap between neighbours totals 2.
                int i = position % 3;
                rect.left = (i * 2) / 3;
                rect.right = 2 - (((i + 1) * 2) / 3);
                // Positions 0-2 form the first row and get no top offset, so spacing appears only
                // between rows.
                if (position >= 3) {
                    rect.top = 2;
                    return;
                }
                return;
            default:
                // Variant 1 keeps the default item offsets.
                super.d(rect, view, recyclerView, listState);
                return;
        }
    }

    @Override
    public void e(Canvas canvas, RecyclerView recyclerView, ListState listState) {
        switch (this.variant) {
            case 1:
                if (recyclerView.L instanceof x_2 && recyclerView.M instanceof GridLayoutManager) {
                    throw null;
                }
                return;
            default:
                return;
        }
    }
}
