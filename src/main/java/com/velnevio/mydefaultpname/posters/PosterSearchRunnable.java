/*
 * Wraps one call to PosterSearchActivity.setupDayFilter as a Runnable, with the variant fixed by
 * an integer action code at construction. Codes 1 and 2 act only while the activity's firstLoad
 * flag is set, and they clear it first, so later runs with either code do nothing.
 */
package com.velnevio.mydefaultpname.posters;

import java.util.List;

/**
 * Used to simplify application of various lambdas to the PosterSearchActivity.
 */
public final class PosterSearchRunnable implements Runnable {

    public final int action;
    public final PosterSearchActivity activity;
    public final List results;

    public PosterSearchRunnable(PosterSearchActivity activity,
                                List results,
                                int action) {
        this.action = action;
        this.activity = activity;
        this.results = results;
    }

    @Override
    public final void run() {
        // Code 0 and any unknown code both call setupDayFilter with FALSE on every run; only code
        // 2 passes TRUE.
        switch (action) {
        case 0: {
            activity.setupDayFilter(results, Boolean.FALSE);
            break;
        }
        case 1: {
            if (activity.firstLoad) {
                activity.firstLoad = false;
                activity.setupDayFilter(results, Boolean.FALSE);
            }
            break;
        }
        case 2: {
            if (activity.firstLoad) {
                activity.firstLoad = false;
                activity.setupDayFilter(results, Boolean.TRUE);
            }
            break;
        }
        default: {
            activity.setupDayFilter(results, Boolean.FALSE);
            break;
        }
        }
    }
}
