/*
 * Shows the glance screen: a horizontal date strip above a GlanceView, styled from the app's
 * config info. onCreate binds the layout and builds a time offset from the config's uto value. It
 * then applies optional navigation colours, picks a weekday format by screen size and finally
 * starts a GlanceLoadTask with this activity. Public fields such as the adapter and lists are not
 * set here. onDestroy cancels the task if it is still live.
 */
package com.velnevio.mydefaultpname.glance;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.text.SimpleDateFormat;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import app.solbedor.TimeOffset;
import dates.DateAdapter;

public class GlanceActivity extends EventBaseActivity {
    public static final int INITIAL_INDEX = 0;
    @BindView(R.id.glance_date_recycler)
    RecyclerView dateRecycler;
    public DateAdapter glanceAdapter;
    @BindView(R.id.glance_view)
    GlanceView glanceView;
    public TimeOffset glanceTimeFilter;
    public List glanceList;
    public SimpleDateFormat dayFormat;
    public List dateList;
    /**
     * Stays -1 unless the config supplies a non-empty foreground colour string.
     */
    public int navForegroundColor = -1;
    public Bundle extras;
    public GlanceLoadTask loadTask;
    /**
     * Keeps insertion order and ignores duplicates, starting with room for seven entries.
     */
    public final LinkedHashSet loadedDates = new LinkedHashSet(7);
    public boolean isLoading = false;
    @BindView(R.id.loading)
    LinearLayout loading;
    @BindView(com.facebook.stetho.R.id.spacer)
    View spacer;

    @Override
    public final void initViews() {
        this.optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(16, getConference2());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.glance);
        this.configInfo = BelraRoApplication.getConfigInfo();
        // parseInt is applied directly, so the config info must be present here and its uto value
        // must be a decimal integer string.
        this.glanceTimeFilter = new TimeOffset(Integer.parseInt(this.configInfo.getUto()));
        this.configInfo = BelraRoApplication.getConfigInfo();
        // Config info is read again before each colour check; a missing or empty colour leaves the
        // default in place.
        if (this.configInfo != null && StringUtils.isNotEmpty(BelraRoApplication.getConfigInfo().getNavFgColor())) {
            this.navForegroundColor = Color.parseColor(BelraRoApplication.getConfigInfo().getNavFgColor());
        }
        this.configInfo = BelraRoApplication.getConfigInfo();
        if (this.configInfo != null && StringUtils.isNotEmpty(BelraRoApplication.getConfigInfo().getNavBgColor())) {
            this.dateRecycler.setBackground(new ColorDrawable(Color.parseColor(BelraRoApplication.getConfigInfo().getNavBgColor())));
        }
        // Large screens show full weekday names such as "Monday", others the short form such as
        // "Mon", both in the device locale.
        if (this.getResources().getBoolean(R.bool.islarge)) {
            this.dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        } else {
            this.dayFormat = new SimpleDateFormat("E", Locale.getDefault());
        }
        this.dateRecycler.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.dateRecycler.setLayoutManager(llm);
        // Null when the intent carries no "bundle" extra.
        this.extras = this.getIntent().getBundleExtra("bundle");
        // Created last, after the views, formats and colours above are set.
        this.loadTask = new GlanceLoadTask(this);
        this.loadTask.execute();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels any load still running once the activity is destroyed, and leaves a task that is
        // already cancelled alone.
        if (this.loadTask != null && !this.loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }
    }
}
