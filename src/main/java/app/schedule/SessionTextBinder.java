/*
 * Fills the description TextView of a schedule row. For a presentation row it first combines the
 * item's number with the title through the number formatter. It then renders the result as HTML
 * and, when the item has a credits value and the settings allow credits on the plan, appends a
 * credits line built from string resources. Compact rows are limited to three lines, and other
 * rows get white text.
 */
package app.schedule;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.room.SessionNumberFormatter;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import com.twitter.sdk.android.tweetui.StringUtils;

import recycler.binding.ViewBinder;

public final class SessionTextBinder
        implements ViewBinder {
    public final SessionNumberFormatter posterFormatter;
    public final PresentationNumberFormatter presentationFormatter;
    public final PresentationSettings settings;

    public SessionTextBinder(SessionNumberFormatter posterFormatter, PresentationNumberFormatter presentationFormatter, PresentationSettings settings) {
        this.posterFormatter = posterFormatter;
        this.presentationFormatter = presentationFormatter;
        this.settings = settings;
    }

    @Override
    public void bound(View view) {
    }

    @Override
    public final void bindValue(View view, Object item, int viewIndex) {
        ScheduleItem scheduleItem = (ScheduleItem) item;
        TextView descriptionText = (TextView) view;
        Resources resources = descriptionText.getContext().getResources();

        boolean isCompact = scheduleItem.isCompact;
        String creditsUnit = scheduleItem.creditsUnit;
        String creditsType = scheduleItem.creditsType;
        String creditsValue = scheduleItem.creditsValue;
        String description = scheduleItem.description;

        if (isCompact) {
            descriptionText.setMaxLines(3);
        } else {
            descriptionText.setTextColor(descriptionText.getContext().getColor(R.color.white));
        }

        if (scheduleItem.presentation != null) {
            // PresentationNumberFormatter.formatTitle combines the presentation's number with the
            // description, and the combined text is what gets rendered below.
            description = presentationFormatter.formatTitle(scheduleItem.presentation.getNumber(), description);
        } else if (scheduleItem.isCompact) {
            description = posterFormatter.format(scheduleItem.presentation.getNumber(), description);
        } else if (scheduleItem.isPosterItem) {
            ErrorLoggerKt.setSpannedTextOrHide(descriptionText, description, Html.fromHtml(description));
        }

        // Credits are appended only when creditsValue is not empty and getCeShowCreditsOnMyPlan is
        // exactly "1".
        if (StringUtils.isNotEmpty(creditsValue) && settings.getCeShowCreditsOnMyPlan().equals("1")) {
            String formattedValue;
            try {
                // A numeric value such as "1.5" is formatted as a double with the CME_Text_Number
                // pattern. A value that does not parse, such as "TBD", falls back to the CME_Text
                // pattern with the raw string.
                formattedValue = String.format(resources.getString(R.string.CME_Text_Number), creditsType, Double.parseDouble(creditsValue), creditsUnit).trim();
            } catch (NumberFormatException e) {
                formattedValue = String.format(resources.getString(R.string.CME_Text), creditsType, creditsValue, creditsUnit).trim();
            }
            // The CME_HTML pattern wraps the formatted credits with creditsLabel, and the credits
            // line is joined after the description.
            Spanned creditsHtml = Html.fromHtml(String.format(resources.getString(R.string.CME_HTML), scheduleItem.creditsLabel, formattedValue));

            // Once credits are added, the view is capped at three lines whatever kind of row it
            // is.
            descriptionText.setMaxLines(3);
            descriptionText.setText(TextUtils.concat(Html.fromHtml(description), creditsHtml));
        } else {
            descriptionText.setText(Html.fromHtml(description));
        }
    }
}
