package app.filter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnevio.mydefaultpname.UniversalSearchActivity;

import helpers.StylerFactory;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;
import app.slideshow.MultiTaskHandler;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Fills a radio group with one styled button per option, applies the
 * per-position styles ({@link FilterButtonStyler}), and after a short delay
 * runs a follow-up task on the group.
 */
public final class FilterRadioPopulator {

	public UniversalSearchActivity activity;
	public int                      textColor;
	public int                      backgroundColor;
	public int                      checkedIndex;
	public int                      buttonStyle;
	public int                      buttonLayout;
	public LinkedHashMap            options;
	public UniversalSearchActivity checkListener;

	/**
	 * Shallow copy; the options map and listeners are shared with the source.
	 */
	public FilterRadioPopulator(FilterRadioPopulator populator) {
		activity = populator.activity;
		textColor = populator.textColor;
		backgroundColor = populator.backgroundColor;
		checkedIndex = populator.checkedIndex;
		buttonStyle = populator.buttonStyle;
		buttonLayout = populator.buttonLayout;
		options = populator.options;
		checkListener = populator.checkListener;
	}
	/**
	 * (Re)build the radio group from scratch.
	 * @param bounding The footer wrapper - gets the background drawable.
	 * @param group    The radio container - buttons get added here.
	 */
	public void populate(ViewGroup bounding, RadioGroup group) {

        // Pick the styler and paint the footer
        final int bgColor = this.backgroundColor;
        final int fgColor = this.textColor;
        final int buttonColorRef = this.buttonStyle;
        final Context context = this.activity;
		// With no checked index the background color is also used in the last slot; otherwise
		// checkedIndex goes there.
		FilterButtonStyler styler = checkedIndex == -1
				? StylerFactory.create(buttonColorRef, context, fgColor, bgColor, bgColor)
		                : StylerFactory.create(buttonColorRef, context, fgColor, bgColor, checkedIndex);

        styler.paintFooter(bounding);

        // Clear the group before adding buttons
        group.removeAllViews();
        // The listener is detached while buttons are added and checked, so building the row fires
        // no change events.
        group.setOnCheckedChangeListener(null);

        final Set<Map.Entry<String,CharSequence>> entrySet = options.entrySet();
        Iterator<Map.Entry<String,CharSequence>> entries = entrySet.iterator();

        Map.Entry<String,CharSequence> currentEntry;
        boolean first = true;

        // Loop through the categories
        while(entries.hasNext()) {

            currentEntry = entries.next();

            // Stop at the first entry with an empty key
            if (currentEntry.getKey().isEmpty()) {
                int count = group.getChildCount();
                if (count > 0) {
                    RadioButton previous = (RadioButton) group.getChildAt(count - 1);
                    if (count == 1) {
                        styler.styleSingle(previous);
                    } else {
                        styler.styleLast(previous);
                    }
                }
                break;
            }

            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RadioButton radioButton = (RadioButton) inflater.inflate(buttonLayout, group, false);

            // Grab the text & set this label
            radioButton.setText(currentEntry.getValue());

            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
            params.width = RadioGroup.LayoutParams.WRAP_CONTENT;
            // Each button takes its content width and fills the group's height.
            params.height = RadioGroup.LayoutParams.MATCH_PARENT;
            radioButton.setLayoutParams(params);

            int pad = ErrorLoggerKt.dpToPx(10.0F);
            radioButton.setPadding(pad, pad, pad, pad);

            // Keep the key on the button for the change listener
            radioButton.setTag(currentEntry.getKey());

            // Add this radio button and set the drawable
            group.addView(radioButton);

            // The first button is always checked, so one is always selected.
            if (first) {

                // Style by position in the row
                if (!entries.hasNext()) {
                    styler.styleSingle(radioButton);
                    radioButton.setChecked(true);
                } else {
                    styler.styleFirst(radioButton);
                    radioButton.setChecked(true);
                }

            } else {

                // Style by position in the row
                if (!entries.hasNext()) {
                    styler.styleLast(radioButton);
                } else {
                    styler.styleMiddle(radioButton);
                }
            }

            if (first) {
                first = false;
            }
        }

        group.setOnCheckedChangeListener(checkListener);

        // Run the follow-up task on the group after a short delay
        final FilterRadioPopulator tmpWeak = this;
        final RadioGroup finalGroup = group;
        // The follow-up runs after 350 ms on the scheduler from io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread(); task code 18 gets this
        // populator and the group.
        io.reactivex.rxjava3.core.Completable.timer(350L,
                TimeUnit.MILLISECONDS,
                io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackCompletableObserver(io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING, new MultiTaskHandler(18)));
    }

	public FilterRadioPopulator() {}
}
