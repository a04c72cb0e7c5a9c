package app.slideshow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.MultiRunnable;
import androidx.viewpager.widget.PagerAdapter;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import touch.ViewLongClickHost;
import graphics.BitmapSize;
import imaging.DisplayOptions;
import ui.view.ViewCleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that writes the images to the slides in the {@code ViewPager} in
 * {@link SlideShowActivity}.
 */
public final class SlidePagerAdapter extends PagerAdapter {

    /**
     * Activity that controls the slide show.
     */
    public final SlideShowActivity slideShow;

    /**
     * Object used to inflate the {@code View} for each slide.
     */
    public final LayoutInflater inflater;

    /**
     * {@code DisplayOptions} used when loading the slide bitmaps.
     */
    public DisplayOptions loaderConfig = null;

    /**
     * Constructor.
     *
     * @param context Activity in which the adapter is used
     * @param presentation Presentation in which the images are.
     */
    public SlidePagerAdapter(SlideShowActivity context, Presentation presentation) {
        // Pages are keyed by position + 1 everywhere below, so slide numbering in slideHolders
        // starts at 1.
        super();
        this.slideShow = context;
        this.presentation = presentation;
        this.inflater = context.getLayoutInflater();

        // image loader options for the slide bitmaps
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        // Only the two builder flags set here differ from the builder defaults; every slide bitmap
        // load shares these options.
        builder.cacheInMemory(false);
        builder.resetViewBeforeLoading(true);
        DisplayOptions o = new DisplayOptions();
        o.options = builder.build();
        loaderConfig = o;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The holder map is keyed by position + 1, matching the key used when the page was created
        // in instantiateItem.
        int index = position + 1;
        if (slideShow.slideHolders.get(index) != null) {
            ViewCleaner holder = (ViewCleaner) this.slideShow.slideHolders.get(index);

            // The holder stays in slideHolders after teardown so its items survive; only the view,
            // canvas and overlay bitmap are dropped, letting instantiateItem reuse the drawing items when the page comes back.
            holder.presenter.cleanup();
            ViewCleaner.clearViews(holder.view);
            holder.view = null;
            holder.canvas = null;
            slideShow.slideBitmapCache.remove(index);
        }
        container.removeView((View) object);
    }



    @Override
    public int getCount() {
        // Reports at least one page so the pager still shows a page, and the notes can load, for a
        // presentation with zero slides.
        return presentation.getSlidesCount(slideShow.updatedSlides, slideShow.speakerId) != 0
                ?  presentation.getSlidesCount(slideShow.updatedSlides, slideShow.speakerId)
                : 1; // at least one page, also when there are no slides
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pager positions start at 0 while slide indexes start at 1; position 0 is slide 1.
        final int index = position + 1;
        View view = inflater.inflate(R.layout.slide_pager_image, container, false);
        ImageView imageView = view.findViewById(R.id.pager_image);

        ViewCleaner holder = new ViewCleaner();

        try {
            Bitmap bitmap = slideShow.presentation.getSlideBitmap(index, slideShow.updatedSlides, loaderConfig, slideShow.speakerId);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(slideShow.getResources(), bitmap);

            BitmapSize size = new BitmapSize(bitmap.getWidth(), bitmap.getHeight());
            // The overlay layer is sized to the slide bitmap so drawings line up with the slide
            // pixels in the LayerDrawable.
            BitmapDrawable bd = new BitmapDrawable(slideShow.getResources(), slideShow.getDrawingBitmap(index, size));

            Drawable[] layers = new Drawable[2];
            layers[0] = bitmapDrawable;
            layers[1] = bd;

            LayerDrawable layerDrawable = new LayerDrawable(layers);
            imageView.setImageDrawable(layerDrawable);

            ViewLongClickHost aDrawingView = new ViewLongClickHost(imageView);
            // The canvas wraps another getDrawingBitmap call of the same slide; drawing on it
            // reaches the overlay only if that call returns the same bitmap.
            Canvas touchCanvas = new Canvas(slideShow.getDrawingBitmap(index, size));

            holder.canvas = touchCanvas;
            holder.presenter = aDrawingView;
            holder.setView(view);

            NotesData note = slideShow.getOrCreateNotes(index, slideShow.speakerId);
            holder.notes = note;

            // Items already held for this slide are kept over a reload from notes, so drawings
            // made before the page was destroyed are not lost.
            if (slideShow.slideHolders.get(index) != null && ((ViewCleaner) slideShow.slideHolders.get(index)).items != null) {
                holder.items = ((ViewCleaner) slideShow.slideHolders.get(index)).items;
            } else {
                // The presenter ID is set on the note before its drawing items are loaded.
                note.setPresenterID(String.valueOf(slideShow.speakerId));
                List items = slideShow.getDrawingItems(note);

                // Copied into a new list so edits to holder.items leave the list returned by
                // getDrawingItems untouched.
                holder.items = new ArrayList<>(items);

            }

            slideShow.slideHolders.put(index, holder);

            // Only the page for the current slide drives navigation, touch mode, drawing, bookmark
            // tint and notes; neighbouring pages built in advance skip this.
            if (index == slideShow.currentSlideIndex) {

                slideShow.goToSlide(index);
                slideShow.restoreTouchMode();
                slideShow.drawItems(holder.items, holder.canvas);

                SlideShowActivity.updateBookmarkIcon(slideShow, index);
                slideShow.loadNotesText();
            }

            // With no slides the current-index branch may not run for the single fallback page, so
            // the notes text is loaded here.
            if (slideShow.presentation.getSlidesCount(slideShow.updatedSlides, slideShow.speakerId) == 0) {
                slideShow.loadNotesText();
            }
        } catch (SlideNotDownloadedException e) {
            // A slide not yet downloaded leaves the page without an image; the view is still added
            // and returned so the pager stays consistent.
            slideShow.runOnUiThread(new MultiRunnable(this, 26));
        }
        // Added at index 0; f compares by identity, so the returned view itself is the page key.
        container.addView(view, 0);

        return view;
    }

    /**
     * {@code Presentation} in which fetch slides from.
     */
    public final Presentation presentation;

}
