/*
 * Drives an event app's home screen: onCreate plays a one-time intro audio, switches landscape to
 * fullscreen, inflates the layout, fixes eight hit rectangles from orientation and a screen-size
 * bucket, then opens the database. onResume draws the background menu image and attaches the touch
 * listener. It then turns up to five comma-separated config strings into footer buttons through
 * buildMenuItem, which hands each one to createIconButton or createBadgeView, and shows one of
 * three sponsor banners in turn. onPause releases both images and empties the footer, so every
 * resume rebuilds the footer from scratch; buildMenuItem reads the database field for message
 * badges and so depends on onCreate having run first. The remaining public methods take a View and
 * forward to ActivityLauncher or start an activity directly.
 */
package com.velnevio.mydefaultpname.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.TableSyncBase;

import components.ApplicationComponent;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.support.AccessChecker;
import imagecache.FileCache;
import app.database.EntityDatabaseHelper;
import ui.view.FloatRect;
import app.home.listeners.HomeAccountInfoAltClickListener;
import app.home.listeners.HomeAccountInfoClickListener;
import app.home.listeners.HomeDownloadPostersClickListener;
import app.home.listeners.HomeDownloadPresentationsClickListener;
import app.home.listeners.HomeFacebookClickListener;
import app.home.listeners.HomeFallbackUrlClickListener;
import app.home.listeners.HomeGlanceClickListener;
import app.home.listeners.HomeInboxClickListener;
import app.home.listeners.HomeLeaderboardClickListener;
import app.home.listeners.HomeMagnetLinkClickListener;
import app.home.listeners.HomeMapClickListener;
import app.home.listeners.HomeMessagesClickListener;
import app.home.listeners.HomeNewsSearchClickListener;
import app.home.listeners.HomePhotosClickListener;
import app.home.listeners.HomePlainUrlClickListener;
import app.home.listeners.HomeScanQrClickListener;
import app.home.listeners.HomeSettingsClickListener;
import app.home.listeners.HomeSocialClickListener;
import listeners.HomeSponsorBannerClickListener;
import app.home.listeners.HomeSponsorsClickListener;
import app.home.listeners.HomeSyncClickListener;
import app.home.listeners.HomeTaskSearchAltClickListener;
import app.home.listeners.HomeTaskSearchClickListener;
import app.home.listeners.HomeTwitterClickListener;
import app.home.listeners.HomeUniversalSearchClickListener;
import app.home.listeners.HomeUrlClickListener;
import app.home.listeners.HomeWebsiteClickListener;
import app.measurement.SwitchingDelegate;
import app.navigation.ActivityLauncher;
import services.ServiceStarter;
import app.util4.ColorUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * This Activity controls the Home Page.
 */
@SuppressLint("NewApi")
public class HomeActivity extends EventBaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * One of eight rectangles filled in onCreate by orientation and screen-size bucket. Each stays
     * null until onCreate runs, and becomes a FloatRect of four zeros when the bucket is none of
     * "1024", "480" or "812".
     */
    public FloatRect iconBounds1 = null;
    public FloatRect iconBounds2 = null;
    public FloatRect iconBounds3 = null;
    public FloatRect iconBounds4 = null;
    public FloatRect iconBounds5 = null;
    public FloatRect iconBounds6 = null;
    public FloatRect iconBounds7 = null;
    public FloatRect iconBounds8 = null;
    /**
     * Footer slots rebuilt by onResume through buildMenuItem. A slot is null, and is not added to
     * home_icons, when its config string has fewer than two comma parts or names a download type
     * other than slides or posters. In landscape on a non-xl screen onResume skips the rebuild, so
     * these keep whatever the previous build left.
     */
    public View submenuSpot1 = null;
    public View submenuSpot2 = null;
    public View submenuSpot3 = null;
    public View submenuSpot4 = null;
    public View submenuSpot5 = null;
    /**
     * Looked up in onResume only when the first sponsor string is non-empty; onPause passes it to
     * releaseImage whether or not that lookup has happened.
     */
    public ImageView sponsorView = null;
    /**
     * Background menu image, found in onCreate after setContentView; onResume fills it and onPause
     * releases it.
     */
    public ImageView lillypadsView = null;
    /**
     * Static, so the count is shared by every HomeActivity instance and outlives activity
     * recreation. Each onResume that shows a sponsor post-increments it and uses the old value mod
     * 3: 0 picks sponsor 1, 1 picks sponsor 2, 2 picks sponsor 3, then 3 wraps back to sponsor 1.
     */
    public static int sponsorRotation = 0;

    /**
     * Opened at the end of onCreate. buildMenuItem reads unviewed message counts from it for both
     * messages branches, so those branches need onCreate to have run.
     */
    public EntityDatabaseHelper database = null;

    /**
     * Attached to the background image on every onResume, after the image has been set.
     */
    public final ApplicationComponent touchListener = new ApplicationComponent(this, 3);

    @Override
    public final void initViews() {
        // Both values go into fields not declared in this class: an action bar handler built from
        // the conference, and a header banner built for the "Home" screen from app info, the image
        // cache, the app cache and the event data helper.
        optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(7, getConference());
        bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Home");
    }

    /**
     * Opens the screen for downloading all posters.
     */
    public void downloadAllPosters(View view) {
        ActivityLauncher.openImageDownloadAll(this);
    }

    /**
     * Opens the screen for downloading all presentations.
     */
    public void downloadAllPresentations(View view) {
        ActivityLauncher.openImageDownloadOne(this);
    }

    /**
     * Creates the alert badge
     * 
     * @param icon - the resource of the icon image
     * @param listener - what happens when it is clicked
     * @param alertCount - the number of new alerts
     * @return the view
     */
    public final View createBadgeView(int icon, OnClickListener listener,
                                 int alertCount) {

        // Inflating with a null parent drops any layout params from the badge_icon root, so the
        // LinearLayout params set below are the only ones the view carries.
        View v = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.badge_icon, null);

        // the actual icon
        ImageView iconView = v.findViewById(butterknife.R.id.icon);
        iconView.setImageResource(icon);

        v.setOnClickListener(listener);

        v.setPadding(5, 0, 5, 0);
        v.setClickable(true);

        // Same weight-1, MATCH_PARENT params and padding as createIconButton, so badge views and
        // plain buttons split the footer equally.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1f);

        v.setLayoutParams(lp1);

        TextView badgeView = v.findViewById(R.id.badge_count);
        // Only zero hides the count; any other value, negative included, is shown as text, so 3
        // displays "3".
        if (alertCount == 0) { // if there are any alerts, show the badge
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setText(alertCount + "");
        }
        // The selection background goes on the inner icon here, whereas createIconButton puts it
        // on the whole button.
        iconView.setBackground(getResources().getDrawable(R.drawable.image_button_selection));

        return v;
    }

    /**
     * Opens the profile editor.
     */
    public void editMyProfile(View view) {
        ActivityLauncher.openAttendeeProfile(this, true);
    }

    /**
     * Depending on what is specified, the submenu item will behave differently.
     * @param action - the action to be performed
     * @return View of the button created
     */
    public final View buildMenuItem(String action) {

        View menuItem = null;
        // Splits the action on commas. "screen,news" gives the news badge, and
        // "a,download,b,slides" gives the presentations download button. A string with no comma
        // splits to one part, so null is returned.
        String[] parts = action.split(",");

        // Fewer than two parts leaves menuItem null; onResume skips null slots rather than adding
        // them.
        if(parts.length >= 2) {
            // Only the "screen" branch tests parts[0] first. Every later branch tests parts[1],
            // except "evaluation", which is checked on parts[0] only after download, datasynch and
            // snapshot have failed to match parts[1].
            if (parts[0].equals("screen")) {
                if(parts[1].equals("settings")) {
                    menuItem = createIconButton(
                            R.drawable.menu2iconsettings,
                            new HomeSettingsClickListener(this));
                }
                else if (parts[1].equals("sponsors")) {
                    menuItem = createIconButton(
                            R.drawable.menu2iconsponsors,
                            new HomeSponsorsClickListener(this));
                }
                else if(parts[1].equals("social")) {
                    menuItem = createIconButton(
                            R.drawable.menu2iconsocial,
                            new HomeSocialClickListener(this));
                }
                else if(parts[1].equals("photos")) {
                    menuItem = createIconButton(
                            R.drawable.menu2iconphotos,
                            new HomePhotosClickListener(this));
                }
                else if(parts[1].equals("twitter")) {
                    menuItem = createIconButton(
                            R.drawable.menu2icontwitter,
                            new HomeTwitterClickListener(this));
                }
                else if(parts[1].equals("facebook")) {
                    menuItem = createIconButton(
                            R.drawable.menu2iconsocial,
                            new HomeFacebookClickListener(this));
                }
                else if(parts[1].equals("messages")) {
                    // The badge number is the unviewed count for the current event, taken from the
                    // database opened in onCreate.
                    menuItem = createBadgeView(
                            R.drawable.alerts,
                            new HomeInboxClickListener(this),
                            database.countUnviewed(getConference().getEventId()));
                }
                else if(parts[1].equals("ataglance")) {
                    menuItem = createIconButton(
                            R.drawable.menu2iconataglance,
                            new HomeGlanceClickListener(this));
                }
                else if(parts[1].equals("maps")) {
                    menuItem = createIconButton(
                            R.drawable.menu2iconmaps,
                            new HomeMapClickListener(this));
                }
                else if(parts[1].equals("tasks")) {
                    menuItem = createIconButton(
                            R.drawable.menu2iconscavengerhunt,
                            new HomeTaskSearchAltClickListener(this));
                }
                else if(parts[1].equals("news")) {
                    // Opens its own EntityDatabaseHelper rather than the database field and
                    // queries rows for the account's event id. It then counts the entries whose
                    // isNew returns true for the format below, so five new items give a badge of 5
                    // and none hides it.
                    int alerts = 0;
                    TableSyncBase db = new EntityDatabaseHelper(getApplicationContext(), 28);
                    PresentationSearchCriteria d = new PresentationSearchCriteria();
                    d.putParam("appEventID", BelraRoApplication.getAccountDetails().getAccountEventID());
                    // Pinned to Locale.US so the AM/PM text and digits follow one fixed locale
                    // whatever the device language is.
                    SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);

                    // The raw List is cast to NewsData element by element in the loop below.
                    List newsList = db.query(d);

                    for (int i = 0; i < newsList.size(); i++) {

                        if (((NewsData) newsList.get(i)).isNew(sdf) ) {
                            alerts++;
                        }
                    }

                    menuItem = createBadgeView(
                            R.drawable.menu2news,
                            new HomeNewsSearchClickListener(this),
                            alerts);
                }
                else if(parts[1].equals("taskleaders")) {
                    menuItem = createIconButton(
                            R.drawable.menu2iconleaderboard,
                            new HomeLeaderboardClickListener(this));
                }
                else if(parts[1].equals("search")) {
                    menuItem = createIconButton(
                            R.drawable.menu2iconuniversalsearch,
                            new HomeUniversalSearchClickListener(this));
                }
                else {
                    // Any screen name not listed above still produces a button, with the rate-app
                    // icon and the alternate account-info listener.
                    menuItem = createIconButton(
                            R.drawable.menu2iconrateapp,
                            new HomeAccountInfoAltClickListener(this));
                }
            }
            else if (parts[1].equals("download")) {
                if(parts.length >= 4) {
                    if(parts[3].equals("slides")) {
                        menuItem = createIconButton(
                                R.drawable.menu2icondlpresentations,
                                new HomeDownloadPresentationsClickListener(this));
                    }
                    else if(parts[3].equals("posters")) {
                        menuItem = createIconButton(
                                R.drawable.menu2icondlposters,
                                new HomeDownloadPostersClickListener(this));
                    }
                }
            }
            else if (parts[1].equals("datasynch")) {
                menuItem = createIconButton(
                        R.drawable.menu2icondatasync,
                        new HomeSyncClickListener(this));
            }
            else if (parts[1].equals("snapshot")) {
                menuItem = createIconButton(
                        R.drawable.menu2iconwebsite,
                        new HomeWebsiteClickListener(this));
            }
            else if(parts[0].equals("evaluation")) {
                menuItem = createIconButton(
                        R.drawable.menu2iconevaluation,
                        new HomeMagnetLinkClickListener(this, parts));
            }
            else if (parts[1].equals("external")) {
                if(parts[2].equals("Menu2iconEvaluation")) {
                    menuItem = createIconButton(
                            R.drawable.menu2iconevaluation,
                            new HomeUrlClickListener(this, parts));
                }
                else {
                    menuItem = createIconButton(
                            R.drawable.menu2iconwebsite,
                            new HomeFallbackUrlClickListener(this, parts));
                }
            }
            else if (parts[1].equals("internal")) {
                menuItem = createIconButton(
                        R.drawable.menu2iconwebsite,
                        new HomePlainUrlClickListener(this, parts));
            }
            else if (parts[1].equals("messages")) {
                // Uses a different icon and listener from "screen,messages", though the badge
                // count comes from the same unviewed query.
                menuItem = createBadgeView(
                        R.drawable.menu2iconalerts,
                        new HomeMessagesClickListener(this),
                        database.countUnviewed(getConference().getEventId()));
            }
            else if (parts[1].equals("scan")) { //scan QR
                menuItem = createIconButton(
                        R.drawable.menu2iconscancode,
                        new HomeScanQrClickListener(this));
            }
            else if (parts[1].equals("tasks")) {
                menuItem = createIconButton(
                        R.drawable.menu2iconscavengerhunt,
                        new HomeTaskSearchClickListener(this));
            }
            else {
                // Any other parts[1] still yields a button, so an unknown action string of two or
                // more parts never leaves a slot empty.
                menuItem = createIconButton(
                        R.drawable.menu2iconrateapp,
                        new HomeAccountInfoClickListener(this));
            }
        }
        return menuItem;
    }

    /**
     * Creates the button for a menu item depending on its properties.
     * @param icon - resource of the icon
     * @param listener - what happens when it is clicked
     * @return ImageButton with properties
     */
    public final ImageButton createIconButton(int icon,
                                         OnClickListener listener) {
        ImageButton b = new ImageButton(this);
        b.setImageResource(icon);

        // MATCH_PARENT with weight 1 splits home_icons equally along its main axis. In a 1000 px
        // footer with 4 items, each gets 1000 + (1000 − 4000) / 4 = 250 px.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1f);

        b.setLayoutParams(lp1);

        b.setPadding(5, 0, 5, 0);
        b.setClickable(true);
        b.setOnClickListener(listener);
        // FIT_CENTER together with adjustViewBounds keeps the icon's aspect ratio inside its share
        // of the footer.
        b.setScaleType(ImageView.ScaleType.FIT_CENTER);
        b.setAdjustViewBounds(true);
        b.setBackground(getResources().getDrawable(R.drawable.image_button_selection));

        return b;
    }

    /**
     * Launches the {@link ExhibitorMapActivity}.
     */
    public void gotoExhibitors(View view) {
        // Re-reads the config into the inherited configInfo field, so code that reads that field
        // afterwards sees the config as it was at this click.
        configInfo = BelraRoApplication.getConfigInfo();

        Intent i;
        
        if(configInfo.noExHub()) {
            // Both outcomes of the noExHub check start ExhibitorMapActivity.
            i = new Intent(this, ExhibitorMapActivity.class);
            
        }
        else {
            i = new Intent(this, ExhibitorMapActivity.class);
            
        }

        startActivity(i); // load the activity

    }

    /**
     * Opens the configured Facebook URL
     */
    public void gotoFacebook(View view) {

       configInfo = BelraRoApplication.getConfigInfo();
       // The URL comes from the config read at click time, not from an earlier copy.
       ActivityLauncher.openUrl(this, configInfo.getFacebookURL());
    }

    /**
     * Opens the messages
     */
    public void gotoMessages(View view) {
        ActivityLauncher.openMessageSearch(this);	
    }

    /**
     * Opens menu entry 14
     */
    public void gotoPhotos(View view) {
        ActivityLauncher.openMainMenu(this, 14, null);
    }

    /**
     * Launches the Settings interface
     */
    public void gotoSettings(View view) {
        ActivityLauncher.openSettings(this, 0);
    }

    /**
     * Opens menu entry 14
     */
    public void gotoSocial(View view) {
        ActivityLauncher.openMainMenu(this, 14, null);
    }

    /**
     * Launches the {@link BoothSponsorSearchActivity}.
     */
    public void  gotoSponsors(View view) {
        // Starts the sponsor search directly with an explicit intent rather than through
        // ActivityLauncher.
        Intent i = new Intent(this, BoothSponsorSearchActivity.class);
        startActivity(i);
    }

    /**
     * Opens the configured Twitter URL
     */
    public void gotoTwitter(View view) {

        configInfo = BelraRoApplication.getConfigInfo();
        // Like gotoFacebook, this reads the config afresh at click time.
        ActivityLauncher.openUrl(this, configInfo.getTwitterURL());
    }

    /**
     * Sets up the layout, plays the intro audio once and picks
     * the icon bounds for the current orientation and screen size.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs the account id through ErrorLoggerKt before any other setup in this method.
        io.getstream.chat.android.ui.utils.ErrorLoggerKt.logToCrashlytics(BelraRoApplication.getAccountDetails().getAccountID());

        // on the very first run, it will play the intro audio
        configInfo = BelraRoApplication.getConfigInfo();
        // Runs only when the config names an intro audio. The preference key is client id +
        // "audioPlayed" + event id; client "c1" with event 42 gives "c1audioPlayed42".
        if(com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(configInfo.getAudioIntro())) {
            String ap = null;

            ap = androidx.work.PreferenceStore.getValue(this.getConference().getClientId()
                                + "audioPlayed"
                                + this.getConference().getEventId());

            // Playback needs the stored value to read "-1". The key is then overwritten with
            // "audioPlayed", so later onCreate calls skip playback for that client and event pair
            // unless the value is set back to "-1".
            if ("-1".equals(ap)) {
                Intent i2 = new Intent(this.getApplicationContext(), IntroAudioService.class);
                int startMode = IntroAudioService.START_STICKY;
                // The service is started through ServiceStarter with this action on its intent.
                i2.setAction("ACTION_PLAY");

                ServiceStarter.startService(this, i2);

                androidx.work.PreferenceStore.putValue(this.getConference().getClientId()
                        + "audioPlayed"
                        + this.getConference().getEventId(), "audioPlayed");
            }
        }

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Set before setContentView, so the layout is inflated into the fullscreen window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.home);

        int orientation = this.getResources().getConfiguration().orientation;
        // A bucket string compared below against "1024", "480" and "812".
        String density = AccessChecker.getScreenSizeBucket();

        // Bounds of each home icon, chosen by orientation and screen size
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (density.equals("1024")) {
                iconBounds1 = new FloatRect(125, 450, 450, 730);
            }
            else if (density.equals("480")) {
                iconBounds1 = new FloatRect(10, 180, 135, 280);
            }
            else if(density.equals("812")) {
                iconBounds1 = new FloatRect(20, 190, 135, 285);
            }
            else {
                iconBounds1 = new FloatRect(0, 0, 0, 0);
            }
        }
        else {

            if (density.equals("1024")) {
                iconBounds1 = new FloatRect(30, 355, 550, 830);
                
            }
            else if (density.equals("480")) {
                iconBounds1 = new FloatRect(10, 185, 195, 345);
            }
            else if(density.equals("812")) {
                iconBounds1 = new FloatRect(15, 185, 215, 370);
            }
            else {
                iconBounds1 = new FloatRect(0, 0, 0, 0);
            }
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (density.equals("1024")) {
                iconBounds2 = new FloatRect(250, 565, 45, 320);
                
            }
            else if (density.equals("480")) {
                iconBounds2 = new FloatRect(180, 355, 5, 155);
            }
            else if(density.equals("812")) {
                iconBounds2 = new FloatRect(195, 365, 10, 160);
            }
            else {
                iconBounds2 = new FloatRect(0, 0, 0, 0);
            }
        }
        else {

            if (density.equals("1024")) {
                iconBounds2 = new FloatRect(190, 515, 250, 530);

            }
            else if (density.equals("480")) {
                iconBounds2 = new FloatRect(85, 255, 25, 175);
            }
            else if(density.equals("812")) {
                iconBounds2 = new FloatRect(95, 270, 55, 205);
            }
            else {
                iconBounds2 = new FloatRect(0, 0, 0, 0);
            }
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (density.equals("1024")) {
                iconBounds3 = new FloatRect(1565, 1880, 590, 860);
                
            }
            else if (density.equals("480")) {
                iconBounds3 = new FloatRect(640, 815, 280, 435);
            }
            else if(density.equals("812")) {
                iconBounds3 = new FloatRect(775, 945, 280, 430);
            }
            else {
                iconBounds3 = new FloatRect(0, 0, 0, 0);
            }
        }
        else {

            if (density.equals("1024")) {
                iconBounds3 = new FloatRect(1180, 1500, 890, 1170);

            }
            else if (density.equals("480")) {
                iconBounds3 = new FloatRect(440, 615, 475, 630);
            }
            else if(density.equals("812")) {
                iconBounds3 = new FloatRect(440, 615, 610, 765);
            }
            else {
                iconBounds3 = new FloatRect(0, 0, 0, 0);
            }
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (density.equals("1024")) {
                iconBounds4 = new FloatRect(780, 1260, 375, 775);
                
            }
            else if (density.equals("480")) {
                iconBounds4 = new FloatRect(385, 600, 120, 300);
            }
            else if(density.equals("812")) {
                iconBounds4 = new FloatRect(460, 690, 120, 305);
            }
            else {
                iconBounds4 = new FloatRect(0, 0, 0, 0);
            }
        }
        else {

            if (density.equals("1024")) {
                iconBounds4 = new FloatRect(525, 1005, 665, 1065);

            }
            else if (density.equals("480")) {
                iconBounds4 = new FloatRect(215, 430, 275, 460);
            }
            else if(density.equals("812")) {
                iconBounds4 = new FloatRect(215, 430, 370, 555);
            }
            else {
                iconBounds4 = new FloatRect(0, 0, 0, 0);
            }
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (density.equals("1024")) {
                iconBounds5 = new FloatRect(1345, 1670, 40, 325);
                
            }
            else if (density.equals("480")) {
                iconBounds5 = new FloatRect(625, 795, 5, 150);
            }
            else if(density.equals("812")) {
                iconBounds5 = new FloatRect(765, 935, 10, 165);
            }
            else {
                iconBounds5 = new FloatRect(0, 0, 0, 0);
            }
        }
        else {

            if (density.equals("1024")) {
                iconBounds5 = new FloatRect(990, 1315, 245, 530);
                
            }
            else if (density.equals("480")) {
                iconBounds5 = new FloatRect(385, 560, 25, 175);
            }
            else if(density.equals("812")) {
                iconBounds5 = new FloatRect(365, 540, 55, 205);
            }
            else {
                iconBounds5 = new FloatRect(0, 0, 0, 0);
            }
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (density.equals("1024")) {
                iconBounds6 = new FloatRect(1285, 1575, 850, 1115);
                
            }
            else if (density.equals("480")) {
                iconBounds6 = new FloatRect(165, 340, 280, 435);
            }
            else if(density.equals("812")) {
                iconBounds6 = new FloatRect(185, 360, 280, 430);
            }
            else {
                iconBounds6 = new FloatRect(0, 0, 0, 0);
            }
        }
        else {
            if (density.equals("1024")) {
                iconBounds6 = new FloatRect(990, 1275, 1205, 1475);
                
            }
            else if (density.equals("480")) {
                iconBounds6 = new FloatRect(240, 410, 480, 635);
            }
            else if(density.equals("812")) {
                iconBounds6 = new FloatRect(240, 415, 660, 810);
            }
            else {
                iconBounds6 = new FloatRect(0, 0, 0, 0);
            }
        }


        // Unlike the other seven, iconBounds7 gets (0, 0, 0, 0) in every branch.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (density.equals("1024")) {
                iconBounds7 = new FloatRect(0, 0, 0, 0);
                
            }
            else if (density.equals("480")) {
                iconBounds7 = new FloatRect(0, 0, 0, 0);
            }
            else if(density.equals("812")) {
                iconBounds7 = new FloatRect(0, 0, 0, 0);
            }
            else {
                iconBounds7 = new FloatRect(0, 0, 0, 0);
            }
        }
        else {

            if (density.equals("1024")) {
                iconBounds7 = new FloatRect(0, 0, 0, 0);

            }
            else if (density.equals("480")) {
                iconBounds7 = new FloatRect(0, 0, 0, 0);
            }
            else if(density.equals("812")) {
                iconBounds7 = new FloatRect(0, 0, 0, 0);
            }
            else {
                iconBounds7 = new FloatRect(0, 0, 0, 0);
            }
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (density.equals("1024")) {
                iconBounds8 = new FloatRect(1645, 1965, 275, 550);
                
            }
            else if (density.equals("480")) {
                iconBounds8 = new FloatRect(775, 945, 135, 285);
            }
            else if(density.equals("812")) {
                iconBounds8 = new FloatRect(940, 1110, 140, 290);
            }
            else {
                iconBounds8 = new FloatRect(0, 0, 0, 0);
            }
        }
        else {
            if (density.equals("1024")) {
                iconBounds8 = new FloatRect(1180, 1500, 570, 850);
                
            }
            else if (density.equals("480")) {
                iconBounds8 = new FloatRect(455, 625, 195, 350);
            }
            else if(density.equals("812")) {
                iconBounds8 = new FloatRect(450, 625, 220, 370);
            }
            else {
                iconBounds8 = new FloatRect(0, 0, 0, 0);
            }
        }

        // The lookup must come after setContentView, since the view lives in the home layout.
        lillypadsView = findViewById(R.id.lillypads);
        // Opened last, so nothing earlier in onCreate can use the database field.
        database = new EntityDatabaseHelper(this.getApplicationContext(), 19);

    }

    /**
     * Clears the home images and removes the submenu icons
     */
    @Override
    public final void onPause() {
        super.onPause();


        // Releases both images while paused; onResume loads them again.
        com.bumptech.glide.UiHelpers.releaseImage(lillypadsView);

        com.bumptech.glide.UiHelpers.releaseImage(sponsorView);

        LinearLayout buttonSpot = findViewById(R.id.home_icons);
        // onResume re-adds the submenu views on every call, so clearing them here keeps the footer
        // from gaining a second copy after each pause and resume.
        buttonSpot.removeAllViews();
    }

    /**
     * Loads the background image, the submenu icons and the sponsor banner
     */
    @Override
    public final void onResume() {
        super.onResume();
        int orientation = this.getResources().getConfiguration().orientation;
        File cf = null;
        // Picks the landscape or portrait menu image and looks it up in the file cache first.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cf = FileCache.getCachedFile(this.getAppInfo().getLandMenu());
        }
        else {
            cf = FileCache.getCachedFile(this.getAppInfo().getPortMenu());
        }

        if(cf != null && cf.exists()) {
            // A cached file that exists is decoded synchronously at full size; when it is missing
            // or null, appCacheHelper is asked to display the image instead.
            Bitmap map = BitmapFactory.decodeFile(cf.getAbsolutePath());
            lillypadsView.setImageBitmap(map);
        }
        else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                appCacheHelper.displayImage(lillypadsView, this.getAppInfo().getLandMenu());
            }
            else {
                appCacheHelper.displayImage(lillypadsView, this.getAppInfo().getPortMenu());
            }
        }

        // Reattached on every resume, after the image has been set.
        lillypadsView.setOnTouchListener(touchListener);

        // Landscape on a screen without the isxl flag hides the whole footer and skips building
        // menu items. Every other case builds them into home_icons.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE &&
                !getResources().getBoolean(R.bool.isxl)) {
             findViewById(R.id.home_footer).setVisibility(View.GONE);
        }
        else {
            LinearLayout buttonSpot = findViewById(R.id.home_icons);

            /**
             * Adds the different submenu options specified in the config file.
             */

            //Build each menu items and add it
            submenuSpot1 = buildMenuItem((configInfo = BelraRoApplication.getConfigInfo()).getSubmenuSpot1());
            // Each slot re-reads the config into configInfo before building. The order 1 to 5
            // fixes the order in which views are added to home_icons.
            submenuSpot2 = buildMenuItem((configInfo = BelraRoApplication.getConfigInfo()).getSubmenuSpot2());
            submenuSpot3 = buildMenuItem((configInfo = BelraRoApplication.getConfigInfo()).getSubmenuSpot3());
            submenuSpot4 = buildMenuItem((configInfo = BelraRoApplication.getConfigInfo()).getSubmenuSpot4());
            submenuSpot5 = buildMenuItem((configInfo = BelraRoApplication.getConfigInfo()).getSubmenuSpot5());
            // Null slots are skipped, so a footer with three buildable strings shows three
            // equal-width items.
            if(submenuSpot1 != null) {
                buttonSpot.addView(submenuSpot1);
            }
            if(submenuSpot2 != null) {
                buttonSpot.addView(submenuSpot2);
            }
            if(submenuSpot3 != null) {
                buttonSpot.addView(submenuSpot3);
            }
            if(submenuSpot4 != null) {
                buttonSpot.addView(submenuSpot4);
            }
            if(submenuSpot5 != null) {
                buttonSpot.addView(submenuSpot5);
            }
        }

        /*
            Selects which sponsor to display in turn, loads its image
            and attaches its click listener.
         */
        if(com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty((configInfo = BelraRoApplication.getConfigInfo()).getSponsor1())) {
            // The sponsor block runs only when sponsor 1 is non-empty; sponsors 2 and 3 are read
            // without that check.
            sponsorView = findViewById(R.id.sponsor);
            String[] sPart=null;
            // Uses the shared counter and then advances it, so consecutive resumes cycle through
            // sponsors 1, 2 and 3.
            switch(sponsorRotation++%3) {
                case 0:
                    sPart = (configInfo = BelraRoApplication.getConfigInfo()).getSponsor1().split(",");
                    break;
                case 1:
                    sPart = (configInfo = BelraRoApplication.getConfigInfo()).getSponsor2().split(",");
                    break;
                case 2:
                    sPart = (configInfo = BelraRoApplication.getConfigInfo()).getSponsor3().split(",");
                    break;
            }

            String URL = "http://www.sponsorimages.example/upload/app/sponsors/";
            // Needs at least three comma parts. parts[2] is appended to the base URL to form the
            // image address.
            if(sPart.length >= 3) {
                // Caches the image on disk and applies no scaling. SwitchingDelegate is passed as
                // the loading listener for this request.
                com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
                optionsBuilder.cacheOnDisk(true);
                optionsBuilder.imageScaleType(ImageScaleType.NONE);
                appCacheHelper.loader.displayImage((URL+sPart[2]), sponsorView,
                        optionsBuilder.build(),
                                new SwitchingDelegate(this, 28));
                // The banner's click listener receives all the sponsor's comma parts.
                sponsorView.setOnClickListener(new HomeSponsorBannerClickListener(this, sPart));
            }
        }

        // Runs on every resume, with the current account details and a fresh read of the config.
        ColorUtils.showRateAppDialog(BelraRoApplication.getAccountDetails(), configInfo = BelraRoApplication.getConfigInfo(), permissionHelper, this);
    }

    /**
     * Opens the QR code scanner.
     */
    public void scanQR(View view) {
        ActivityLauncher.openSimpleScanner(this);
    }

    /**
     * Shows a wait popup when the check says so, otherwise
     * queues a background refresh of the event schedule.
     */
    public void synchData(View view) {

        // When this check returns true, a wait popup is shown and nothing is queued.
        boolean networkIssue = com.bumptech.glide.UiHelpers.isLeadSyncRunning(this);

        if(networkIssue) {

            // Title and message both come from string resources.
            Intent intent3 = PopupActivity.createIntent(
                    this,
                    this.getString(R.string.please_wait),
                    this.getString(R.string.lead_pushing_alert_msg));

            this.startActivity(intent3);
        }
        else {

            // Queues a REFRESH_SCHEDULE job for the current event id on the application context,
            // so it does not depend on this activity staying alive.
            ActivityLauncher.enqueueEventInfoWork(
                    getApplicationContext(),
                    getConference().getEventId(),
                    RetrieveEventInfoRxWorkService.ServiceType.REFRESH_SCHEDULE);

            // Shown right after queuing; the toast does not wait for the job to finish or report
            // its result.
            Toast.makeText(this,
                    "Event Data is being updated in the background.",
                    Toast.LENGTH_LONG).show();

        }

    }
}
