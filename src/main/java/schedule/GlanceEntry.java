package schedule;

import android.graphics.RectF;

/** An item as drawn on the glance grid; bounds is where it was last drawn, null before that. */
public final class GlanceEntry {
    public final GlanceItem item;
    public RectF bounds;

    public GlanceEntry(GlanceItem item) {
        this.item = item;
    }
}
