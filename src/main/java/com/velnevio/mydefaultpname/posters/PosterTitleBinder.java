/*
 * Binds a poster's title into a TextView, parsing the title as HTML so that its markup shows as
 * styled text, and applies the colour given at construction when the view is bound.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import recycler.binding.ViewBinder;

public final class PosterTitleBinder implements ViewBinder {

    public final int textColor;

    public PosterTitleBinder(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public final void bindValue(View view, Object viewObj, int pos) {
        PosterData posterData = (PosterData) viewObj;
        TextView i = (TextView) view;

        i.setText(Html.fromHtml(posterData.getPosterTitle()));
    }

    @Override
    public void bound(View view) {
        TextView i = (TextView) view;
        i.setTextColor(textColor);
    }
}
