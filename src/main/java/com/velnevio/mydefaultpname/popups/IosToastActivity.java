/*
 * Shows a toast-style message as its own activity and posts dismissTask after a delay. The HTML
 * message, the background and foreground colours and an optional duration come from Intent extras.
 * onSaveInstanceState records the elapsed time so a recreated instance waits only for the
 * remainder. onDestroy removes the pending task.
 */
package com.velnevio.mydefaultpname.popups;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.hmpevents.R;

import app.messages2.TaskRunnable;

import androidx.core.graphics.ColorUtils;

public class IosToastActivity extends Activity {

    public static final int DEFAULT_FLAGS = Toast.LENGTH_SHORT;

    @BindView(R.id.message_tv)
    TextView messageView;

    @BindView(R.id.toastBackground)
    CardView toastBg;

    public long startTime;

    public Handler handler;
    /**
     * Kept as a field because the same instance is posted in onCreate and removed in onDestroy.
     */
    public final TaskRunnable dismissTask = new TaskRunnable(this, 28);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ios_toast);
        ButterKnife.bind(this);

        CharSequence notice = getIntent().getCharSequenceExtra("messageExtra");

        // Requires the messageExtra; if it is missing, toString throws.
        messageView.setText(Html.fromHtml(notice.toString()));

        // Color.parseColor throws when either colour extra is missing or malformed.
        int bgColorInt = Color.parseColor(getIntent().getStringExtra("bgExtra"));
        int fgColorInt = Color.parseColor(getIntent().getStringExtra("fgExtra"));

        messageView.setTextColor(fgColorInt);
        // Keeps the background at 80% opacity: 0.8f * 255 gives an alpha of 204.
        toastBg.setCardBackgroundColor(ColorUtils.setAlphaComponent(bgColorInt, (int) (0.8f * 255)));

        startTime = System.currentTimeMillis();

        // How long are we waiting?
        long duration = getIntent().getLongExtra("durationExtra", 2500L);

        if (savedInstanceState != null) {
            // We have a saved time to reference
            long timeElapsed = savedInstanceState.getLong("timeElapsed", 0);
            // Example: a 2500 ms default with 1000 ms elapsed before recreation leaves 1500 ms; if
            // elapsed exceeds the duration, the delay goes negative and the task runs at once.
            duration -= timeElapsed;
        }

        // Add a handler scheduled dismiss time
        handler = new Handler();
        handler.postDelayed(dismissTask, duration);

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Time since this instance's onCreate, read back by onCreate when the activity is
        // recreated.
        outState.putLong("timeElapsed", System.currentTimeMillis() - startTime);
    }

    @Override
    public final void onDestroy() {
        // Removing the callback keeps dismissTask from running after the activity is gone.
        if (handler != null) {
            handler.removeCallbacks(dismissTask);
            handler = null;
        }

        super.onDestroy();
    }

}
