/*
 * Mutable settings for a recycler row: items, layout, click listener and eight binder slots, which
 * callers overwrite as needed.
 */
package recycler.binding;

import android.widget.AdapterView;

import com.velnevio.hmpevents.R;

import java.util.List;

public final class RowConfig {
    public List items;

    public ViewBinder titleBinder;
    public ViewBinder subtitleBinder;
    public ViewBinder detailBinder;
    public ViewBinder imageBinder;
    public AdapterView.OnItemClickListener itemClickListener;
    public ViewBinder badgeBinder;
    public ViewBinder footerBinder;
    public ViewBinder actionBinder;
    public int layoutId = R.layout.recycler_row;

    public ViewBinder extraBinder;

    public RowConfig() {
        // One shared no-op binder fills every slot, so unset slots bind nothing and no slot starts
        // null; items stays null and the click listener defaults to mode 0.
        ItemSection emptyBinder = new ItemSection();

        this.titleBinder = emptyBinder;
        this.subtitleBinder = emptyBinder;
        this.detailBinder = emptyBinder;
        this.imageBinder = emptyBinder;
        this.itemClickListener = new ItemClickListener(0);
        this.badgeBinder = emptyBinder;
        this.footerBinder = emptyBinder;
        this.actionBinder = emptyBinder;
        this.extraBinder = emptyBinder;
    }
}
