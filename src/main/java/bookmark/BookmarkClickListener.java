/*
 * Handles taps on a bookmark icon: it wraps the view's tag in a BookmarkItem, either shows a
 * colored toast refusing the change or toggles the bookmark and redraws the icon, then refreshes
 * the schedule list if a dispatcher is set.
 */
package bookmark;

import app.callbacks.DispatchingCallback;
import app.images.ImageLoaderHelper;
import imaging.DisplayOptions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;

import org.greenrobot.eventbus.EventBus;

import toast.ColoredToast;

public final class BookmarkClickListener implements View.OnClickListener {
   /**
    * Not set by the constructor; when assigned, its target must be a MyScheduleSearchActivity.
    */
   public DispatchingCallback bookmarkDispatcher;
   public final DisplayOptions options;
   public final ImageLoaderHelper imageLoader;
   public final Context context;
   public final BookmarkItemFactory factory;

   public BookmarkClickListener(BookmarkItemFactory factory, ImageLoaderHelper imageLoader, DisplayOptions options, BaseRecyclerActivity context) {
      this.factory = factory;
      this.imageLoader = imageLoader;
      this.options = options;
      this.context = context;
   }

   @Override
   public void onClick(View view) {
      Object tag = view.getTag();
      BookmarkItem item = this.factory.create(tag);
      // Checks run in order: toggleable items get a refusal message chosen by bookmark state, then
      // past events are refused, and only items that are neither get toggled. For example
      // canToggle false, isPastEvent false, isBookmarked true toggles the item and shows the first
      // drawable.
      if (item.canToggle() && !item.isBookmarked()) {
         // Toasts go out over the default EventBus with the config's navigation colors, and only
         // when a context was supplied.
         if (this.context != null) {
            EventBus.getDefault().post(new ColoredToast(BelraRoApplication.getConfigInfo().getCannotFavMessage(), BelraRoApplication.getConfigInfo().getNavBgColor(), BelraRoApplication.getConfigInfo().getNavFgColor(), 2500L));
         }
      } else if (item.canToggle() && item.isBookmarked()) {
         if (this.context != null) {
            EventBus.getDefault().post(new ColoredToast(BelraRoApplication.getConfigInfo().getCannotUnfavMessage(), BelraRoApplication.getConfigInfo().getNavBgColor(), BelraRoApplication.getConfigInfo().getNavFgColor(), 2500L));
         }
      } else if (item.isPastEvent()) {
         if (this.context != null) {
            EventBus.getDefault().post(new ColoredToast(BelraRoApplication.getConfigInfo().getCannotUnfavMessage(), BelraRoApplication.getConfigInfo().getNavBgColor(), BelraRoApplication.getConfigInfo().getNavFgColor(), 2500L));
         }
      } else if (item.isBookmarked()) {
         item.toggleBookmark();
         this.imageLoader.displayImageWithOptions((ImageView)view, "drawable://2131231049", this.options);
      } else {
         item.toggleBookmark();
         this.imageLoader.displayImageWithOptions((ImageView)view, "drawable://2131231050", this.options);
      }

      // The refresh runs after every tap, refused or not: the activity's combined list is emptied,
      // day filters are marked for rebuild and the saved filter text is reapplied.
      DispatchingCallback callback = this.bookmarkDispatcher;
      if (callback != null) {
         MyScheduleSearchActivity activity = (MyScheduleSearchActivity)callback.target;
         activity.combinedItems.clear();
         activity.needsDayFilterSetup = true;
         activity.filterList(activity.savedFilterText);
      }

   }
}
