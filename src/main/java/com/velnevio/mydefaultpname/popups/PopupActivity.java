/*
 * Shows a dialog-style popup with a title, an HTML message and an OK control. createIntent packs
 * the title and message as extras, and onCreate reads them back under the same keys, so the two
 * must change together.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import app.dialog.ConsumeTouchListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.hmpevents.R;
import com.twitter.sdk.android.tweetui.StringUtils;

import views.ViewUtils;

import wb.DismissClickListener;

public class PopupActivity extends Activity {

    public static Intent createIntent(
            Context context, CharSequence title, CharSequence message) {
        Intent ret = new Intent(context, PopupActivity.class);
        ret.putExtra("messageExtra", message);
        ret.putExtra("titleExtra", title);
        return ret;
    }

    @BindView(R.id.title_tv)
    TextView titleView;

    @BindView(R.id.message_tv)
    TextView messageView;

    @BindView(R.id.ok_tv)
    TextView ok;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ios_dialog);

        ButterKnife.bind(this);

        CharSequence title = getIntent().getCharSequenceExtra("titleExtra");
        CharSequence notice = getIntent().getCharSequenceExtra("messageExtra");

        // With a non-empty title, the message goes below it as HTML; with an empty title such as
        // "", the message is shown in the title view and the message view is shrunk to zero size.
        if (StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
            // The message extra must be present in either branch, because its toString is called.
            messageView.setText(Html.fromHtml(notice.toString()));
        } else {
            titleView.setText(Html.fromHtml(notice.toString()));
            ViewUtils.setZeroSize(messageView);
        }

        // The OK view gets a DismissClickListener for clicks and a ConsumeTouchListener for
        // touches.
        ok.setOnClickListener(new DismissClickListener(this));
        ok.setOnTouchListener(new ConsumeTouchListener(0));
    }

}
