/*
 * Runs a full-screen slide show for one presentation. The user can page through slides, draw,
 * highlight, erase or type notes on each slide, bookmark it, and play its audio through EventBus
 * play and pause events. onCreate reads the intent extras, loads the Presentation and builds the
 * header, the mode footer, the drawing toolbar and the colour pickers; what is shown depends on
 * the user's slide and audio access. Per-slide state lives in slideHolders, keyed by 1-based slide
 * index: each holder carries the slide's NotesData, its drawn items and its presenter view. The
 * mode flags decide how touches reach the current presenter through applyTouchMode. Notes are
 * written to notesDao and queued for sync on slide change and on pause, and drawing bitmaps are
 * cached per slide in slideBitmapCache.
 */
package com.velnevio.mydefaultpname;

import app.async.SpeakerPageChangeListener;

import image.ApplicationComponent;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.view.TableSyncBase;
import androidx.lifecycle.MultiRunnable;
import androidx.media3.exoplayer.MultiActionRunnable;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.views.SlowHackyViewPager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.twitter.sdk.android.tweetui.StringUtils;

import events.PlaybackCompletionEvent;
import events.PauseRequestEvent;
import events.PlayRequestEvent;
import events.PlaybackStateEvent;
import events.PresentationSelectedEvent;
import events.SlideChangedEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import slideshow.LoginFormHelper;
import slideshow.ModeTrackingListener;
import app.slideshow.SlidePagerAdapter;
import slideshow.SlideSaveTask;
import app.slideshow.SlideShowToolbarClickListener;
import app.slideshow.SlideShowPopupClickListener;

import app.slideshow.ArsLink;

import app.adapters.SlideShowAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import ui.view.ViewCleaner;

import app.images.ImageLoaderHelper;

import app.callbacks.DispatchingCallback;

import pager.PendingPauseListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import touch.ViewLongClickHost;

import app.navigation.ActivityLauncher;

import app.database.EntityDatabaseHelper;

import app.support.AccessChecker;

import logging.ErrorLogger;

import app.util4.ColorUtils;


import app.filter.ui.FilterFooterBuilder;
import app.filter.ui.FilterFooterRenderer;

import imagecache.FileCache;

import toast.ColoredToast;

import listeners.ToolLongClickListener;

/**
 * Also the check listener of the footer's radio group (builder.checkListener is set to this in
 * onCreate), so mode changes arrive through onCheckedChanged.
 */
public class SlideShowActivity extends LoginFormHelper implements RadioGroup.OnCheckedChangeListener {

    public static final int REQUEST_NONE = 0;
	
    public ListView slideListView = null;
    public TextView slideCounter = null;
    public ImageView nextButton = null;
    public ImageView previousButton = null;
    public SlowHackyViewPager slidePager = null;
    /**
     * Starts true; applyTouchMode turns paging, zoom and pan on when this or noteTaking is set and
     * no other mode flag matched first.
     */
    public boolean navigating = true;
    /**
     * Untyped ORMLite Dao for NotesData, set in onCreate; getOrCreateNotes, saveNotes and nothing
     * else in this class use it.
     */
    public Dao notesDao = null;
    /**
     * Picks stroke type 1 instead of 3 whenever draw mode is set up, so the pen is strokeBaseWidth
     * wide rather than three times that.
     */
    public boolean useThinStroke = false;

    public ImageView audioToggle = null;
    /**
     * Decoded in onCreate only when the audio toggle is shown; stopAudio shows playBitmap and
     * startAudio shows pauseBitmap.
     */
    public Bitmap pauseBitmap = null;
    public Bitmap playBitmap = null;
    /**
     * Full-screen layer made visible by showSlideSelect and hidden again by dismiss.
     */
    public RelativeLayout dismissLayout = null;
    /**
     * Guards enableNoteMode: toggleSoftInput flips the keyboard, so a second call while it is
     * already up would hide it; hideKeyboard resets the flag.
     */
    public boolean softInputShown = false;
    
    public SlideShowAdapter slideAdapter = null;
    /**
     * With audioPlaying also true, goToSlide restarts audio on every slide change instead of
     * stopping it; set from the account's auto-play setting in onCreate and by startAudio.
     */
    public boolean audioAutoPlaying = false;
    /**
     * From "optionExtra"; the value 1 opens a fresh (not restored) activity in note mode.
     */
    public int startOption = 0;
    /**
     * Restored from "isAudioPlayingState" after recreation; stopAudio clears it, so later slide
     * changes leave audio off.
     */
    public boolean audioPlaying = true;
    /**
     * -1 means no single speaker. It is passed to every getSlidesCount call; with a speaker set,
     * the next arrow stays visible on the last slide and nextSlide finishes the activity there.
     */
    public int speakerId = -1;
    /**
     * From "slideVersionExtra"; written as a string into a notes object's version before each
     * sync.
     */
    public int slideVersion = -1;
    public PopupWindow slidePopup = null;
    /**
     * toggleBookmark drops clicks that come less than this many milliseconds, measured on
     * SystemClock.elapsedRealtime, after the last accepted one.
     */
    public final int bookmarkDebounceMillis = 1000;
    public long lastBookmarkClick = 0L;

    public ImageView arsImage;

    /**
     * Pen colour as a "#RRGGBB" string for Color.parseColor; onCreate defaults it to "#ff0000" and
     * it survives recreation through "drawColor".
     */
    public String drawColor;

    // The slide show's state, set up by the constructor and onCreate.
    public Presentation presentation;
    /** 1-based index of the slide shown. */
    public int currentSlideIndex;
    /** The page holder of each slide made so far, by slide index. */
    public SparseArray<ViewCleaner> slideHolders;
    /** Whether the updated (alternate) slide set is shown. */
    public boolean updatedSlides;
    /**
     * Reassigned from BelraRoApplication.getConfig() inside expressions right before most uses, so
     * each read sees the current config.
     */
    public com.velnevio.mydefaultpname.config.ConfigInfo config;
    // The touch mode: at most one of these is on; none means navigating.
    public boolean drawing;
    public boolean highlighting;
    public boolean noteTaking;
    public boolean erasing;
    public EditText notesEditText;
    public PopupWindow slideSelectPopup;
    public LinearLayout colorSelectPopupView;
    public ImageView bookmarkIcon;
    public ImageView slideShareIcon;
    public ImageView navMenuIcon;
    public ImageView slideSelectIcon;
    /**
     * The three paints are replaced with new objects on every setDrawStyle call, so code holding
     * an old Paint keeps its old settings.
     */
    public Paint drawPaint;
    public Paint highlightPaint;
    public Paint erasePaint;
    /** Stroke width of a type-1 stroke; a stroke of type n is n times as wide. */
    public int strokeBaseWidth;
    /**
     * Written alongside drawColor by setDrawStyle.
     */
    public String currentDrawColor;
    public String unusedColor;
    public final Matrix matrix;
    public final DisplayMetrics displayMetrics;
    /** Pages kept on each side of the current one. */
    public int pagerOffscreenLimit;
    /**
     * applyTouchMode makes nightModeListener the presenter's draw listener in draw and erase mode,
     * and dayModeListener in highlight mode.
     */
    public final ModeTrackingListener nightModeListener;
    public final ModeTrackingListener dayModeListener;
    /**
     * Overlay bitmap per slide index, filled lazily by getDrawingBitmap; a recycled entry is
     * replaced on its next lookup.
     */
    public final HashMap<Integer, Bitmap> slideBitmapCache;

    /**
     * Empty override, so the inherited action bar setup is not run; the header here is the
     * R.id.slide_show_header group tinted in onCreate.
     */
    @Override
    public final void setupActionBar() {
    }

    /**
     * Shows the bookmark icon in yellow when the given slide is bookmarked.
     */
    public static void updateBookmarkIcon(SlideShowActivity activity, int slideIndex) {
        // Needs a holder for slideIndex in slideHolders. The bookmark flag is a string that
        // toggleBookmark switches between "1" and "0", read here through StringUtils.isTrue.
        if (StringUtils.isTrue(activity.slideHolders.get(slideIndex).notes.getNotesBookmark())) {
            activity.bookmarkIcon.setColorFilter(activity.getColor(R.color.yellow_es));
            return;
        }
        activity.bookmarkIcon.setColorFilter(activity.getColor(R.color.white));
    }
	
    /**
     * Tints only the direct children of group: TextViews get foreground as text colour and
     * ImageViews get it as a drawable tint. Nested groups and other views are left alone, then the
     * group's own background is set.
     */
    public static void tintGroup(ViewGroup group, int foreground, int background) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(foreground);
            } else if (child instanceof ImageView) {
                // mutate gives this view its own drawable state, so the tint does not spread to
                // other views that load the same drawable resource.
                Drawable icon = ((ImageView) child).getDrawable().mutate();
                icon.setTint(foreground);
            }
        }
        group.setBackground(new ColorDrawable(background));
    }

    /**
     * Reapplies the mode held in the flags, checked in the order highlight, draw, note, erase;
     * navigate mode is the fallback when none is set.
     */
    public final void restoreTouchMode() {
        if (highlighting) {
            enableHighlightMode();
        } else if (drawing) {
            enableDrawMode();
        } else if (noteTaking) {
            enableNoteMode();
        } else if (erasing) {
            enableEraseMode();
        } else {
            enableNavigateMode();
        }
    }
    
    /**
     * Indices below 1 or above the slide count are ignored without any change. The pager is
     * 0-based, so slide n is page n-1.
     */
    public final void goToSlide(int newSlideIndex) {
    	if (newSlideIndex >= 1) {
            if (newSlideIndex <= presentation.getSlidesCount(updatedSlides, this.speakerId)) {
                // saveNotes runs before currentSlideIndex changes, so it still stores the text of
                // the slide being left. When the pager is already on the page, as after a swipe,
                // nothing is saved or moved.
                if (slidePager.getCurrentItem() != (newSlideIndex - 1)) {
            	    saveNotes();
            	    slidePager.setCurrentItem((newSlideIndex - 1));
                }
    		
            	// Choosing a slide from the slide list also closes that popup.
            	if (slideSelectPopup != null) {
                    slideSelectPopup.dismiss();
                }
                // Posts the new 0-based page; with audio on, auto-play starts the new slide's
                // audio, otherwise playback is stopped.
                if (presentation.hasAudio(updatedSlides, presentation.getPresentationData())) {
        	        EventBus.getDefault().post(new SlideChangedEvent(newSlideIndex - 1, 2));
            	    if (audioPlaying) {
            		    if (audioAutoPlaying) {
            			    startAudio();
            		    } else {
            			    stopAudio();
            		    }
            	    }
        	    }                
                // Updated only here, after the page change and the audio events, so everything
                // below reads the new slide.
                currentSlideIndex = newSlideIndex;

                // The counter shows e.g. "3/10"; without slide access or the right unlock code it
                // always reads "1/1".
                if (AccessChecker.canAccessSlides(presentation) && presentation.userHasCorrectUnlockCode()) {
        	        slideCounter.setText(currentSlideIndex + "/" + presentation.getSlidesCount(updatedSlides, this.speakerId));
                } else {
        	        slideCounter.setText("1/1");
        		}

                // Without PDF access or slide access, both arrows are hidden, paging is turned off
                // and the access message is posted as a toast in nav colours for 2500 ms.
                if (!presentation.hasPdfAccess() ||
                    !AccessChecker.canAccessSlides(presentation)) {
                    previousButton.setVisibility(ImageView.INVISIBLE);
                    nextButton.setVisibility(ImageView.INVISIBLE);
        		    slidePager.pagingEnabled = false;

                    EventBus.getDefault().post(new ColoredToast(getConference().getConfig().getInsuffienctAccessMessage(getResources()), getConference().getConfig().getNavBgColor(), getConference().getConfig().getNavFgColor(), 2500L));
                } else {
                    // The previous arrow hides on slide 1. The next arrow hides on the last slide
                    // only when no speaker is set, so with a speaker nextSlide can still be tapped
                    // to end the deck.
                    if (currentSlideIndex == 1) {
                        previousButton.setVisibility(ImageView.INVISIBLE);
                    } else {
                        previousButton.setVisibility(ImageView.VISIBLE);
        		    }
                    if (currentSlideIndex == presentation.getSlidesCount(updatedSlides, this.speakerId) && this.speakerId == -1) {
                        nextButton.setVisibility(ImageView.INVISIBLE);
                    } else {
                        nextButton.setVisibility(ImageView.VISIBLE);
                    }
                }
                // Files a "SlideViewsData" report for a slide that already has a holder, using its
                // notes' app event id and its notes id as the data id.
                if (slideHolders.get(currentSlideIndex) != null) {
            	    NotesData slide = slideHolders.get(currentSlideIndex).notes;
                    getApplicationContext();
            
                    ReportingData dataRetriever = new ReportingData();
            	    ReportingData data = dataRetriever;
            	    data.setAppEventID(slide.getAppEventID());
            	    data.setDataId(slide.getId() + "");
            	    data.setDataType("SlideViewsData");
                    ActivityLauncher.submitReport(data);
            	}
    	    }
    	}
    }
    
    public void arsClicked(View view) {
        // Builds an ArsLink from the account, the presentation, the schedule row found for this
        // event and presentation, the current slide number as text and two URLs, then opens the
        // string link.m() returns.
        AccountDetails details = BelraRoApplication.getAccountDetails();
        Presentation presentation = this.presentation;
        TableSyncBase loader = new EntityDatabaseHelper(getApplicationContext(), 13);
        PresentationSearchCriteria c = new PresentationSearchCriteria();
        c.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
        c.putParam("schedulePresentationID", this.presentation.getId());
        // The object q returns is cast to ScheduleData.
        ScheduleData scheduleData = (ScheduleData) loader.q(c);
        String slideNumber = "" + currentSlideIndex;
        ArsLink link = new ArsLink(details, presentation, scheduleData, slideNumber,
                getAppInfo().getServerUrl(), (config = BelraRoApplication.getConfig()).getArsUrl());
        ActivityLauncher.openUrl(view.getContext(), link.m());
    }
    
    @Override
    public void dismiss(View view) {
        // Hides the slide list popup only if it is showing, then always hides the dismiss layer.
        if (slideSelectPopup != null && slideSelectPopup.isShowing()) {
            slideSelectPopup.dismiss();
        }
        dismissLayout.setVisibility(RelativeLayout.GONE);
    }

    /**
     * type sets the pen width as a multiple of strokeBaseWidth, e.g. type 3 with a base of 4 gives
     * 12. Color.parseColor throws IllegalArgumentException on a malformed colour string.
     */
    public final void setDrawStyle(int type, String color) {
        ColorDrawable paletteColorDrawable = new ColorDrawable(Color.parseColor(color));
        drawColor = color;
	
		int strokeWidth = strokeBaseWidth;

	    drawPaint = new Paint();
        highlightPaint = new Paint();
        // Alpha 60 out of 255 makes a translucent yellow, about a quarter opaque, so highlighted
        // content stays readable; its width is twice the base.
        highlightPaint.setARGB(60, 255, 255, 0);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeWidth(strokeWidth * 2);
    
        currentDrawColor = color;
        
        int localStrokeBaseWidth = strokeBaseWidth;
        // A static field, so the last chosen multiplier is visible to any code reading
        // ApplicationComponent.strokeScale, not only to this activity.
        ApplicationComponent.strokeScale = type;
        drawPaint.setColor(Color.parseColor(color));
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setStrokeWidth(ApplicationComponent.strokeScale * localStrokeBaseWidth);

		// A fresh default Paint on every call.
		erasePaint = new Paint();
	    
        // The swatch in the draw bar shows the chosen colour.
        selectedColorView.setImageDrawable(paletteColorDrawable);
    }

    /**
     * Loads the notes of a slide for the given presenter, creating and
     * storing empty notes when none exist yet.
     */
    public final NotesData getOrCreateNotes(int slideNumber, int presenterId) {
        QueryBuilder builder = notesDao.queryBuilder();
        NotesData notes = null;
        try {
            Where where = builder.where();
            where.eq("notesPresentationID", presentation.getId()).and().eq("notesSlideNumber", "" + slideNumber).and()
                    .eq("appClientID", BelraRoApplication.getAccountDetails().getAppClientID()).and()
                    .eq("appEventID", BelraRoApplication.getAccountDetails().getAppEventID()).and()
                    .eq("notesSpeakerID", presenterId);
            // notesU keeps separate notes for the updated and the original slide set: "1" when
            // updatedSlides is set, "0" otherwise.
            if (updatedSlides) {
                where.and().eq("notesU", "1");
            } else {
                where.and().eq("notesU", "0");
            }
            // At most one row is read even if several match.
            notes = (NotesData) notesDao.queryForFirst(builder.prepare());
            // First visit to a slide: an empty note with the same keys is inserted, so later
            // update calls have a row to change.
            if (notes == null) {
                notes = new NotesData();
                notes.setNotesPresentationID(presentation.getId());
                notes.setNotesSlideNumber("" + slideNumber);
                notes.setPresenterID(Integer.toString(presenterId));
                notes.setAppClientID(BelraRoApplication.getAccountDetails().getAppClientID());
                notes.setAppEventID(BelraRoApplication.getAccountDetails().getAppEventID());
                notes.setNotesText("");
                if (updatedSlides) {
                    notes.setNotesU("1");
                } else {
                    notes.setNotesU("0");
                }
                notesDao.create(notes);
                return notes;
            }
            return notes;
        } catch (SQLException e) {
            ErrorLogger.log();
            return notes;
        }
    }
    
    public void nextSlide(View view) {
    	// With a speaker set, reaching or passing that speaker's last slide finishes the activity
    	// and shows a toast; goToSlide then gets an index past the count and ignores it.
    	int nextSlide = currentSlideIndex;
    	if (this.speakerId != -1 && nextSlide >= presentation.getSlidesCount(updatedSlides, this.speakerId)) {
    		this.finish();
    		ColorUtils.showToast(this, "You've reached the end of this speakers' slides. Please select a new slide deck");
    	    this.finish();
    	}
    	
    	goToSlide(currentSlideIndex + 1);
    }

    
    public void previousSlide(View view) {
    	
    	// From slide 1 this asks for slide 0, which goToSlide ignores.
    	goToSlide(currentSlideIndex - 1);
    }
    
    public final void saveNotes() {
        // Writes only when the edit box differs from the stored text. The version is stamped and a
        // sync row queued before the local row is updated; a failed update is only printed.
        if (slideHolders.get(currentSlideIndex) != null) {
	        NotesData notes = slideHolders.get(currentSlideIndex).notes;
	        	if (!notesEditText.getText().toString().equals(notes.getNotesText())) {
	        		notes.setNotesText(notesEditText.getText().toString());
	        		notes.setVersion(Integer.toString(slideVersion));
	                syncNotes(notes);
	                try {
	                    notesDao.update(notes);
	                } catch (SQLException e) {
	                	e.printStackTrace();
	                }
	        	}
        }
    }

    /**
     * Synchronized on the activity, so concurrent calls take their snapshots one at a time.
     * Returns early when the slide has no holder or no items list.
     */
    public final synchronized void saveDrawing(int slideNumber) {
        // Update the coordinate database for this slide.
        ArrayList drawItems = null;
        NotesData notes = null;
        
        ViewCleaner slideHolder = slideHolders.get(slideNumber);
        if (slideHolder == null) {
            // If there is no slideHolder we can stop this logic.
            return;
        } else if (slideHolder.items == null) {
            // If there is a slideHolder, but no drawn items, we can't save an
            // update to the coordinate database.
            return;
        }
        // Make a copy of the list so that we don't need to synchronize access
        // to the memory copy externally, and we can asynchronously be writing
        // the contents to the database at the same time from long term
        // memory.
        drawItems = new ArrayList(slideHolder.items);
        notes = slideHolder.notes;
        
        // The snapshot and the slide's notes go to SlideSaveTask; the live items list stays with
        // the holder.
        new SlideSaveTask(this, drawItems, notes).execute();
        

    }
    
    /**
     * Needs a holder for the current slide. The flags are set before applyTouchMode because it
     * reads them.
     */
    public final void enableDrawMode() {
    	drawBar.setVisibility(HorizontalScrollView.VISIBLE);

        highlighting = false;
    	drawing = true;
        noteTaking = false;
        erasing = false;

        // In landscape the slide goes back to FIT_CENTER, undoing the CENTER_CROP that note mode
        // sets.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideHolders.get(currentSlideIndex).presenter.setImageScaleType(ScaleType.FIT_CENTER);
    	}

        navigating = false;
        
        applyTouchMode(slideHolders.get(currentSlideIndex).presenter);
        hideKeyboard();
        notesEditText.setVisibility(TextView.GONE);
    	
    	// Rebuilds the paints with the current colour and the width chosen by useThinStroke.
    	if (useThinStroke) {
            setDrawStyle(1, drawColor);
        } else {
            setDrawStyle(3, drawColor);
        }
    }

    /**
     * Same steps as draw mode but keeps the current paints; applyTouchMode treats erasing like
     * drawing.
     */
    public final void enableEraseMode() {
        drawBar.setVisibility(HorizontalScrollView.VISIBLE);

        highlighting = false;
        drawing = false;
        noteTaking = false;
        erasing = true;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideHolders.get(currentSlideIndex).presenter.setImageScaleType(ScaleType.FIT_CENTER);
        }
        navigating = false;

        applyTouchMode(slideHolders.get(currentSlideIndex).presenter);
        hideKeyboard();
        notesEditText.setVisibility(TextView.GONE);
    }

    /**
     * Clears every other mode flag and hides the draw bar, the keyboard and the notes box.
     */
    public final void enableNavigateMode() {
        drawBar.setVisibility(HorizontalScrollView.GONE);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideHolders.get(currentSlideIndex).presenter.setImageScaleType(ScaleType.FIT_CENTER);
    	}

        navigating = true;
        drawing = false;
        highlighting = false;
        noteTaking = false;
        erasing = false;
        
        applyTouchMode(slideHolders.get(currentSlideIndex).presenter);
        hideKeyboard();
        notesEditText.setVisibility(TextView.GONE);
    }

    /**
     * Leaves the draw bar's visibility as it was, unlike draw and erase mode.
     */
    public final void enableHighlightMode() {
    	highlighting = true;
    	drawing = false;
        noteTaking = false;
        erasing = false;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            slideHolders.get(currentSlideIndex).presenter.setImageScaleType(ScaleType.FIT_CENTER);
    	}

        navigating = false;
        
        applyTouchMode(slideHolders.get(currentSlideIndex).presenter);
        hideKeyboard();
        notesEditText.setVisibility(TextView.GONE);
    }

    /**
     * Resets all four tool icons to their inactive images before marking the chosen one, so only
     * one tool ever looks active.
     */
    public final void selectTool(ImageView tool, int activeIcon) {
        penTool.setImageResource(R.drawable.ic_pen_inactive);
        pencilTool.setImageResource(R.drawable.ic_pencil_inactive);
        eraserTool.setImageResource(R.drawable.ic_eraser_inactive);
        markerTool.setImageResource(R.drawable.ic_highlighter_inactive);
        drawBar.setVisibility(HorizontalScrollView.VISIBLE);
        tool.setImageResource(activeIcon);
    }

    public final void enableNoteMode() {

    	drawBar.setVisibility(HorizontalScrollView.GONE);

        navigating = false;
        
        // Runs before noteTaking is set. After enableNavigateMode (as onCheckedChanged calls it)
        // every flag is false, no branch in applyTouchMode matches, and the navigate settings stay
        // in force.
        applyTouchMode(slideHolders.get(currentSlideIndex).presenter);
    	
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape notes crop the slide to fill its space, the reverse of the FIT_CENTER used
            // by the other modes.
            slideHolders.get(currentSlideIndex).presenter.setImageScaleType(ScaleType.CENTER_CROP);
    	}

        notesEditText.setVisibility(TextView.VISIBLE);

    	LinearLayout.LayoutParams swipeLayoutParams = (LinearLayout.LayoutParams)notesEditText.getLayoutParams();
    	// With no slides the notes box takes the full height; otherwise it gets layout weight 7
    	// beside the slide.
    	if (presentation.getSlidesCount(updatedSlides, this.speakerId) == 0) {
    		swipeLayoutParams.height = LinearLayout.LayoutParams.FILL_PARENT;
    	} else {
    		swipeLayoutParams.weight = 7f;
    	}
    	notesEditText.setLayoutParams(swipeLayoutParams);
        
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)nextButton.getLayoutParams();
        
	    // Pins the next arrow's left edge to the notes box.
	    lp.addRule(RelativeLayout.ALIGN_LEFT, notesEditText.getId());
    
        if (!softInputShown) {
            softInputShown = true;

            InputMethodManager keyboard =
                (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    );
        
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which hideKeyboard
            // does on every other mode switch.
            keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            if (notesEditText.requestFocus()) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    );
            }
        }

        // Loads the slide's text only when entering note mode, so calling this again while already
        // in note mode keeps what has been typed.
        if (!noteTaking) {
            loadNotesText();
        }
        noteTaking = true;
        
        highlighting = false;
        drawing = false;
        erasing = false;
        
    
    }

    public final void loadNotesText() {
        // Cleared first, so a slide with null text shows an empty box rather than the previous
        // slide's text.
        notesEditText.setText("");
        NotesData slide = slideHolders.get(currentSlideIndex).notes;
        if (slide.getNotesText() != null) {
            notesEditText.setText(slide.getNotesText());
        }
    }


    public final void hideKeyboard() {
    
    
		// Reset so the next enableNoteMode shows the keyboard again.
		softInputShown = false;
		
		InputMethodManager keyboard =
		    (InputMethodManager)getSystemService(
		            Context.INPUT_METHOD_SERVICE
		        );
    
		keyboard.hideSoftInputFromWindow(notesEditText.getWindowToken(), 0);
    }


    /**
     * Sets how the given slide view handles touches: drawing, highlighting,
     * or paging and zooming, depending on the current mode and the user's access.
     */
    public final void applyTouchMode(ViewLongClickHost slidePresenter) {
        // No access overrides every mode: paging, zoom and pan are off and nothing draws. When no
        // flag is set the presenter and pager keep their current settings.
        if (!AccessChecker.canAccessSlides(presentation) ||
            !presentation.userHasCorrectUnlockCode()) {
            slidePager.pagingEnabled = false;
            slidePresenter.drawListener = null;
            slidePresenter.zoomEnabled = false;
            slidePresenter.panEnabled = false;
        } else if (drawing || erasing) {
            slidePager.pagingEnabled = false;
            slidePresenter.drawListener = nightModeListener;
            slidePresenter.zoomEnabled = false;
            slidePresenter.panEnabled = false;
        } else if (highlighting) {
            slidePager.pagingEnabled = false;
            slidePresenter.drawListener = dayModeListener;
            slidePresenter.zoomEnabled = false;
            slidePresenter.panEnabled = false;
        } else if (navigating || noteTaking) {
            slidePager.pagingEnabled = true;
            slidePresenter.drawListener = null;
            slidePresenter.zoomEnabled = true;
            slidePresenter.panEnabled = true;
        }
    }

    public void showSlideSelect(View view) {
    	LinearLayout root = (LinearLayout)findViewById(R.id.slide_view_group);
    	// A new popup is made around slideListView on each call, full height and content width,
    	// and shown at the left edge over the pager.
    	slideSelectPopup = new PopupWindow(slideListView);
    	slideSelectPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
    	slideSelectPopup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        	
        
    	// The dismiss layer is shown and brought to the front; dismiss hides both it and the
    	// popup.
    	dismissLayout.setVisibility(RelativeLayout.VISIBLE);
    	dismissLayout.bringToFront();
    	
    	slideSelectPopup.showAtLocation(slidePager, Gravity.LEFT, 0, 0);
        	
    	
    }
    
    public final void stopAudio() {
    
        audioPlaying = false;
        // audioAutoPlaying stays as it is, but goToSlide checks audioPlaying first, so slide
        // changes no longer restart audio.
        EventBus.getDefault().post(new PauseRequestEvent());
        audioToggle.setImageBitmap(playBitmap);
        audioToggle.getDrawable().mutate().setTint(
            getNavForegroundColor()
        );
    
    }

    public final void startAudio() {
    
        // Sets audioAutoPlaying and audioPlaying, so goToSlide keeps playing on later slide
        // changes.
        audioAutoPlaying = true;
        audioPlaying = true;
        // PlayRequestEvent gets the 1-based slide index, whereas goToSlide's SlideChangedEvent
        // gets the 0-based page.
        EventBus.getDefault().post(new PlayRequestEvent(currentSlideIndex));
        audioToggle.setImageBitmap(pauseBitmap);
        audioToggle.getDrawable().mutate().setTint(
            getNavForegroundColor()
        );
    
    }
    
    public void toggleAudio(View view) {
    	if (audioPlaying) {
    	    stopAudio();
    	} else {
    		startAudio();
    	}
    }

    public void toggleBookmark(View view) {
    
        // Example: a first tap at 5000 ms is accepted and sets lastBookmarkClick; a second at 5600
        // ms is 600 ms later and is dropped; one at 6100 ms goes through.
        long currentClick = SystemClock.elapsedRealtime();
        long timeSinceLastClick = currentClick - lastBookmarkClick;
    
        if (timeSinceLastClick < bookmarkDebounceMillis) {
            return;
        }
    
        NotesData slide = slideHolders.get(currentSlideIndex).notes;
        
        // Flips the flag between "1" and "0" and colours the icon to match: yellow when set, white
        // when not.
        if (StringUtils.isTrue(slide.getNotesBookmark())) {
            slide.setNotesBookmark("0");
            bookmarkIcon.setColorFilter(getColor(R.color.white));
        } else {
            slide.setNotesBookmark("1");
            bookmarkIcon.setColorFilter(getColor(R.color.yellow_es));
        }
    
        // Stamps the version and queues the change through syncNotes; notesDao is not written
        // here.
        slide.setVersion(Integer.toString(slideVersion));
        syncNotes(slide);
    
        lastBookmarkClick = SystemClock.elapsedRealtime();
    
    }


    /**
     * Eight colours, each added in onCreate as a round swatch in moreColorsLayout with a
     * SlideShowPopupClickListener of kind 1.
     */
    public final String[] highlightColors = new String[] {
        "#000000",  // Black
        "#FFFFFF",  // White
        "#FF0000",  // Red
        "#FFA500",  // Orange
        "#FFFF00",  // Yellow
        "#00CD00",  // Green
        "#0000FF",  // Blue
        "#8000FF"   // Purple
    };
    
    
    /**
     * 42 colours in seven groups of six (greys, red, orange, yellow, green, blue, purple), each
     * from darkest to lightest; onCreate adds them as square swatches to the colour-select popup
     * grid.
     */
    public final String[] penColors = new String[] {
 					        "#000000",  // Black
					        "#444444",
					        "#7D7D7D",
				        	"#C0BFBF",
				        	"#E5E5E5",
				        	"#FEFEFE",  // White
				        	"#D22C1E",
				        	"#EB6D68",
				        	"#ED8885",
				        	"#F0A5A3",
				        	"#F4C2C1",
				        	"#F8E0DF",  // Red
				        	"#DA7A2D",
				        	"#E78738",
				        	"#F09A52",
				        	"#F2AB6B",
				        	"#F4BD8A",
				        	"#F7D1AB",  // Orange
				        	"#ECEC4D",
				        	"#F6F662",
				        	"#FBFB75",
				        	"#FBFB8B",
				        	"#FEFEA7",
				        	"#FEFEBF",  // Yellow
				        	"#6FF048",
				        	"#85F762",
				        	"#9AFB7C",
				        	"#ADFB95",
				        	"#BDFCA9",
				        	"#D3FCC5",  // Green
				        	"#0003EE",
				        	"#3739F4",
				        	"#595AF5",
				        	"#8686F6",
				        	"#A6A6F8",
				        	"#CCCCFA",   // Blue
				        	"#721378",
				        	"#972F9E",
				        	"#B050B7",
				        	"#CE71D5",
				        	"#E799EC",
				        	"#F3C6F6"   // Purple
				    
				        };
    
    /**
     * Found in onCreate; selectTool swaps the four tool icons between their active and inactive
     * images.
     */
    public HorizontalScrollView drawBar = null;
    public LinearLayout moreColorsLayout = null;
    public CircleImageView selectedColorView = null;
    public CircleImageView colorPickerView = null;
    public ImageView pencilTool = null;
    public ImageView penTool = null;
    public ImageView markerTool = null;
    public ImageView eraserTool = null;
    
    
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
    
        // Each radio button carries its mode label as a String tag, compared with the localized
        // strings below.
        String checkedValue = (String) group.findViewById(checkedId).getTag();
    
        String navigateValue = getString(R.string.navigate);
        String drawValue = getString(R.string.draw);
        String highlightValue = getString(R.string.highlight);
        String noteValue = getString(R.string.notes);

        // Leaving or re-entering from note mode copies the typed text onto the current slide's
        // notes object in memory.
        if (noteTaking) {
            NotesData slide = slideHolders.get(currentSlideIndex).notes;
            slide.setNotesText(notesEditText.getText().toString());
        }
    
        if (checkedValue.equals(navigateValue)) {
            enableNavigateMode();
        } else if (checkedValue.equals(drawValue)) {
            enableDrawMode();
        } else if (checkedValue.equals(highlightValue)) {
            enableHighlightMode();
        } else if (checkedValue.equals(noteValue)) {
            // Navigate mode runs first to clear the other flags and the keyboard flag, then note
            // mode is layered on top (see enableNoteMode).
            enableNavigateMode();
            enableNoteMode();
        }
    
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    
        // The extras are read before super.onCreate, and the orientation is requested before it
        // too, so the first layout already uses it.
        updatedSlides = getIntent().getBooleanExtra("updatedSlides", false);
     
        speakerId = getIntent().getIntExtra("selectedSpeakerIDExtra", -1);
        slideVersion = getIntent().getIntExtra("slideVersionExtra", -1);
        startOption = getIntent().getIntExtra("optionExtra", 0);
     
        // Only a fresh start announces the selected presentation; a recreated activity instead
        // restores the audio state.
        if (savedInstanceState == null) {
            EventBus.getDefault().post(
                new PresentationSelectedEvent(updatedSlides, speakerId)
                );
        } else {
            audioPlaying = savedInstanceState.getBoolean("isAudioPlayingState", false);
        }

        presentation = new PresentationDao(getApplicationContext(), getConference())
                                       .getPresentation(getIntent().getStringExtra("presentationID"));
        if (presentation.isPortraitImage()) {
         this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);

    
    
        setContentView(R.layout.slide_show);
        
        boolean userHasCorrectUnlock = presentation.userHasCorrectUnlockCode();
        if (!AccessChecker.canAccessSlides(presentation) ||
            !userHasCorrectUnlock) {
            // Without access the speaker's slide count is forced to 1, so the pager and counter
            // show a single slide. requireNonNull throws if there is no speaker data for
            // speakerId.
            if (presentation.getPresentationData().getSlideSpeakerData() != null) {
                SlideSpeakerData speakerData = presentation.getPresentationData().getSlideSpeakerDataForSpeaker(this.speakerId);
                Objects.requireNonNull(speakerData);
                speakerData.setSlideCount(1);
            }
        		
            EventBus.getDefault().post(new ColoredToast((config = BelraRoApplication.getConfig()).getInsuffienctAccessMessage(getResources()), (config = BelraRoApplication.getConfig()).getNavBgColor(), (config = BelraRoApplication.getConfig()).getNavFgColor(), 2500L));
        		
        } else {
            if (AccessChecker.hasPresentationAccess(presentation) &&
                presentation.userHasCorrectAudioUnlockCode()) {
                // Auto-play needs presentation access, the right audio unlock code and the account
                // setting, and it is kept off if restored state says audio was stopped.
                boolean autoPlay = BelraRoApplication.getAccountDetails().isAutoPlayAudio();
                audioAutoPlaying = autoPlay && audioPlaying;
			}
        }
        

        notesDao = app.database2.EventDatabaseHelper.getInstance(this).daoFor(NotesData.class);

        // The slide count is only a starting capacity; holders are keyed by 1-based slide index.
        slideHolders = new SparseArray<ViewCleaner>(presentation.getSlidesCount(updatedSlides, this.speakerId));
        

        drawColor = "#ff0000";
        // Restored state overrides the mode flags, the slide index and the colour; otherwise
        // startOption 1 opens in note mode.
        if (null != savedInstanceState) {
            currentSlideIndex = savedInstanceState.getInt("curSlideIndex");
            drawing = savedInstanceState.getBoolean("drawing");
            highlighting = savedInstanceState.getBoolean("highlighting");
            navigating = savedInstanceState.getBoolean("navigating");
            noteTaking = savedInstanceState.getBoolean("noteTaking");
            erasing = savedInstanceState.getBoolean("erasing");
            drawColor = savedInstanceState.getString("drawColor");
        } else if (startOption == 1){
            noteTaking = true;
        }
        

        final ViewGroup actionBar = (ViewGroup)findViewById(R.id.slide_show_header);
        int headerForeground = getNavForegroundColor();
        String headerBgColor = (config = BelraRoApplication.getConfig()).getNavBgColor();
        int headerBackground = getColor(R.color.actionbar_background);
        // Header colours: in a next-gen config the nav background string is parsed, falling back
        // to actionbar_background; otherwise the fallback is used directly.
        tintGroup(
            actionBar, headerForeground,
            (config = BelraRoApplication.getConfig()).hasNextGenVersion()
                ? ColorUtils.parseColorOrDefault(headerBackground, headerBgColor) : headerBackground
        );

        notesEditText = (EditText)findViewById(R.id.slide_notes);
        slidePager = (SlowHackyViewPager)findViewById(R.id.slide_pager);


        
        
        // Paging starts on only with slide access and the right unlock code, the same test
        // applyTouchMode uses.
        if (!AccessChecker.canAccessSlides(presentation) ||
            !presentation.userHasCorrectUnlockCode()) {
        	slidePager.pagingEnabled = false;
        } else {
        	slidePager.pagingEnabled = true;
        }
        
        slidePager.addOnPageChangeListener(slidePageListener);
        
        slidePager.setAdapter(new SlidePagerAdapter(this, presentation));
        // pagerOffscreenLimit is 3 from the constructor; onLowMemory lowers it to 1.
        slidePager.setOffscreenPageLimit(pagerOffscreenLimit);
        slidePager.setPageTransformer(false, new PendingPauseListener(27));
        
        slidePager.gestureCallback = new DispatchingCallback(this, 18);
        
        slideSelectIcon = (ImageView) findViewById(R.id.slide_select);
        slideShareIcon = (ImageView) findViewById(R.id.slide_share);

        navMenuIcon = (ImageView)findViewById(R.id.nav_menu);
        if (BelraRoApplication.getConfig().suppressShareUrl()) {
            slideShareIcon.setVisibility(ImageView.GONE);
        }
        
        if (null != navMenuIcon) {
            this.navMenuIcon.setOnClickListener(
                new SlideShowToolbarClickListener(this, 3)
            );
        }

        slideCounter = (TextView) findViewById(R.id.txt_slide_counter);
        dismissLayout = (RelativeLayout) findViewById(R.id.dismisser);

        notesEditText.setScroller(new Scroller(getApplicationContext()));
        notesEditText.setVerticalScrollBarEnabled(true);
        notesEditText.setMovementMethod(new ScrollingMovementMethod());
        
        // With zero slides the counter shows a "no slides" label instead of a number.
        if (presentation.getSlidesCount(updatedSlides, this.speakerId) == 0) {
        	slideCounter.setText(R.string.no_slides_button);
        }

        
        // LinkedHashMap keeps insertion order, so the footer lists Navigate, Draw, Notes, or only
        // Notes when there are no slides; each key is also its own value.
        Map<String, String> footerTitles = new LinkedHashMap<String, String>(4);
        if (presentation.getSlidesCount(updatedSlides, this.speakerId) > 0) {
        	footerTitles.put(getString(R.string.navigate), getString(R.string.navigate));
        	footerTitles.put(getString(R.string.draw), getString(R.string.draw));
        }
        footerTitles.put(getString(R.string.notes), getString(R.string.notes));
        

        // Picks the footer button from the restored flags; erase mode has no button and falls to
        // Navigate.
        String selectedOption = highlighting ? getString(R.string.highlight) : (drawing ? getString(R.string.draw) : (noteTaking ? getString(R.string.notes) : getString(R.string.navigate)));
  
        FilterFooterBuilder fooBuilderRetriever = new FilterFooterBuilder(this);
        FilterFooterBuilder builder = fooBuilderRetriever;
        
        builder.buttonStyle = (config = BelraRoApplication.getConfig()).getHomeScreenVersion();

        builder.setTextColor((config = BelraRoApplication.getConfig()).getNavFgColor());
        builder.setBackgroundColor((config = BelraRoApplication.getConfig()).getNavBgColor());

        builder.checkListener = this;
        
        builder.footerLayout = R.layout.slide_tools_footer;
        builder.buttonLayout = R.layout.slide_tools_footer_radio_button;
        builder.container = (ViewGroup) findViewById(R.id.slide_show_layout);
        builder.options = footerTitles;
        builder.selectedValue = selectedOption;
        // The footer anchors to the slide group in landscape and to the next arrow otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            builder.anchorView = (View) findViewById(R.id.slide_view_group);
        } else {
            builder.anchorView = findViewById(R.id.slide_next);
        }
        
        FilterFooterRenderer footerRenderer = new FilterFooterRenderer(builder);
        footerRenderer.addFooter();

    		
        RelativeLayout footerLayout = (RelativeLayout) findViewById(R.id.filter_footer);

        int footerForeground = getNavForegroundColor();
        String footerBgColor = (config = BelraRoApplication.getConfig()).getNavBgColor();
        int footerBackground = getColor(R.color.actionbar_background);
        tintGroup(footerLayout, footerForeground, (config = BelraRoApplication.getConfig()).hasNextGenVersion()
                ? ColorUtils.parseColorOrDefault(footerBackground, footerBgColor) : footerBackground);

        
        nextButton = (ImageView) findViewById(R.id.slide_next);
        previousButton = (ImageView) findViewById(R.id.slide_previous);
    	
        drawBar = (HorizontalScrollView) findViewById(R.id.drawbar);
        moreColorsLayout = (LinearLayout) findViewById(R.id.moreColorsLayout);
        selectedColorView = (CircleImageView) findViewById(R.id.selectedColor);
        colorPickerView = (CircleImageView) findViewById(R.id.colorPickerImage);
        penTool = (ImageView) findViewById(R.id.drawPen);
        eraserTool = (ImageView) findViewById(R.id.drawEraser);
        pencilTool = (ImageView) findViewById(R.id.drawPencil);
        markerTool = (ImageView) findViewById(R.id.drawMarker);
        
        penTool.setOnClickListener(
            new SlideShowToolbarClickListener(this, 4)
        );
        pencilTool.setOnClickListener(
            new SlideShowToolbarClickListener(this, 5)
        );
        markerTool.setOnClickListener(
            new SlideShowToolbarClickListener(this, 6)
        );

        eraserTool.setOnClickListener(
            new SlideShowToolbarClickListener(this, 1)
        );
        eraserTool.setOnLongClickListener(
            new ToolLongClickListener(this, 1)
        );

    	bookmarkIcon = (ImageView) findViewById(R.id.slide_bookmark);   	
    	audioToggle = (ImageView) findViewById(R.id.audio_toggle);
        arsImage = (ImageView) findViewById(R.id.ars_iv);
        // The audience-response icon stays only when the config enables it and the presentation's
        // comma-separated buttons include "80", e.g. "12,80" shows it while "12,40" or an empty
        // string hides it.
        if (!(config = BelraRoApplication.getConfig()).hasAudienceResponseSystem() ||
            !StringUtils.isNotEmpty(presentation.getButtons())) {
            arsImage.setVisibility(ImageView.GONE);
        } else {
            String buttons[] = presentation.getButtons().split(",");
            boolean isVisible = false;
            for (String button: buttons){
                if (button.equals("80")){
                    isVisible = true;
                    break;
                }
            }
            if (!isVisible){
                arsImage.setVisibility(ImageView.GONE);
            }
        }
    	
    	
    	
    	// The audio toggle needs slide access, the right unlock code, presentation access, the
    	// right audio unlock code and audio on the slides; the play and pause bitmaps are decoded
    	// only in that case.
    	if (!AccessChecker.canAccessSlides(presentation) ||
    	    !presentation.userHasCorrectUnlockCode()) {
        	audioToggle.setVisibility(ImageView.GONE);
    	} else {
    		
    		if (!AccessChecker.hasPresentationAccess(presentation) ||
        	    !presentation.userHasCorrectAudioUnlockCode() ||
        	    !presentation.hasAudio(updatedSlides, presentation.getPresentationData())) {
            	audioToggle.setVisibility(ImageView.GONE);
        	} else {
                pauseBitmap = BitmapFactory.decodeResource(
        			getResources(),
        			R.drawable.audiopause
        		);
        		playBitmap = BitmapFactory.decodeResource(
        			getResources(),
        			R.drawable.audioplay
        		);
        		audioToggle.setImageBitmap(playBitmap);
        	}
    	}
    	
        // Sets up the paints once at start with the restored or default colour.
        if (useThinStroke) {
        	setDrawStyle(1, drawColor);
        } else {
        	setDrawStyle(3, drawColor);
        }
    
        LayoutInflater inflater = LayoutInflater.from(this);
    
        
        slideListView = new ListView(this);
        slideListView.setDividerHeight(0);
        slideListView.setCacheColorHint(0);
        slideListView.setLayoutParams(
                new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                ));
    
        ImageLoaderHelper imageLoader = this.appCacheHelper;
        SlideShowAdapter adapter = new SlideShowAdapter(this, R.layout.list_slides, R.id.list_slide);
        // adapter.activity stays null until onResume, and onPause clears it again, so the adapter
        // sees the activity only while it is resumed.
        adapter.activity = null;
        adapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.presentation = this.presentation;
        adapter.imageLoader = imageLoader;
        BelraRoApplication.getAccountDetails();
        adapter.highResolution = updatedSlides;
        // adapter.version receives the speaker id and adapter.highResolution receives
        // updatedSlides.
        adapter.version = this.speakerId;
        slideAdapter = adapter;
    
        slideListView.setAdapter(adapter);
        
        
        // Fill the grid of the color select popup with the pen colors.
        colorSelectPopupView = (LinearLayout)inflater.inflate(R.layout.color_select_popup, null);
        GridLayout colorGridLayout = (GridLayout)colorSelectPopupView.findViewById(R.id.colorGrid);
        final int colorDim = (int)getResources().getDimension(R.dimen.color_select_size);
        // Each pen colour becomes a square View of color_select_size whose click listener carries
        // that colour and kind 0.
        for (String color: penColors) {
            View colorView = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(colorDim, colorDim);
            colorView.setLayoutParams(params);
            colorView.setBackgroundColor(Color.parseColor(color));
            colorView.setOnClickListener(
                new SlideShowPopupClickListener(this, color, 0)
            );
            colorGridLayout.addView(colorView);
        }

        // With zero slides, slide select, bookmark and both arrows are removed and the share icon
        // is forced visible.
        if (presentation.getSlidesCount(updatedSlides, this.speakerId) == 0) {
    		slideShareIcon.setVisibility(ImageView.VISIBLE);
    		slideSelectIcon.setVisibility(ImageView.GONE);
            bookmarkIcon.setColorFilter(getColor(R.color.white));
    		bookmarkIcon.setVisibility(ImageView.GONE);
    		nextButton.setVisibility(ImageView.GONE);
    		previousButton.setVisibility(ImageView.GONE);		
        }
        
         	
          
        selectedColorView.setOnClickListener(
            new SlideShowToolbarClickListener(this, 0)
        );
        colorPickerView.setOnClickListener(
            new SlideShowToolbarClickListener(this, 2)
        );

        // Highlight swatches are circles of footer_iv size with a 2 px grey border and 8 px right
        // and bottom margins.
        for (String color: highlightColors) {
        	CircleImageView colorView = new CircleImageView(this);
        	final int pixels = (int)getResources().getDimension(R.dimen.footer_iv);
        	Drawable backgroundDrawable = new ColorDrawable(Color.parseColor(color));
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels, pixels);
        	params.setMargins(0, 0, 8, 8);
        	
        	colorView.setImageDrawable(backgroundDrawable);
        	colorView.setLayoutParams(params);
        	colorView.setBorderWidth(2);
        	colorView.setBorderColor(Color.GRAY);
        	colorView.setOnClickListener(
        	    new SlideShowPopupClickListener(this, color, 1)
        	);
        	moreColorsLayout.addView(colorView);
        }
    
    }
    
    public final int getNavForegroundColor() {
        // In a next-gen config the nav foreground string is parsed, falling back to
        // ios_actionbar_button; otherwise that colour is returned directly.
        String color =
            (config = BelraRoApplication.getConfig()).getNavFgColor();
        int navFgColor = getColor(R.color.ios_actionbar_button);
        if ((config = BelraRoApplication.getConfig()).hasNextGenVersion()) {
            return ColorUtils.parseColorOrDefault(navFgColor, color);
        } else {
            return navFgColor;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    
        slideAdapter.activity = this;
        // Moves the pager to the restored 1-based slide index, i.e. page index-1.
        slidePager.setCurrentItem(currentSlideIndex - 1);
        
    
        // Portrait-image decks are forced to landscape in onCreate, so the arrow images are
        // rotated 90 degrees and repositioned.
        if (presentation.isPortraitImage()) {
            Matrix matrix = new Matrix();
            // Set button positions to landscape.
            nextButton.setScaleType(ScaleType.MATRIX);
            previousButton.setScaleType(ScaleType.MATRIX);
            matrix.postRotate(90);
            Bitmap nextBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.next_arrow);
            Bitmap previousBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prev_arrow);
            nextBitmap =
                Bitmap.createBitmap(
                    nextBitmap, 0, 0,
                    nextBitmap.getWidth(), nextBitmap.getHeight(),
                    matrix, true
                );
            previousBitmap =
            Bitmap.createBitmap(
                previousBitmap, 0, 0,
                previousBitmap.getWidth(), previousBitmap.getHeight(),
                matrix, true
            );
            nextButton.setImageBitmap(nextBitmap);
            previousButton.setImageBitmap(previousBitmap);
                
            RelativeLayout.LayoutParams nextParams = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
            // addRule with 0 removes a rule. The next arrow drops its right and centre rules and
            // moves to the left edge above the footer; the previous arrow moves below the header.
            nextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            nextParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            nextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            nextParams.addRule(RelativeLayout.ABOVE, R.id.filter_footer);
            nextButton.setLayoutParams(nextParams);

            RelativeLayout.LayoutParams previousParams = (RelativeLayout.LayoutParams) previousButton.getLayoutParams();
            previousParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            previousParams.addRule(RelativeLayout.BELOW, R.id.slide_show_header);
            previousButton.setLayoutParams(previousParams);
        }
    }
    
    /**
     * Method: onSaveInstanceState
     * Description: Saves the user's current state.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    
        // These keys must match the ones onCreate reads back from savedInstanceState.
        outState.putBoolean("drawing", drawing);
        outState.putBoolean("highlighting", highlighting);
        outState.putBoolean("navigating", navigating);
        outState.putBoolean("noteTaking", noteTaking);
        outState.putBoolean("erasing", erasing);
        outState.putInt("curSlideIndex", currentSlideIndex);
        outState.putBoolean("isAudioPlayingState", audioPlaying);
    
        outState.putString("drawColor", drawColor);
    }
    
    @Override 
    public final void onLowMemory() {
        super.onLowMemory();
        // Keeps one page on each side instead of three and empties the file cache; the lower limit
        // stays until the activity is recreated.
        slidePager.setOffscreenPageLimit(1);
        
        FileCache.clear();
    }
    
    /**
     * Method: onPause
     * Description: Callback for when the activity pauses.
     */
    @Override
    public final void onPause()   {
        super.onPause();
        
        // Notes are saved before the drawing snapshot of the same slide, and the adapter's
        // activity reference is dropped afterwards.
        saveNotes();
        saveDrawing(currentSlideIndex);

        slideAdapter.activity = null;
    }
    
    @Override
    public final void onDestroy() {
        // Audio is paused only when the activity is really finishing, not when it is recreated on
        // a configuration change.
        if (isFinishing() &&
            presentation.hasAudio(updatedSlides, presentation.getPresentationData())) {
            EventBus.getDefault().post(new PauseRequestEvent());
        }
        super.onDestroy();
    
        // Release the slide views and drop the references to their canvases.
        ViewCleaner slideHolder = null;
        for (int i = 0; i < slideHolders.size(); i++) {
            // Holders are looked up by key i; keys with no holder give null and are skipped. Each
            // found holder's presenter is released and its view and canvas references dropped.
            slideHolder = slideHolders.get(i);
            if (slideHolder != null) {
                slideHolder.presenter.release();
                ViewCleaner.clearViews(slideHolder.view);
                slideHolder.view = null;
                slideHolder.canvas = null;
            }
        }
        // slideHolders is null from here on.
        slideHolders = null;
        
        ActivityLauncher.retrieveConferenceInfo(this, getConference());
    }
    
    @Subscribe
    public void onEvent(final PlaybackStateEvent event) {
        // Both event handlers move their work onto the UI thread through a runnable built with
        // this activity.
        runOnUiThread(new MultiRunnable(this, 25));
    }

    @Subscribe
    public void onEvent(PlaybackCompletionEvent event) {
        runOnUiThread(new MultiActionRunnable(21, this, event));
    }

    /**
     * Added to the pager in onCreate.
     */
    public final SpeakerPageChangeListener slidePageListener;

    public SlideShowActivity() {
        drawPaint = null;
        highlightPaint = null;
        erasePaint = null;
        matrix = new Matrix();
        currentSlideIndex = 1;
        bookmarkIcon = null;
        slideShareIcon = null;
        navMenuIcon = null;
        slideSelectIcon = null;
        colorSelectPopupView = null;
        slideSelectPopup = null;
        notesEditText = null;
        drawing = false;
        highlighting = false;
        noteTaking = false;
        erasing = false;
        currentDrawColor = null;
        displayMetrics = new DisplayMetrics();
        // Three offscreen pages per side by default; the stroke base width comes from
        // CoordsData.NORMAL_QUALITY.
        pagerOffscreenLimit = 3;
        strokeBaseWidth = CoordsData.NORMAL_QUALITY;
        unusedColor = null;
        updatedSlides = false;
        presentation = null;
        slideHolders = null;
        // The mode listeners are made here, before onCreate, so applyTouchMode always has them
        // ready.
        nightModeListener = new ModeTrackingListener(this, 0);
        Color.rgb(51, 51, 51);
        Color.rgb(204, 204, 204);
        slideBitmapCache = new HashMap<>();
        dayModeListener = new ModeTrackingListener(this, 1);
        slidePageListener = new SpeakerPageChangeListener(this, 1);
    }
    /**
     * Queues the slide's notes for sync (PushSender kind 10, "SlideNotesData"): the post data
     * holds the fields in the order that push reads them, and the push attaches the slide's stored
     * drawing as an image.
     */
    public final void syncNotes(NotesData notes) {
        AccountDetails details = BelraRoApplication.getAccountDetails();
        // Fourteen values joined with "@@@" in a fixed order: account key, event, presentation,
        // slide number, text, version, bookmark, account id, names, email, client, notesU,
        // presenter id.
        String postData = android.text.TextUtils.join("@@@", new Object[]{details.getAccountKey(),
                notes.getAppEventID(), notes.getNotesPresentationID(), notes.getNotesSlideNumber(),
                notes.getNotesText(), notes.getVersion(), notes.getNotesBookmark(), details.getAccountID(),
                details.getAccountFirstName(), details.getAccountLastName(), details.getAccountEmail(),
                details.getAppClientID(), notes.getNotesU(), notes.getPresenterID()});
        com.velnevio.mydefaultpname.sync.SyncData sd = new com.velnevio.mydefaultpname.sync.SyncData();
        sd.setDataId(Long.toString(notes.getId()));
        sd.setDataType("SlideNotesData");
        sd.setPostData(postData);
        sd.setAppClientID(details.getAppClientID());
        sd.setAppEventID(notes.getAppEventID());
        // The row is stored as unsynced ("0") before runSync is called; if storing fails the error
        // is logged and sync is still attempted with the same object.
        sd.setSynced("0");
        try {
            app.database2.EventDatabaseHelper.getInstance(this).daoFor(com.velnevio.mydefaultpname.sync.SyncData.class).create(sd);
        } catch (java.sql.SQLException e) {
            logging.ErrorLogger.log();
        }
        ActivityLauncher.runSync(getApplicationContext(), sd, null, null);
    }

    /** The stored drawing of the slide the notes belong to, in stroke order. */
    public final java.util.List getDrawingItems(NotesData notes) {
        try {
            com.j256.ormlite.dao.Dao dao = app.database2.EventDatabaseHelper.getInstance(this).daoFor(CoordsData.class);
            com.j256.ormlite.stmt.QueryBuilder qb = dao.queryBuilder();
            // Rows for these notes, ascending by id, which is the order their strokes were stored
            // in; on a database error an empty list is returned.
            qb.where().eq("notesData_id", notes.getId());
            qb.orderBy("id", true);
            return dao.query(qb.prepare());
        } catch (java.sql.SQLException e) {
            logging.ErrorLogger.log();
            return new ArrayList();
        }
    }

    /** Draws the slide's drawing items onto its overlay canvas. */
    public final void drawItems(ArrayList items, android.graphics.Canvas canvas) {
        image.CoordsRenderer.drawCoords(canvas, items, 1);
    }

    /**
     * The drawing overlay of the given slide, of its pixel size: one transparent bitmap per slide,
     * made on first use and reused, so the pager's overlay drawable and its touch canvas share it.
     */
    public final Bitmap getDrawingBitmap(int slideIndex, graphics.BitmapSize size) {
        Integer key = slideIndex;
        Bitmap bitmap = slideBitmapCache.get(key);
        // A missing or recycled bitmap is replaced by a new transparent ARGB_8888 one; an existing
        // bitmap is returned as is, whatever size is passed. At 4 bytes per pixel, 1080x720 takes
        // 3,110,400 bytes.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            slideBitmapCache.put(key, bitmap);
        }
        return bitmap;
    }

    /** Shows a slide's own drawing on its overlay canvas: the overlay is cleared, then redrawn. */
    public final void loadSlideContent(ArrayList items, android.graphics.Canvas canvas) {
        // CLEAR mode zeroes every pixel, so strokes from the bitmap's earlier use are gone before
        // the items are drawn.
        canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        drawItems(items, canvas);
    }
}
