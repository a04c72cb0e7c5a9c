/*
 * Booth list adapter for exhibitor search rows that supplies the per-row click listeners. Bookmark
 * taps go to BookmarkClickListener and visited taps go to VisitedClickListener. Both listeners
 * read this object's image loader, keyword provider and conference.
 */
package app.exhibitor;

import android.content.Context;
import android.view.View;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;

import java.util.List;

import app.booth.BoothListAdapter;
import app.booth.CompanyKeywordProvider;
import app.images.ImageLoaderHelper;

public final class BoothListFragment extends BoothListAdapter {

    public AccountDetails accountDetails = null;

    public BoothListFragment(
            Context context,
            List booths,
            CompanyKeywordProvider keywordProvider,
            int sortOrder,
            ImageLoaderHelper imageLoader,
            boolean displayLogos,
            boolean truncateText,
            Conference conference
    ) {
        super(context, R.layout.exhibitor_search_row, booths, keywordProvider,
                sortOrder, true, imageLoader, displayLogos, truncateText, conference);

        // Account details are read once, at construction, and not on each click.
        // BookmarkClickListener passes this captured value to its BoothSyncer.
        accountDetails = BelraRoApplication.getAccountDetails();
    }

    @Override
    public final View.OnClickListener bookmarkListener(BoothData booth) {
        return new BookmarkClickListener(this, booth);
    }

    @Override
    public final View.OnClickListener visitedListener(BoothData booth) {
        return new VisitedClickListener(this, booth);
    }
}
