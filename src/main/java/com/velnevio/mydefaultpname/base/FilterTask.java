/*
 * An AsyncTask that runs a list screen's filterItems off the main thread and shows its rows on the
 * main thread. kind 0 treats host as a BaseRecyclerActivity, and any other kind as a
 * DagBaseRecyclerFragment. onPreExecute shows loading, and doInBackground filters on the first
 * argument. onPostExecute shows the results unless the task was cancelled or the host is finishing
 * or detached, then rebuilds the side index or restores the saved scroll.
 */
package com.velnevio.mydefaultpname.base;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

/**
 * Runs a list screen's filter off the main thread and shows the result: kind 0 for a
 * BaseRecyclerActivity (the loading view shows while it runs, the side index is rebuilt after),
 * kind 1 for a DagBaseRecyclerFragment (the saved scroll position comes back after).
 */
@SuppressWarnings({"deprecation", "rawtypes"})
public final class FilterTask extends AsyncTask<CharSequence, Void, Object> {
    public final Object host;
    public final int kind;

    public FilterTask(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    protected void onPreExecute() {
        if (kind == 0) {
            ((BaseRecyclerActivity) host).showLoading();
        } else {
            DagBaseRecyclerFragment fragment = (DagBaseRecyclerFragment) host;
            if (fragment.loading != null) {
                fragment.loading.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected Object doInBackground(CharSequence... filters) {
        // Executing with no arguments filters on null.
        CharSequence filter = filters.length > 0 ? filters[0] : null;
        if (kind == 0) {
            return ((BaseRecyclerActivity) host).filterItems(filter);
        }
        return ((DagBaseRecyclerFragment) host).filterItems(filter);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The rows of a cancelled task are never shown, even though filterItems already ran.
        if (isCancelled()) {
            return;
        }
        if (kind == 0) {
            BaseRecyclerActivity activity = (BaseRecyclerActivity) host;
            if (activity.isFinishing()) {
                return;
            }
            activity.showResults((List) result);
            activity.buildSideIndex();
        } else {
            DagBaseRecyclerFragment fragment = (DagBaseRecyclerFragment) host;
            if (!fragment.isAdded()) {
                return;
            }
            if (fragment.loading != null) {
                fragment.loading.setVisibility(View.GONE);
            }
            fragment.showResults(result);
            // The saved scroll position is applied once, after the new rows are in, and then
            // cleared so that later filters leave the scroll alone.
            if (fragment.savedListState != null && fragment.layoutManager != null) {
                fragment.layoutManager.onRestoreInstanceState(fragment.savedListState);
                fragment.savedListState = null;
            }
        }
    }
}
