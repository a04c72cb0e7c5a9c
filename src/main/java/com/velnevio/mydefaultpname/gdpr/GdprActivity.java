/*
 * Shows the GDPR consent screen for the signed-in account's event and leads on to the next
 * onboarding step. onResume reads the stored GdprData row for the account's appEventID. If a row
 * exists it is bound into the views; if not, a progress dialog shows and a one-time WorkManager
 * request with index 31 is queued. Two priority-1 EventBus handlers catch index-31 events and pass
 * them to a GdprEventRunnable on the UI thread. navigateToNextScreen starts the next onboarding
 * intent, and the logout item marks the event's AppInfo as logged out before leaving.
 */
package com.velnevio.mydefaultpname.gdpr;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.OneTimeWorkRequest;

import butterknife.BindView;

import com.bumptech.glide.UiHelpers;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.feed.ToolbarStyler;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import app.database.EntityDatabaseHelper;
import app.image.WorkRequestFactory;
import app.model.IndexedItem;
import app.model.DownloadSuccessEvent;
import app.navigation.ActivityLauncher;
import androidx.work.WorkManager;

import app.crypto.CryptoInfoHolder;

import app.util4.ColorUtils;

import web.SearchModeFactory;

import app.support.AccessChecker;

import app.gdpr.GdprDataSource;
import app.gdpr.GdprEventRunnable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GdprActivity extends BaseActivity2 {

    public static final int initialIndex = 0;
    public GdprDataSource gdprDataSource;

    /**
     * Created in onCreate only when account details exist, so it stays null otherwise.
     */
    public CryptoInfoHolder dataLoader;

    /**
     * Shown while the GDPR row is being fetched; each place that uses it checks it for null and
     * for isShowing first.
     */
    public ProgressDialog progressDialog;

    public ToolbarStyler toolbarMenu;

    /**
     * Last row read by onResume. It is null before then and whenever no row is stored, in which
     * case the menu title is empty.
     */
    public GdprData gdprData;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.instructions)
    TextView instructions;
    @BindView(R.id.summary_title)
    TextView summaryTitle;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.full_text_title)
    TextView fullTextTitle;
    @BindView(R.id.full_text)
    WebView fullText;
    @BindView(R.id.consent_title)
    TextView consentTitle;
    @BindView(R.id.consent_checkbox)
    CheckBox consentCheckbox;
    @BindView(R.id.consent_text)
    WebView consentText;
    @BindView(R.id.full_name)
    EditText fullName;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.holder)
    View holder;

    @Override
    public final int getLayoutResource() {
        return R.layout.gdpr_details;
    }

    /**
     * Left empty so the back key does not leave this screen.
     */
    @Override
    public final void onBackPressed() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportToolbar(toolbar);

        // The toolbar takes the conference's navigation colors when a conference is available;
        // otherwise its default style stays.
        if (getConference() != null) {
            UiHelpers.colorToolbar(this, getConference().getNavigationForegroundColor(), getConference().getNavigationBackgroundColor());
        }

        if (BelraRoApplication.getAccountDetails() != null) {
            dataLoader = new CryptoInfoHolder(BelraRoApplication.getAccountDetails(), new EntityDatabaseHelper(getApplicationContext(), 6), false);
        }

        // fetchGdprData queries this source, which works because onResume always follows onCreate.
        this.gdprDataSource = new GdprDataSource(getApplicationContext());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (getConference() != null) {
            // gdprData may still be null here, so the title falls back to an empty string;
            // bindGdprData sets the real title on this styled toolbar later.
            toolbarMenu = new ToolbarStyler(this.gdprData == null ? "" : this.gdprData.getTitle(), R.menu.gdpr, getConference().getNavigationForegroundColor(), getConference().getNavigationBackgroundColor());
            toolbarMenu.applyToolbarStyle(toolbar, menu, getMenuInflater());
        }
        // Returning true displays the menu even when no conference was found and nothing was
        // inflated.
        return true;
    }

    /**
     * The bus is left at stop, so a sync that ends while stopped is not heard: the dialog goes
     * with the stop, and onResume shows it again and asks once more when the data is still missing.
     */
    @Override
    public final void onStop() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Subscribe(priority = 1)
    public void onEvent(IndexedItem event) {
        // Only index 31, the same index onResume's work request is created with, is handled;
        // IndexedItem events with any other index pass on untouched.
        if (event.index == 31) {
            // Priority 1 runs this handler before default-priority subscribers, and cancelling
            // keeps those subscribers from seeing the event.
            EventBus.getDefault().cancelEventDelivery(event);
            // View work is posted to the main thread. The runnable gets 1 for this event and 0 for
            // DownloadSuccessEvent.
            runOnUiThread(new GdprEventRunnable(this, 1));
        }
    }

    @Subscribe(priority = 1)
    public void onEvent(DownloadSuccessEvent event) {
        if (event.index == 31) {
            EventBus.getDefault().cancelEventDelivery(event);
            runOnUiThread(new GdprEventRunnable(this, 0));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Logout clears the logged-in flag on the AppInfo row whose eventID is the account's
        // appEventID, if such a row exists. It then finishes and calls openJanusLoad whether or
        // not a row was found.
        if (item.getItemId() == R.id.logout) {
            if (BelraRoApplication.getAccountDetails() != null) {
                EntityDatabaseHelper dbh = new EntityDatabaseHelper(BelraRoApplication.instance, 23);
                PresentationSearchCriteria psc = new PresentationSearchCriteria();
                psc.putParam("eventID", BelraRoApplication.getAccountDetails().getAppEventID());
                AppInfo info = (AppInfo) dbh.queryFirst(psc);
                if (info != null) {
                    info.setLoggedIn(false);
                    dbh.update(info);
                }
            }

            finish();
            ActivityLauncher.openJanusLoad(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Without account details nothing can be looked up, so the screen shows a toast and
        // closes.
        if (BelraRoApplication.getAccountDetails() == null) {
            ColorUtils.showToast(this, "AccountDetails object not found.");
            finish();
            return;
        }

        // The row is read again on every resume, so a row stored while the activity was stopped is
        // picked up here.
        this.gdprData = fetchGdprData();

        if (this.gdprData == null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            // The dialog stays up until a GdprEventRunnable, onStop or onDestroy dismisses it; while
            // it shows (a resume after a pause), the sync asked for is still under way.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.retrieving_gdpr_privacy));
            if (BelraRoApplication.getAccountDetails() == null) {
                return;
            }
            // The request carries index 31, the value both event handlers filter on, and the
            // account's event ID.
            OneTimeWorkRequest syncWorkRequest = WorkRequestFactory.createRequest(31, BelraRoApplication.getAccountDetails().getAppEventID());
            WorkManager.getInstance(getApplicationContext()).enqueue(syncWorkRequest);
        } else {
            bindGdprData(this.gdprData);
        }
    }

    /**
     * Returns the first stored row for the account's appEventID, or null when there are no account
     * details or no matching row.
     */
    public final GdprData fetchGdprData() {
        if (BelraRoApplication.getAccountDetails() == null) {
            return null;
        }
        PresentationSearchCriteria search = new PresentationSearchCriteria();
        search.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
        return (GdprData) this.gdprDataSource.queryFirst(search);
    }

    public final void bindGdprData(GdprData data) {
        if (data == null) return;
        // toolbarMenu exists only after onCreateOptionsMenu ran with a conference; without it the
        // title is left as it was.
        if (toolbarMenu != null) {
            toolbarMenu.toolbar.setTitle(data.getTitle());
        }
        this.instructions.setText(data.getInstructions());
        this.summaryTitle.setText(data.getLabelSummary());
        this.summary.setText(data.getSummary());
        this.fullTextTitle.setText(data.getLabelFullText());
        this.consentTitle.setText(data.getLabelConsent());
        // The consent agreement and full text go into WebViews at the default text size; every
        // other field is set as plain text.
        SearchModeFactory.loadHtml(consentText, data.getConsentAgreement(), SearchModeFactory.defaultTextSize());
        submit.setText(data.getButtonLabel());
        // A new listener is attached on each bind and replaces the previous one.
        submit.setOnClickListener(new GdprSignClickListener(this));
        SearchModeFactory.loadHtml(fullText, data.getFullText(), SearchModeFactory.defaultTextSize());
        // The holder is made visible only after every field has been filled.
        holder.setVisibility(View.VISIBLE);
    }

    public final void showMessage(String message) {
        ColorUtils.showToast(this, message);
    }

    public final void navigateToNextScreen(boolean matched) {
        if (BelraRoApplication.getAccountDetails() != null) {
            // settingsInfo is an inherited field filled lazily from the application. If it is
            // still null, the screen just finishes without navigating.
            if (settingsInfo == null) {
                settingsInfo = BelraRoApplication.getSettingsInfo();
            }
            if (settingsInfo != null) {
                AccountDetails details = BelraRoApplication.getAccountDetails();
                if (settingsInfo == null) {
                    settingsInfo = BelraRoApplication.getSettingsInfo();
                }
                // matched is passed through unchanged to choose the next onboarding intent, and
                // this activity finishes so it does not stay behind it.
                startActivity(AccessChecker.nextOnboardingIntent(this, details, settingsInfo, matched));
                finish();
                return;
            }
        }
        finish();
    }

}
