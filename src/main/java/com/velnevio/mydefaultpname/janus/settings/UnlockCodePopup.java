/*
 * Dialog-style activity that asks for an unlock code. It reads a title and an HTML message from
 * intent extras and binds its views. It wires cancel to a listener that hides the keyboard and
 * finishes, and continue to UnlockCodeClickListener, then forces the soft keyboard open.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.hmpevents.R;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.dialog.ConsumeTouchListener;

import views.ViewUtils;

public class UnlockCodePopup extends Activity {

    public static final int NO_FLAGS = 0;

    @BindView(R.ViewIds.title_tv)
    TextView titleView;
    @BindView(R.ViewIds.message_tv)
    TextView messageView;
    @BindView(R.ViewIds.cancel_tv)
    TextView cancel;
    @BindView(R.ViewIds.continue_tv)
    TextView continueTv;
    @BindView(R.ViewIds.unlock_code)
    EditText unlockCode;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_unlock_code_dialog);
        // Binding must follow setContentView, because it looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        final CharSequence title = getIntent().getCharSequenceExtra("titleExtra");
        final CharSequence message = getIntent().getCharSequenceExtra("messageExtra");
        // With a non-empty title, the title is shown as plain text and the message as HTML below
        // it. Without one, the message moves into the title view and the message view is shrunk to
        // zero size, leaving a single block of text.
        if (StringUtils.isNotEmpty(title)) {

            titleView.setText(title);
            messageView.setText(Html.fromHtml(message.toString()));
        } else {

            titleView.setText(Html.fromHtml(message.toString()));
            ViewUtils.setZeroSize(messageView);
        }

        cancel.setOnClickListener(new CancelClickListener(this));
        cancel.setOnTouchListener(new ConsumeTouchListener(NO_FLAGS));

        continueTv.setOnClickListener(new UnlockCodeClickListener(this));
        continueTv.setOnTouchListener(new ConsumeTouchListener(NO_FLAGS));

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard without waiting for focus, and CancelClickListener hides
        // it again before finishing.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }
}
