/*
 * Background task that joins the caption cues in an ItemList into one string and shows it in
 * PosterShowActivity's subtitle card. Before it runs, it shows or hides the card according to the
 * activity's caption flag. After it runs, it shows the card only if the text is not empty and
 * captions are on. It always puts the text into the subtitle view, even when the card is hidden.
 */
package com.velnevio.mydefaultpname.posters;

import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseAsyncTask;

import java.util.List;

import app.model.ItemList;
import androidx.media3.common.text.Cue;

/**
 * Async task that builds the subtitle text shown in PosterShowActivity.
 */
public final class PosterShowLoadTask extends BaseAsyncTask
{
    public final ItemList source;
    public final PosterShowActivity activity;

    public PosterShowLoadTask(PosterShowActivity activity,
                              ItemList source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final Object doInBackground(Object[] param)
    {
        String subTitle = "";

        // Each item's text is put on its own line, so all active captions are returned,
        // and an empty list gives "".
        for (Cue i : (List<Cue>) source.items) {
            // For cues with the texts A and B this builds "A\nB", and a cue with null text adds
            // the word null.
            subTitle = subTitle.isEmpty() ? String.valueOf(i.text) : subTitle + "\n" + i.text;
        }

        return subTitle;
    }

    @Override
    public final void onPostExecute(Object subTitle) {
        String subtitleText = (String) subTitle;

        if (subtitleText != null && !subtitleText.isEmpty() && activity.isActive) {
            activity.subTitleCard.setVisibility(TextView.VISIBLE);
        } else {
            activity.subTitleCard.setVisibility(TextView.GONE);
        }

        activity.subTitleView.setText(subtitleText);

    }

    @Override
    public final void onPreExecute() {
        if (activity.isActive) {
            activity.subTitleCard.setVisibility(TextView.VISIBLE);
        } else {
            activity.subTitleCard.setVisibility(TextView.GONE);
        }
    }
}
