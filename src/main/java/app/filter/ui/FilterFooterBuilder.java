/*
 * Collects the settings that FilterFooterRenderer copies into its final fields: colors, checked
 * index, button style, layout resources, container and anchor view, options map, change listener,
 * preselected value and line count. Both colors start from color resources in the constructor and
 * can be replaced later by parsing color strings.
 */
package app.filter.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.velnevio.hmpevents.R;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.Map;

/**
 * Value holder for the inputs to {@link FilterFooterRenderer}.
 */
public final class FilterFooterBuilder {

    public final Context                   context;
	public int                             textColor;
	public int                             backgroundColor;
	/**
	 * The renderer treats -1 as a special case and passes the background color to
	 * StylerFactory.create in place of this index.
	 */
	public int                             checkedIndex   = -1;
	public int                             buttonStyle;
	public int                             footerLayout   = R.layout.filter_footer_group;
	public int                             buttonLayout   = R.layout.filter_footer_radio_button;
	public ViewGroup                       container;
	public View                            anchorView;
	public Map                             options;
	public RadioGroup.OnCheckedChangeListener checkListener;
	/**
	 * While this stays null, the renderer checks the first button of a row that has more than one
	 * button.
	 */
	public String                          selectedValue  = null;
    /**
     * The renderer passes this to setLines on every button it inflates.
     */
    public int                lines = 1;

    public FilterFooterBuilder(Context context) {
        this.context = context;
        textColor = context.getResources().getColor(R.color.ios_actionbar_button);
        backgroundColor = context.getResources().getColor(R.color.actionbar_background);
    }

    // Invalid color strings leave the current color unchanged
    public final void setTextColor(String colorString) {
        // A string is parsed only when StringUtils.isNotEmpty accepts it; a parse failure keeps the previous color.
        if (StringUtils.isNotEmpty(colorString)) {
            try {
                textColor = Color.parseColor(colorString);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * Same rule as setTextColor: text such as "#FF0000" replaces backgroundColor, and a string
     * rejected by StringUtils.isNotEmpty or by Color.parseColor leaves it unchanged.
     */
    public final void setBackgroundColor(String colorString) {
        if (StringUtils.isNotEmpty(colorString)) {
            try {
                backgroundColor = Color.parseColor(colorString);
            } catch (IllegalArgumentException e) {
            }
        }
    }

}
