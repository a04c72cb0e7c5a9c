package com.velnevio.mydefaultpname.badges;

import android.view.View;

/**
 * Wraps an {@link BadgeActionFunction} and translates it into
 * an {@link View.OnClickListener}.
 */
public final class DelegatingClickListener implements View.OnClickListener {

    /**
     * Stored but not read by onClick; every click goes to the delegate.
     */
    public final int type;
    public final BadgeActionFunction delegate;

    /**
     * The delegate must not be null, or onClick throws.
     */
    public DelegatingClickListener(BadgeActionFunction delegate, int type) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        this.delegate.invoke(v);
    }
}
