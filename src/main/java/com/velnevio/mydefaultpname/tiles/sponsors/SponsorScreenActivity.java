/*
 * Plays a home screen widget's sponsor screen as a timed sequence of ads and then hands control to
 * the widget's own click action. onCreate loads the widget by the id in the intent and restores
 * the index and image set id from saved state; onResume shows the widget at currentIndex, or exits
 * when no screen is present. showWidget picks one image set per ad, by weighted chance unless a
 * saved one matches, loads its image and styles the progress bar. It then starts a 50 ms tick
 * timer or reuses one kept in a retained fragment. advanceWidget moves to the next ad or exits,
 * and onPause drops the timer except during a configuration change.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;


import android.view.View;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.j256.ormlite.dao.Dao;
import com.twitter.sdk.android.tweetui.StringUtils;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import mathutil.MathUtils;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import app.util4.ColorUtils;
import app.database.EntityDatabaseHelper;
import app.database2.EventDatabaseHelper;
import app.homescreen.WidgetClickHandler;
import app.images.ImageLoaderHelper;
import retained.RetentionFragment;
import app.shared.ActionHolder;
import imagecache.FileCache;
import uischedulers.UiSchedulers;

public class SponsorScreenActivity extends EventBaseActivity {

    public static final int DEFAULT_STATE;

    @BindView(R.ViewIds.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.ViewIds.ad_iv)
    CustomRoundedImageView ad;

    @BindView(R.ViewIds.ad_progress)
    ProgressBar progressBar;

    @BindView(R.ViewIds.current_index_tv)
    TextView indexDisplay;

    /**
     * Zero-based position of the ad being shown. It is saved in onSaveInstanceState and restored
     * in onCreate.
     */
    public int currentIndex = 0;
    /**
     * Set to -1 when no image set is pending. A saved id makes showWidget choose that same set
     * again after recreation, and the id is reset to -1 once matched.
     */
    public int savedImageSetId = -1;

    public HomeScreenWidget homeScreenWidget;

    public SponsorScreen sponsorScreen;

    public SponsorScreenImageSet currentImageSet;
    public SponsorScreenWidget currentWidget;

    public GestureDetectorCompat gestureDetector;

    public ProgressSubscriber progressSubscriber;

    public RetentionFragment retentionFragment;

    /**
     * The tick stream and the subject that relays it to the UI. Both are also stored in the
     * retention fragment so a recreated activity can keep counting from where it was.
     */
    public Observable timerObservable;

    public BehaviorSubject timerSubject;

    public ActionHolder actionHolder;
    public Subscription subscription;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Clears the retained timer so the next showWidget builds a new one, and stops the current
     * subscriber. With 3 ads, index 1 moves on to index 2, while index 2 ends in exitToHome.
     */
    public static void advanceWidget(SponsorScreenActivity sponsorScreenActivity) {
        sponsorScreenActivity.retentionFragment.timerObservable = null;
        ProgressSubscriber progressSubscriber = sponsorScreenActivity.progressSubscriber;
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
        if (sponsorScreenActivity.sponsorScreen.getWidgetsCollection().size() - 1 > sponsorScreenActivity.currentIndex) {
            int nextIndex = sponsorScreenActivity.currentIndex + 1;
            sponsorScreenActivity.currentIndex = nextIndex;
            sponsorScreenActivity.showWidget(nextIndex);
            return;
        }
        sponsorScreenActivity.exitToHome();
    }

    /**
     * When a home screen widget is loaded, its screen is set to null before the widget goes to
     * WidgetClickHandler; the activity then finishes in every case.
     */
    public final void exitToHome() {
        WidgetClickHandler widgetClickHandler = new WidgetClickHandler(this, getConference(), BelraRoApplication.getAccountDetails(), this.actionHolder, this.configInfo = BelraRoApplication.getConfigInfo());
        if (this.homeScreenWidget != null) {
            this.homeScreenWidget.setScreen(null);
            widgetClickHandler.handleWidgetClick(this.homeScreenWidget);
        }
        finish();
    }

    public final void showWidget(int index) {
        // Linear scan for the ad at the given index, logging it as viewed. Callers keep the index
        // within the collection, because an index past the end leaves the widget null.
        this.sponsorScreen = this.homeScreenWidget.getScreen();
        SponsorScreenWidget widget = null;
        int position = 0;
        for (SponsorScreenWidget sponsorScreenWidget : this.sponsorScreen.getWidgetsCollection()) {
            if (position == index) {
                this.actionHolder.logItemViewed(sponsorScreenWidget.getId());
                widget = sponsorScreenWidget;
            }
            position++;
        }
        this.currentWidget = widget;
        // An ad with no image sets ends the whole sequence rather than skipping ahead.
        if (widget.getImageSet() == null || widget.getImageSet().isEmpty()) {
            exitToHome();
            return;
        }
        String bgRGBA = this.currentWidget.getBgRGBA();
        if (StringUtils.isNotEmpty(bgRGBA)) {
            this.rootLayout.setBackground(new ColorDrawable(ColorUtils.parseColor(bgRGBA)));
        }
        Collection imageSet = this.currentWidget.getImageSet();
        SponsorScreenImageSet sponsorScreenImageSet = null;
        // A single image set is taken directly, without the random pick.
        if (imageSet.size() == 1) {
            Iterator it2 = imageSet.iterator();
            while (it2.hasNext()) {
                sponsorScreenImageSet = (SponsorScreenImageSet) it2.next();
            }
        } else if (imageSet.size() != 0) {
            // weighted random pick; an image set restored from saved state takes precedence
            float totalChance = 0.0f;
            for (SponsorScreenImageSet candidate : (Collection<SponsorScreenImageSet>) imageSet) {
                totalChance += candidate.getChanceMult();
            }
            float pick = MathUtils.interpolate(totalChance, 0.0f, new Random().nextFloat(), 0.0f);
            float cumulativeChance = 0.0f;
            // The first set whose running total passes the pick wins, unless a later set matches
            // the saved id, which overrides it. With chances 1 and 3 and a pick of 2.5, the totals
            // are 1 and then 4, so the second set is chosen.
            for (SponsorScreenImageSet candidate : (Collection<SponsorScreenImageSet>) imageSet) {
                cumulativeChance += candidate.getChanceMult();
                if (this.savedImageSetId == -1 || this.savedImageSetId != candidate.getId()) {
                    if (pick < cumulativeChance && sponsorScreenImageSet == null) {
                        sponsorScreenImageSet = candidate;
                    }
                } else {
                    this.savedImageSetId = -1;
                    sponsorScreenImageSet = candidate;
                }
            }
        }
        this.currentImageSet = sponsorScreenImageSet;
        // The image path is the screen's base URL plus the landscape or portrait file for the
        // current orientation.
        String imageUrl = this.sponsorScreen.getImageUrl() + "/" + (StringUtils.isLandscape(getApplicationContext()) ? this.currentImageSet.getLandImage() : this.currentImageSet.getPortImage());
        String accessibilityLabel = this.currentImageSet.getAccessibilityLabel();
        int fitMode = this.currentImageSet.getFitMode();
        this.ad.setContentDescription(accessibilityLabel);
        // Fit modes 2 and 3 are also stored on the rounded image view's fitMode field; other modes
        // only set the scale type.
        if (fitMode == 3 || fitMode == 2) {
            int fitMode2 = this.currentImageSet.getFitMode();
            ImageView.ScaleType scaleType = io.getstream.chat.android.ui.utils.ErrorLoggerKt.scaleType(fitMode2);
            this.ad.fitMode = fitMode2;
            this.ad.setScaleType(scaleType);
        } else {
            this.ad.setScaleType(io.getstream.chat.android.ui.utils.ErrorLoggerKt.scaleType(fitMode));
        }
        ImageLoaderHelper imageLoaderHelper = this.appCacheHelper;
        // An image not found in the file cache goes through the loader with the helper's display
        // options; a cached one uses the helper's displayImage.
        if (FileCache.getCachedFile(imageUrl) == null) {
            imageLoaderHelper.loader.displayImage(imageUrl, new ImageViewAware(this.ad), imageLoaderHelper.displayOptions, null);
        } else {
            imageLoaderHelper.displayImage(this.ad, imageUrl);
        }
        SponsorScreenProgress progress = this.currentWidget.getProgress();
        // Counts 50 ms ticks: a 5-second interval gives 5 × 1000 / 50 = 100 ticks. The count is
        // the bar's maximum and also the number of timer emissions taken.
        int timeInterval = (int) ((this.currentWidget.getTimeInterval() * 1000.0f) / 50.0f);
        if (progress == null || !progress.isEnabled()) {
            this.progressBar.setVisibility(View.GONE);
            this.indexDisplay.setVisibility(View.GONE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.progressBar.getLayoutParams();
            layoutParams.leftMargin = progress.getShortEdgeMargin();
            layoutParams.rightMargin = progress.getShortEdgeMargin();
            // A positive bar height scales the bar vertically by that factor; otherwise it is
            // scaled by 10.
            if (progress.getBarHeight() > 0) {
                this.progressBar.setScaleY(progress.getBarHeight());
            } else {
                this.progressBar.setScaleY(10.0f);
            }
            LayerDrawable layerDrawable = (LayerDrawable) this.progressBar.getProgressDrawable();
            // Tints the bar's progress and background layers with the ad's foreground and
            // background colors.
            layerDrawable.findDrawableByLayerId(android.R.id.progress).setColorFilter(ColorUtils.parseColor(progress.getFgRGBA()), PorterDuff.Mode.SRC_IN);
            layerDrawable.findDrawableByLayerId(android.R.id.background).setColorFilter(ColorUtils.parseColor(progress.getBgRGBA()), PorterDuff.Mode.SRC_IN);
            this.progressBar.setMax(timeInterval);
            // Shows a one-based position, for example "2 / 5" for index 1 of five ads.
            this.indexDisplay.setText((this.currentIndex + 1) + " / " + this.sponsorScreen.getWidgetsCollection().size());
        }
        // Rebuilt for each ad so gestures act on the current image set and that ad's flick
        // setting.
        this.gestureDetector = new GestureDetectorCompat(this, new GestureListenerPlaceholder(this, this.currentImageSet, this.currentWidget.isFlickEnabled(), 0));
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is found by tag or added, so a recreated activity finds the timer its
        // previous instance stored there.
        RetentionFragment retentionFragment = (RetentionFragment) fragmentManager.findFragmentByTag("retentionFragment");
        if (retentionFragment == null) {
            retentionFragment = new RetentionFragment();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(retentionFragment, "retentionFragment");
            transaction.commit();
        }
        this.retentionFragment = retentionFragment;
        this.progressSubscriber = new ProgressSubscriber(this);
        RetentionFragment retained = this.retentionFragment;
        Observable retainedTimer = retained.timerObservable;
        // No retained timer means a fresh start. The interval emits at once and then every 50 ms,
        // stops after the tick count, and is delivered on the main thread into a BehaviorSubject,
        // which replays its latest tick to a new subscriber.
        if (retainedTimer == null) {
            int timeInterval2 = (int) ((this.currentWidget.getTimeInterval() * 1000.0f) / 50.0f);
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            this.timerObservable = Observable.interval(0L, 50L, timeUnit, Schedulers.computation()).take(timeInterval2);
            this.timerSubject = BehaviorSubject.create();
            Observable uiObservable = this.timerObservable.subscribeOn(Schedulers.io(), false).onBackpressureBuffer().observeOn(UiSchedulers.mainThread());
            BehaviorSubject subject = this.timerSubject;
            if (subject != null) {
                uiObservable.subscribe(subject);
            } else {
                throw new NullPointerException("observer is null");
            }
        } else {
            // A retained timer is reused, so the progress continues after rotation instead of
            // restarting.
            this.timerObservable = retainedTimer;
            this.timerSubject = retained.timerSubject;
        }
        // Subscribes the new progress subscriber, then stores the current timer in the fragment
        // for the next recreation.
        this.subscription = this.timerSubject.onBackpressureBuffer().subscribe(this.progressSubscriber);
        RetentionFragment retainedState = this.retentionFragment;
        retainedState.timerObservable = this.timerObservable;
        retainedState.timerSubject = this.timerSubject;
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);
        setContentAndBind(R.layout.sponsor_screen);
        // Defaults to -1 when the intent carries no widget id.
        long longExtra = getIntent().getLongExtra("homeScreenWidgetId", -1L);
        Context applicationContext = getApplicationContext();
        EventDatabaseHelper.getInstance(applicationContext);
        Dao dao = EventDatabaseHelper.getInstance(applicationContext).daoFor(HomeScreenWidget.class);
        Object widget = null;
        try {
            widget = dao.queryForId(Integer.valueOf((int) longExtra));
        } catch (SQLException e) {
            // a failed lookup leaves the widget null
        }
        this.homeScreenWidget = (HomeScreenWidget) widget;
        this.actionHolder = new ActionHolder(15, new EntityDatabaseHelper(getApplicationContext(), 21), getConference().getEventId());
        // A null widget from a failed or empty lookup is not logged; onResume routes it home.
        if (this.homeScreenWidget != null) {
            this.actionHolder.logItemViewed((int) this.homeScreenWidget.getId());
        }
        if (bundle != null) {
            this.currentIndex = bundle.getInt("currentIndex", 0);
            this.savedImageSetId = bundle.getInt("currentImageSetId", -1);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ProgressSubscriber progressSubscriber = this.progressSubscriber;
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }
        // During a configuration change the timer and subscription stay alive for the new
        // instance. Otherwise both are dropped, so the next resume starts a fresh timer.
        if (isChangingConfigurations()) {
            return;
        }
        if (this.retentionFragment != null) {
            this.retentionFragment.timerObservable = null;
            this.retentionFragment.timerSubject = null;
        }
        Subscription subscription = this.subscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A missing widget, screen or widget collection sends the user straight on to the widget's
        // action.
        if (this.homeScreenWidget == null || this.homeScreenWidget.getScreen() == null || this.homeScreenWidget.getScreen().getWidgetsCollection() == null) {
            exitToHome();
        } else {
            showWidget(this.currentIndex);
        }
    }

    @Override // android.app.Activity
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("currentIndex", this.currentIndex);
        // Stores the shown image set's id so the same ad image returns after recreation.
        bundle.putInt("currentImageSetId", this.currentImageSet.getId());
        super.onSaveInstanceState(bundle);
    }

    @Override // android.app.Activity
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Null until the first showWidget; touches before then go only to the superclass.
        GestureDetectorCompat detector = this.gestureDetector;
        if (detector != null) {
            detector.onTouchEvent(motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }
}
