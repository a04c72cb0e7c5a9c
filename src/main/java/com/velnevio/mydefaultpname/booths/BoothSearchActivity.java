package com.velnevio.mydefaultpname.booths;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.exhibitor.BoothIdEvent;
import app.exhibitor.ExhibitorListFragment;
import app.routing.ActivityRouter;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.EventFragmentFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Booth search opened by ActivityLauncher.openBoothSearch: the exhibitor list alone, in the
 * ordering given by the "ordering" extra (1 booth order, 2 default order, 3 category list) and
 * limited to the "category" extra when one is given. A tapped row (the list posts its BoothIdEvent)
 * opens the exhibitor in the exhibitor hall screen, ExhibitorMapActivity, which shows the booth's
 * details, as the universal search's exhibitor rows do.
 */
public class BoothSearchActivity extends EventBaseActivity {

    @Override
    public final void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booth_search_holder);
        // A recreated screen keeps the fragment the manager restores.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("eventIdExtra", getConference().getEventId());
        args.putString("categoryArg", getIntent().getStringExtra("category"));
        BaseConferenceFragment frag = EventFragmentFactory.create(FragmentType.EXHIBITOR_LIST, args);
        ((ExhibitorListFragment) frag).ordering = getIntent().getIntExtra("ordering", 2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.ViewIds.exhibitor_list_frame, frag, frag.getScreenTitle());
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoothIdEvent event) {
        Bundle extras = new Bundle();
        extras.putString("boothId", event.boothId);
        startActivity(ActivityRouter.createIntent(this, ActivityType.EXHIBITOR_HUB, extras));
    }
}
