/*
 * Shows a poster quality choice and moves on once a choice is made. Each of the three button
 * handlers stores its quality code on the current account details and persists them through the
 * account DAO with the quality-set flag on. It then calls continueToApp, which starts the next
 * onboarding intent when account and settings data exist and finishes this screen in either case.
 * Without account details nothing is stored and the screen only finishes.
 */
package com.velnevio.mydefaultpname.posters;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import app.support.AccessChecker;
import app.database2.EventDatabaseHelper;
import injector.ActivityInjector;

public class PosterQualitySelectionActivity extends EventBaseActivity {

    @BindView(R.id.button_holder)
    LinearLayout buttonHolder;

    @BindView(R.id.poster_quality_iv)
    ImageView posterQualityImage;

    /**
     * Enables the home button and sets the title from a string resource. The title is colored with
     * the config's navigation foreground color when config info exists.
     */
    @Override
    public final void initViews() {
        getToolbarHelper().enableHomeButton();
        getToolbarHelper().setupToolbar();

        TextView actionBarTitle = (TextView) findViewById(com.facebook.stetho.R.id.action_bar_title);
        actionBarTitle.setText(getResources().getString(R.string.poster_quality_title));

        // Set the title color.
        if ((configInfo = BelraRoApplication.getConfigInfo()) != null) {
            actionBarTitle
                    .setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavigationForegroundColor());
        }
    }

    /**
     * Sets the quality-set flag on the shared account details and writes that object back through
     * the DAO. Callers set the quality code first, so both values go out in the same update. A
     * SQLException is recorded and swallowed, so the flow continues even when the save fails.
     */
    public final void savePosterQuality() {
        if (BelraRoApplication.getAccountDetails() == null) {
            return;
        }

        Dao dao = EventDatabaseHelper.getInstance(this)
                .daoFor(AccountDetails.class);

        BelraRoApplication.getAccountDetails().setPosterQualitySet(true);
        AccountDetails details = BelraRoApplication.getAccountDetails();
        try {
            dao.update(details);
        } catch (SQLException e) {
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
        }
    }

    /**
     * Both branches finish this activity; only when account details and settings info are present
     * does it first start the next onboarding intent.
     */
    public final void continueToApp() {
        if (BelraRoApplication.getAccountDetails() != null && getSettingsInfo() != null) {
            startActivity(AccessChecker.nextOnboardingIntent(this, BelraRoApplication.getAccountDetails(),
                    getSettingsInfo(), true));
            finish();
        } else {
            finish();
        }
    }

    /**
     * Each quality handler keeps the same order: set the code, save, then continue, so the choice
     * is written before this activity finishes.
     */
    public void highQualityPressed(View view) {
        if (BelraRoApplication.getAccountDetails() != null) {
            BelraRoApplication.getAccountDetails().setPosterQuality("2400");
            savePosterQuality();
        }

        continueToApp();
    }

    public void normalQualityPressed(View view) {
        if (BelraRoApplication.getAccountDetails() != null) {
            BelraRoApplication.getAccountDetails().setPosterQuality("0800");
            savePosterQuality();
        }

        continueToApp();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.poster_quality_selection);
        buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

        // Tint the poster icon if needed.
        if ((configInfo = BelraRoApplication.getConfigInfo()) != null
                && (configInfo = BelraRoApplication.getConfigInfo()).hasQuestionImageTint()) {
            ActivityInjector.setTint(posterQualityImage,
                    (configInfo = BelraRoApplication.getConfigInfo()).getQuestionImageTint());
        }
    }

    /**
     * Same flow as the other quality handlers, storing its own code.
     */
    public void superHighQualityPressed(View view) {
        if (BelraRoApplication.getAccountDetails() != null) {
            BelraRoApplication.getAccountDetails().setPosterQuality("3200");
            savePosterQuality();
        }

        continueToApp();
    }
}
