/*
 * Handles the favorite button of an exhibitor menu item. It either refuses the change with a
 * colored message posted on the default EventBus, or toggles the bookmark on the item's content
 * source and redraws the icon to match. Each refusal returns before any state changes.
 */
package app.clicks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import toast.ColoredToast;

public final class FavoriteToggleClickListener implements View.OnClickListener {
    public final ExhibitorMenuItem item;

    public FavoriteToggleClickListener(ExhibitorMenuItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final ExhibitorMenuItem item = this.item;

        // Together the first two branches cover every case where canToggle() is true, so
        // toggleBookmark runs only when canToggle() is false and isPastEvent() is false.
        if (item.contentSource.canToggle() && !item.contentSource.isBookmarked()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ColoredToast(BelraRoApplication.getConfigInfo().getCannotFavMessage(), BelraRoApplication.getConfigInfo().getNavBgColor(), BelraRoApplication.getConfigInfo().getNavFgColor(),
                    2500L));
            return;
        } else if (item.contentSource.canToggle() && item.contentSource.isBookmarked()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ColoredToast(BelraRoApplication.getConfigInfo().getCannotUnfavMessage(), BelraRoApplication.getConfigInfo().getNavBgColor(), BelraRoApplication.getConfigInfo().getNavFgColor(),
                    2500L));
            return;
        } else if (item.contentSource.isPastEvent()) {
            // A past event shows the cannot-unfavorite message whether or not the item is
            // bookmarked.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ColoredToast(BelraRoApplication.getConfigInfo().getCannotUnfavMessage(), BelraRoApplication.getConfigInfo().getNavBgColor(), BelraRoApplication.getConfigInfo().getNavFgColor(),
                    2500L));
            return;
        }

        item.contentSource.toggleBookmark();

        // The icon is chosen after toggling, so it shows the new state; a bookmarked item gets the
        // yellow drawable.
        if (v instanceof ImageView) {
            int imageId;
            if (item.contentSource.isBookmarked()) {
                imageId = R.drawable.menu2iconfavoriteyellow;
            } else {
                imageId = R.drawable.menu2iconfavorite;
            }
            ((ImageView) v).setImageResource(imageId);
        } else if (v instanceof LinearLayout) {
            // Only direct ImageView children of the layout are tinted, and nested views are not
            // searched.
            for (int i = 0; i < ((LinearLayout) v).getChildCount(); i++) {
                if (((LinearLayout) v).getChildAt(i) instanceof ImageView) {
                    ImageView img = (ImageView) ((LinearLayout) v).getChildAt(i);

                    // The tint here depends on shouldShowBadge(), not on the bookmark state that
                    // was just toggled.
                    if (item.shouldShowBadge()) {
                        img.setColorFilter(item.getItemIndex());
                    } else {
                        img.setColorFilter(0);
                    }
                }
            }
        }
    }
}
