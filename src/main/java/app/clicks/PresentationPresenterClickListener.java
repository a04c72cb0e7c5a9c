/*
 * Opens a presentation's detail view with its presenters, but only after an access check. The
 * holder's account details, conference config and presentation go to AccessChecker.canViewSlides.
 * On success the presenters are loaded from the event database and passed to
 * ActivityLauncher.openPresentation; on failure a ColoredToast with the insufficient-access
 * message is posted on the EventBus.
 */
package app.clicks;

import android.content.Context;
import android.view.View;

import app.support.AccessChecker;
import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;
import toast.ColoredToast;

import java.util.ArrayList;

public final class PresentationPresenterClickListener implements View.OnClickListener {
    public final ItemHolder holder;

    public PresentationPresenterClickListener(ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final ItemHolder holder = this.holder;
        if (AccessChecker.canViewSlides(holder.accountDetails, holder.conference.getConfig(), holder.presentation)) {
            PresenterListPresenter presenter = new PresenterListPresenter(v.getContext(), holder.conference);
            // Presenters are loaded only after access is granted, so a refused click does no
            // database work.
            ArrayList presenters = presenter.loadPresenters(v.getContext(), EventDatabaseHelper.getInstance(v.getContext()), holder.accountDetails, holder.presentation);
            Context context = v.getContext();
            Presentation presentation = holder.presentation;
            Conference conference = holder.conference;
            // The last argument is true here, while SlideViewClickListener opens the same screen
            // with false and no access check.
            ActivityLauncher.openPresentation(context, presentation, conference, presenters, conference.getConfig(), true);
        } else {
            // The message text and both colors come from the conference config, and the message is
            // resolved with the clicked view's resources.
            ColoredToast toast = new ColoredToast(
                    holder.conference.getConfig().getInsuffienctAccessMessage(v.getResources()),
                    holder.conference.getConfig().getNavBgColor(), holder.conference.getConfig().getNavFgColor(),
                    2500L);
            org.greenrobot.eventbus.EventBus.getDefault().post(toast);
        }
    }
}
