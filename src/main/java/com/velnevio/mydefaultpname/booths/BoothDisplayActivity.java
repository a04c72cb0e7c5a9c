package com.velnevio.mydefaultpname.booths;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.EventFragmentFactory;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import java.util.List;

import app.booth.CompanyKeywordProvider;

/**
 * Shows one booth on its own screen: the exhibitor display fragment for the booth the intent
 * names ("boothData", the booth itself, or "boothIdExtra", its id). booth and boothData are the
 * same booth; its visited flag and social links are read and saved through boothsRepository.
 */
public class BoothDisplayActivity extends EventBaseActivity {

    public BoothData booth = null;

    public BoothData boothData = null;

    public String boothId = null;

    public CompanyKeywordProvider boothsRepository = null;

    @Override
    public final void initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booth_display);
        boothsRepository = new CompanyKeywordProvider(getApplicationContext());

        booth = (BoothData) getIntent().getSerializableExtra("boothData");
        boothId = booth != null ? booth.getBoothID() : getIntent().getStringExtra("boothIdExtra");
        if (booth == null && boothId != null) {
            PresentationSearchCriteria criteria = new PresentationSearchCriteria();
            criteria.putParam("appEventID", getConference2().getEventId());
            criteria.putParam("boothID", boothId);
            List booths = boothsRepository.query(criteria);
            if (booths != null && !booths.isEmpty()) {
                booth = (BoothData) booths.get(0);
            }
        }
        boothData = booth;

        if (savedInstanceState == null && boothId != null) {
            Bundle args = new Bundle();
            args.putString("eventIdExtra", getConference2().getEventId());
            args.putString("boothIdExtra", boothId);
            BaseConferenceFragment fragment = EventFragmentFactory.create(FragmentType.EXHIBITOR_DISPLAY, args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.booth_display_frame, fragment, fragment.getScreenTitle());
            transaction.commit();
        }
    }
}
