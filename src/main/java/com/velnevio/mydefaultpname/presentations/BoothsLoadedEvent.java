package com.velnevio.mydefaultpname.presentations;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import recycler.binding.ViewBinder;

/**
 * Title binder of the presentations-by-date list (PresentationBrowseByDateWithFilterActivity): a
 * presentation row's title with its number as the event formats it, parsed as HTML and limited to
 * two lines, like the presentation rows of PresentationTitleBinder.
 */
public final class BoothsLoadedEvent implements ViewBinder {

    public final PresentationNumberFormatter titleFormatter;

    public BoothsLoadedEvent(PresentationNumberFormatter titleFormatter) {
        this.titleFormatter = titleFormatter;
    }

    @Override
    public void bindValue(View view, Object item, int position) {
        PresentationData data = (PresentationData) item;
        TextView textView = (TextView) view;
        textView.setText(Html.fromHtml(titleFormatter.format(data.getNumber(), data.getTitle())));
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void bound(View ignored) {
    }
}
