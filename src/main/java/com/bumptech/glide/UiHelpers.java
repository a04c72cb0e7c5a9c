package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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

import java.util.concurrent.ExecutionException;

/**
 * Static view helpers of the app, and whether a lead sync is running.
 */
public final class UiHelpers {

    private UiHelpers() {
    }

    /** The unique work names the lead sync workers are enqueued under (app.dispatch3.ActionRouter). */
    private static final String[] LEAD_SYNC_WORK = {"LeadScannedSyncWorker", "LeadRatingSyncWorker",
            "LeadNotesSyncWorker", "MilaRoSyncWorker", "DraviRioSyncWorker", "LeadQuestionsSyncWorker"};

    // Whether a lead sync worker is pushing leads right now (callers then show the please-wait popup
    // instead of reloading the leads).
    public static boolean isLeadSyncRunning(Context context) {
        WorkManager manager = WorkManager.getInstance(context.getApplicationContext());
        for (String name : LEAD_SYNC_WORK) {
            try {
                for (WorkInfo info : manager.getWorkInfosForUniqueWork(name).get()) {
                    if (info.getState() == WorkInfo.State.RUNNING) {
                        return true;
                    }
                }
            } catch (ExecutionException e) {
                return false;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    // The name followed by the pronouns in a smaller size; empty when there is no name.
    public static SpannableStringBuilder nameWithPronouns(String name, String pronouns, float textSize) {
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
    public static void showColorLabel(Context context, TextView label, String text, String foregroundHex,
            String backgroundHex) {
        label.setText(text);
        label.setTextColor(parse(foregroundHex, Color.WHITE));
        GradientDrawable background = new GradientDrawable();
        background.setColor(parse(backgroundHex, Color.GRAY));
        background.setCornerRadius(dpToPixels(4));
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
    public static void releaseImage(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    // dp in pixels of the screen.
    public static float dpToPixels(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPixelsRounded(int dp) {
        return Math.round(dpToPixels(dp));
    }

    // Colors the screen's toolbar and status bar with the navigation colors.
    public static void colorToolbar(Activity activity, int foreground, int background) {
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
