/*
 * Connects FeedNewCommentActivity's layout to its fields. The toolbar, comment box,
 * character-count layout and counter text are looked up as required views. Clicks on the post view
 * go to a CommentPostClickListener built around the activity. unbind clears those fields and the
 * listener, and may be called only once.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/**
 * Binds FeedNewCommentActivity's views and its post click.
 */
public class FeedNewCommentActivity_ViewBinding implements Unbinder {
    public FeedNewCommentActivity target;
    /**
     * This is kept only so that unbind can detach the listener.
     */
    public View postView;

    public FeedNewCommentActivity_ViewBinding(FeedNewCommentActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.newComment = Utils.findRequiredViewAsType(source, R.id.new_comment, "field 'newComment'", EditText.class);
        target.characterCountLayout = Utils.findRequiredViewAsType(source, R.id.character_count_layout, "field 'characterCountLayout'", LinearLayout.class);
        target.charsUsedTV = Utils.findRequiredViewAsType(source, R.id.chars_used, "field 'charsUsedTV'", TextView.class);
        // The description names postComment, the handler this view serves, so an error for a
        // missing R.id.post shows which handler lost its view.
        postView = Utils.findRequiredView(source, R.id.post, "method 'postComment'");
        postView.setOnClickListener(new CommentPostClickListener(target));
    }

    @Override
    public final void unbind() {
        FeedNewCommentActivity target = this.target;
        // A second unbind throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.newComment = null;
        target.characterCountLayout = null;
        target.charsUsedTV = null;
        postView.setOnClickListener(null);
        postView = null;
    }
}
