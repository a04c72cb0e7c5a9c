/*
 * Connects an inflated FeedImageActivity layout to the activity. The constructor looks up the
 * toolbar, image and progress bar into the activity's fields and puts a click listener on each of
 * the save, email and text views. unbind undoes all of it. The binding must be built after the
 * layout is in place, and unbind may run only once.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/**
 * Binds FeedImageActivity's views and its save, email and text clicks.
 */
public class FeedImageActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this, so a null target means the binding has already been released.
     */
    public FeedImageActivity target;
    public View saveView;
    public View emailView;
    public View textView;

    /**
     * Every lookup is required, so a layout that lacks any of these ids fails here rather than at
     * first use.
     */
    public FeedImageActivity_ViewBinding(FeedImageActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        saveView = Utils.findRequiredView(source, R.id.save, "method 'saveClicked'");
        saveView.setOnClickListener(new SaveClickListener(target));
        emailView = Utils.findRequiredView(source, R.id.email, "method 'emailClicked'");
        emailView.setOnClickListener(new EmailClickListener(target));
        textView = Utils.findRequiredView(source, R.id.text, "method 'textClicked'");
        textView.setOnClickListener(new TextClickListener(target));
    }

    @Override
    public final void unbind() {
        FeedImageActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.image = null;
        target.progressBar = null;
        // The listener is removed before the view reference is dropped, so the view no longer
        // holds a listener built around the activity.
        saveView.setOnClickListener(null);
        saveView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        textView.setOnClickListener(null);
        textView = null;
    }
}
