package com.velnevio.mydefaultpname.base;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters a list screen as its search text changes and keeps the text for the next resume:
 * kind 0 a BaseRecyclerActivity (its search icons follow the text), kind 2 a
 * DagBaseRecyclerFragment.
 */
@SuppressWarnings("rawtypes")
public final class FilterTextWatcher implements TextWatcher {
    public final Object host;
    public final int kind;

    public FilterTextWatcher(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (kind == 0) {
            BaseRecyclerActivity activity = (BaseRecyclerActivity) host;
            activity.savedFilterText = text;
            if (activity.filterText != null) {
                activity.updateSearchIcons(activity.filterText, text);
            }
            activity.filterList(text);
        } else {
            DagBaseRecyclerFragment fragment = (DagBaseRecyclerFragment) host;
            fragment.savedFilterText = text;
            fragment.filterList(text);
        }
    }
}
