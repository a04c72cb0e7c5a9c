/*
 * TextFormatter that ignores its argument and returns a string from PosterSearchActivity:
 * trackFilter for action 0 and fieldExtraValue for any other action. The field is read on each
 * call, so later changes in the activity show up.
 */
package com.velnevio.mydefaultpname.posters;

import recycler.binding.TextFormatter;

public final class PosterTextExtractor implements TextFormatter {

    public final PosterSearchActivity activity;
    public final int action;

    public PosterTextExtractor(PosterSearchActivity activity,
                               int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final String call(Object loading) {
        switch (action) {
            case 0:
                return activity.trackFilter;

            default:
                return activity.fieldExtraValue;
        }
    }
}
