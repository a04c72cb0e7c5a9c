/*
 * Text watcher that keeps a live character count beside a comment box and rolls back any edit that
 * takes the text past the limit. The mode picks which host activity the host reference is cast to.
 * Both branches read and write the same members on it: the count layout, the count label, the
 * comment field and lastValidLength.
 */
package com.velnevio.mydefaultpname.feed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velnevio.mydefaultpname.base.BaseActivity2;

import org.greenrobot.eventbus.EventBus;
import app.model.TextHolder;

/**
 * Character-counter watcher shared by FeedNewCommentActivity (mode 0) and
 * FeedNewFeedActivity (other modes). Input is capped at 500 characters.
 */
public final class CommentCharacterWatcher implements TextWatcher {

    /**
     * 0 casts the host to the comment activity and any other value casts it to the feed composer,
     * so a host of the wrong type fails with a ClassCastException on its first text change.
     */
    public final int mode;
    public final BaseActivity2 host;

    public CommentCharacterWatcher(BaseActivity2 host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
                // Do nothing
                break;
            case 1:
                // Do nothing
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                FeedNewCommentActivity activity = (FeedNewCommentActivity) host;
                // An empty field hides the counter instead of showing 0. Otherwise the label shows
                // the current length, which is set before the limit check in afterTextChanged, so
                // it can briefly read above 500 until the rollback fires this callback again.
                if (s.length() > 0) {
                    activity.characterCountLayout.setVisibility(View.VISIBLE);
                    activity.charsUsedTV.setText(Integer.toString(s.length()));
                } else {
                    activity.characterCountLayout.setVisibility(View.GONE);
                }
                break;
            default:
                FeedNewFeedActivity feedActivity = (FeedNewFeedActivity) host;
                if (s.length() > 0) {
                    feedActivity.characterCountLayout.setVisibility(View.VISIBLE);
                    feedActivity.charsUsedTV.setText(Integer.toString(s.length()));
                } else {
                    feedActivity.characterCountLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void afterTextChanged(android.text.Editable s) {
        switch (mode) {
            case 0:
                FeedNewCommentActivity ac = (FeedNewCommentActivity) host;
                String str = s.toString();
                // lastValidLength is the length of the last accepted text. Example: with 498
                // characters accepted, pasting 5 gives 503, so the text is cut to its first 498
                // characters and the whole paste is dropped, not trimmed to 500.
                if (str.length() > 500) {
                    EventBus.getDefault().post(new TextHolder("Cannot add more than 500 characters to a comment."));
                    // setText fires this watcher again. That nested pass sees at most 500
                    // characters and just stores the same length, so the rollback goes no deeper.
                    // The cursor is then placed at the end of the kept text.
                    ac.newComment.setText(str.substring(0, ac.lastValidLength));
                    ac.newComment.setSelection(ac.lastValidLength);
                } else {
                    ac.lastValidLength = str.length();
                }
                break;
            default:
                FeedNewFeedActivity af = (FeedNewFeedActivity) host;
                String str2 = s.toString();
                // Same rule as mode 0, applied to the feed composer's fields.
                if (str2.length() > 500) {
                    EventBus.getDefault().post(new TextHolder("Cannot add more than 500 characters to a comment."));
                    af.newComment.setText(str2.substring(0, af.lastValidLength));
                    af.newComment.setSelection(af.lastValidLength);
                } else {
                    af.lastValidLength = str2.length();
                }
                break;
        }
    }
}
