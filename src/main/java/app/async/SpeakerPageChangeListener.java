/*
 * Reacts to page changes in a ViewPager for one of three screens, chosen by position. Position 0
 * is the poster speaker bios screen, 1 is the slide show, and anything else is the presentation
 * speaker bios screen. The held activity is cast to the matching type, so the activity passed in
 * must be of that type. Only onPageSelected does anything; the scroll callbacks and the private
 * handlers are empty.
 */
package app.async;

import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;

import ui.view.ViewCleaner;

public final class SpeakerPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    /**
     * This is not a page index; it selects which activity type the listener drives.
     */
    public final int position;
    public final EventBaseActivity activity;

    public SpeakerPageChangeListener(EventBaseActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    private final void handlePosterPageState(int state) {}

    private final void handleSlidePageState(int state) {}

    private final void handleSpeakerPageState(int state) {}

    private final void handlePosterPageScroll(int position, float positionOffset, int positionOffsetPixels) {}

    private final void handleSlidePageScroll(int position, float positionOffset, int positionOffsetPixels) {}

    private final void handleSpeakerPageScroll(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int scrollState) {
    }

    /**
     * Despite its name, state is the index of the newly selected page.
     */
    @Override
    public void onPageSelected(int state) {
        EventBaseActivity activity = this.activity;
        switch (this.position) {
            case 0:
                ((PosterSpeakerBiosActivity)activity).selectDot(state);
                break;
            case 1:
                SlideShowActivity slideShow = (SlideShowActivity)activity;
                // Read before goToSlide runs; the drawing is saved under this earlier index at the
                // end.
                int index = slideShow.currentSlideIndex;
                // The page is shifted by one before use, so page 0 goes to slide 1. That same
                // shifted value indexes slideHolders and the last-page check.
                state += 1;
                slideShow.goToSlide(state);

                int speakerId = slideShow.speakerId;
                // True only for a real speaker id (not -1) and when the shifted page equals that
                // speaker's slide count. For example, page 4 with a 5-slide count becomes 5, which
                // matches.
                slideShow.slidePager.lastPageReached = speakerId != -1
                        && state == slideShow.presentation.getSlidesCount(slideShow.updatedSlides, speakerId);

                // Touch mode, content, bookmark icon and notes are reloaded only when a holder
                // exists for the page. The drawing is saved either way.
                if (slideShow.slideHolders.get(state) != null) {
                    slideShow.restoreTouchMode();
                    slideShow.loadSlideContent(((ViewCleaner) slideShow.slideHolders.get(state)).items, ((ViewCleaner) slideShow.slideHolders.get(state)).canvas);
                    SlideShowActivity.updateBookmarkIcon(slideShow, state);
                    slideShow.loadNotesText();
                }

                slideShow.saveDrawing(index);
                break;
            default:
                PresentationSpeakerBiosActivity biosActivity = (PresentationSpeakerBiosActivity)activity;
                // The title shows a 1-based page number out of the presenter count; for example,
                // page 0 of 3 presenters passes 1 and 3.
                biosActivity.setNavTitle(biosActivity.formatPageTitle(state+1, biosActivity.presenterSource.size()));
                biosActivity.selectDot(state);
                break;
        }
    }
}
