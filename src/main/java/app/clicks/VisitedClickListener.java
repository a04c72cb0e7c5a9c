/*
 * Marks an item as visited by starting the holder's unlock state, then redraws the visited icon.
 * With no unlock state the click does nothing.
 */
package app.clicks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.hmpevents.R;

public final class VisitedClickListener implements View.OnClickListener {
    public final ItemHolder holder;

    public VisitedClickListener(ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final ItemHolder holder = this.holder;
        if (holder.unlockState != null) {
            holder.unlockState.start();

            if (v instanceof ImageView) {
                int imageId;
                // The icon is chosen after start(), so isReady() is read after that call; a ready
                // state shows the green drawable.
                if (holder.unlockState.isReady()) {
                    imageId = R.drawable.menu2iconvisitedgreen;
                } else {
                    imageId = R.drawable.menu2iconvisited;
                }
                ((ImageView) v).setImageResource(imageId);
            } else if (v instanceof LinearLayout) {
                // Only direct ImageView children are tinted, using getItemIndex() as the color
                // when shouldShowBadge() is true and 0 otherwise. The tint does not depend on
                // isReady().
                for (int i = 0; i < ((LinearLayout) v).getChildCount(); i++) {
                    if (((LinearLayout) v).getChildAt(i) instanceof ImageView) {
                        ImageView img = (ImageView) ((LinearLayout) v).getChildAt(i);

                        if (holder.shouldShowBadge()) {
                            img.setColorFilter(holder.getItemIndex());
                        } else {
                            img.setColorFilter(0);
                        }
                    }
                }
            }
        }
    }
}
