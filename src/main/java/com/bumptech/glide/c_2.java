package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Static view and network helpers of the app.
 */
public final class c_2 {

    private c_2() {
    }

    // Whether the device has a connected network.
    public static boolean q(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // The unique work names the lead uploads run under (app.dispatch3.ActionRouter enqueues them).
    private static final String[] LEAD_SYNC_WORK = {
            "LeadScannedSyncWorker", "LeadRatingSyncWorker", "LeadNotesSyncWorker",
            "MilaRoSyncWorker", "DraviRioSyncWorker", "LeadQuestionsSyncWorker"
    };

    // Whether leads are being pushed right now: one of the lead upload works is running. The
    // callers show a please-wait popup instead of refreshing while this holds.
    public static boolean c(Context context) {
        WorkManager manager = WorkManager.getInstance(context.getApplicationContext());
        for (String name : LEAD_SYNC_WORK) {
            try {
                List<WorkInfo> infos = manager.getWorkInfosForUniqueWork(name).get();
                for (WorkInfo info : infos) {
                    if (info.getState() == WorkInfo.State.RUNNING) {
                        return true;
                    }
                }
            } catch (ExecutionException e) {
                // An unreadable work state counts as not running.
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    // The name followed by the pronouns in a smaller size; empty when there is no name.
    public static SpannableStringBuilder m(String name, String pronouns, float textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (name == null || name.trim().isEmpty()) {
            return builder;
        }
        builder.append(name.trim());
        if (pronouns != null && !pronouns.trim().isEmpty()) {
            builder.append(" ");
            int start = builder.length();
            builder.append("(").append(pronouns.trim()).append(")");
            builder.setSpan(new AbsoluteSizeSpan(Math.round(textSize * 0.75f)), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    // Shows a colored label: the text in the foreground color on a rounded background.
    public static void y(Context context, TextView label, String text, String foregroundHex,
            String backgroundHex) {
        label.setText(text);
        label.setTextColor(parse(foregroundHex, Color.WHITE));
        GradientDrawable background = new GradientDrawable();
        background.setColor(parse(backgroundHex, Color.GRAY));
        background.setCornerRadius(h(4));
        label.setBackground(background);
    }

    private static int parse(String hex, int fallback) {
        try {
            return hex == null ? fallback : Color.parseColor(hex.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    // Lets go of the image the view shows.
    public static void d(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    // dp in pixels of the screen.
    public static float h(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int g(int dp) {
        return Math.round(h(dp));
    }

    // Colors the screen's toolbar and status bar with the navigation colors.
    public static void E(Activity activity, int foreground, int background) {
        activity.getWindow().setStatusBarColor(background);
        Toolbar toolbar = findToolbar(activity.getWindow().getDecorView());
        if (toolbar != null) {
            toolbar.setBackground(new ColorDrawable(background));
            toolbar.setTitleTextColor(foreground);
            toolbar.setSubtitleTextColor(foreground);
            if (toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setTintList(ColorStateList.valueOf(foreground));
            }
            if (toolbar.getOverflowIcon() != null) {
                toolbar.getOverflowIcon().setTintList(ColorStateList.valueOf(foreground));
            }
        }
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
