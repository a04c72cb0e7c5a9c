package app.filter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnevio.hmpevents.R;

import helpers.StylerFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Renderer for the radio-group "filter footer". Inflates the footer layout,
 * pins it to the bottom of the container, moves the anchor view above it
 * and fills it with one styled button per option.
 */
public final class FilterFooterRenderer {

	public final Context                       context;
	public final int                           textColor;
	public final int                           backgroundColor;
	public final int                           checkedIndex;
	public final int                           buttonStyle;
	public final int footerLayout;
	public final int buttonLayout;
	public final ViewGroup container;
	public final View anchorView;
	public final Map options;
	public final RadioGroup.OnCheckedChangeListener checkListener;
	public final String                    selectedValue;
    public final int lines;

    public ViewGroup footerGroup;


    /**
     * Copies every builder value once, so changing the builder later does not affect this
     * renderer.
     */
    public FilterFooterRenderer(FilterFooterBuilder builder) {

        context = builder.context;
	    textColor = builder.textColor;
	    backgroundColor = builder.backgroundColor;
	    checkedIndex = builder.checkedIndex;
	    buttonStyle = builder.buttonStyle;
	    footerLayout = builder.footerLayout;
	    buttonLayout = builder.buttonLayout;
	    container = builder.container;
	    anchorView = builder.anchorView;
	    options = builder.options;
	    checkListener = builder.checkListener;
	    selectedValue = builder.selectedValue;
	    lines = builder.lines;
    }

    /**
     * Inflate the footer, add it to the container and fill it with buttons.
     */
    public final void addFooter() {
        // Inflate the footer layout
        final FilterFooterRenderer tmpWeak = this;
        final LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root's own layout params are not applied; the params
        // below are used instead.
        footerGroup = (ViewGroup) inflater.inflate(footerLayout, null);
        final ViewGroup bounding = tmpWeak.container;
        final RadioGroup group = (RadioGroup) footerGroup.findViewById(
                R.id.footer_filter_group
        );

        // Fixed relative to the bottom of the window
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The container must be a RelativeLayout for the bottom-alignment rule to take effect.
        bounding.addView(footerGroup, params);

        // Align the items above the footer
        if (tmpWeak.anchorView != null) {
            final View tmpWeakContainer2 = tmpWeak.anchorView;
            RelativeLayout.LayoutParams boxParams =
                    (RelativeLayout.LayoutParams)tmpWeak.anchorView.getLayoutParams();
            // The anchor must already have RelativeLayout params. The ABOVE rule uses the footer's
            // id, so the footer root needs an id for the rule to work.
            boxParams.addRule(RelativeLayout.ABOVE, footerGroup.getId());
            tmpWeakContainer2.setLayoutParams(boxParams);
        }

        tmpWeak.populateButtons(footerGroup, group);
    }

    /**
     * (Re)build the radio group from scratch.
     * @param bounding The footer wrapper - gets the background drawable.
     * @param group    The radio container - buttons get added here.
     */
    public final void populateButtons(ViewGroup bounding, RadioGroup group) {

        final Context context = this.context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Pick the styler and paint the footer
        final int bgColor = this.backgroundColor;
        final int fgColor = this.textColor;
        final int buttonColorRef = this.buttonStyle;
        FilterButtonStyler styler = checkedIndex == -1
                ? StylerFactory.create(buttonColorRef, context, fgColor, bgColor, bgColor)
		                : StylerFactory.create(buttonColorRef, context, fgColor, bgColor, checkedIndex);

        styler.paintFooter(bounding);

        // Clear the group before adding buttons
        group.removeAllViews();
        // Detached during the rebuild so checking buttons fires no change events.
        group.setOnCheckedChangeListener(null);

        final Set<Map.Entry<String,CharSequence>> entrySet = options.entrySet();
        Iterator<Map.Entry<String,CharSequence>> entries = entrySet.iterator();

        Map.Entry<String,CharSequence> currentEntry;
        boolean first = true;
        final String selectedValue = this.selectedValue;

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
                        previous.setChecked(true);
                    } else {
                        styler.styleLast(previous);
                    }
                }
                break;
            }

            RadioButton radioButton = (RadioButton) inflater.inflate(buttonLayout, group, false);

            // Grab the text & set this label
            radioButton.setText(currentEntry.getValue());
            radioButton.setLines(lines);

            // Keep the key on the button for the change listener
            radioButton.setTag(currentEntry.getKey());

            // Add this radio button and set the drawable
            group.addView(radioButton);

            if (first) {

                // Style by position in the row
                if (!entries.hasNext()) {
                styler.styleSingle(radioButton);
                // A single button is always checked, even when selectedValue names something else.
                radioButton.setChecked(true);
                } else {
                styler.styleFirst(radioButton);
                // The first button is checked by default only when no value is preselected.
                if (selectedValue == null) {
                    radioButton.setChecked(true);
                }
                }
                first = false;
            } else {
                // Style by position in the row
                if (!entries.hasNext()) {
                styler.styleLast(radioButton);
                } else {
                styler.styleMiddle(radioButton);
                }
            }

            // Check if we need to select a particular button
            if (selectedValue != null && selectedValue.equals(currentEntry.getValue())) {
                radioButton.setChecked(true);
            } else if (selectedValue != null && selectedValue.equals(currentEntry.getKey())) {
                radioButton.setChecked(true);
            }
        }

        group.setOnCheckedChangeListener(checkListener);
    }
}
