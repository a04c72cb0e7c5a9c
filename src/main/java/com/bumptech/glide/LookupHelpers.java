package com.bumptech.glide;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Static lookup helpers of the app.
 */
public final class LookupHelpers {

    private LookupHelpers() {
    }

    // The view with the id among the children of root (at any depth), or null.
    public static View findChildView(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean listContains(List<?> values, Object value) {
        return values != null && values.contains(value);
    }
}
