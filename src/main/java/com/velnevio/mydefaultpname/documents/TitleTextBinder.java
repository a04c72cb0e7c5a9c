/*
 * Sets a row title TextView to the document's short title in textColor. textColor is a plain int
 * field that must be assigned before binding; left unset it stays 0, which is fully transparent.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.TextView;

import recycler.binding.ViewBinder;

public final class TitleTextBinder implements ViewBinder {

        public int textColor;

    @Override
    public void bound(View sourceView)
    {
        TextView textView = (TextView) sourceView;
    }

    @Override
    public final void bindValue(View data, Object value, int position)
    {
        DocumentData documentData = (DocumentData) value;
        final TextView textView = (TextView) data;

        textView.setTextColor(textColor);
        textView.setText(documentData.getShortTitle());

    }

}
