package listeners;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.velnevio.mydefaultpname.SlideShowActivity;

import ui.view.ViewCleaner;

/**
 * Long press on a slide show tool. Kind 1 (the eraser): wipes every drawing of the current slide,
 * clears its overlay and saves the now empty drawing.
 */
public final class ToolLongClickListener implements View.OnLongClickListener {
    public final SlideShowActivity activity;
    public final int kind;

    public ToolLongClickListener(SlideShowActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind != 1 || activity.slideHolders == null) {
            return false;
        }
        int slide = activity.currentSlideIndex;
        ViewCleaner holder = activity.slideHolders.get(slide);
        if (holder == null || holder.items == null) {
            return true;
        }
        holder.items.clear();
        if (holder.canvas != null) {
            holder.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        if (holder.view != null) {
            holder.view.invalidate();
        }
        activity.saveDrawing(slide);
        return true;
    }
}
