/*
 * Finds the loading overlay, header, question container and Save text in source and writes them
 * into LeadQuestionsActivity. It then hooks the img_nav_right view to onCancelBtnClick and Save to
 * onSaveBtnClick through debounced listeners. unbind removes both listeners and forgets the held
 * views.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/** Binds LeadQuestionsActivity's views (activity_lead_question) and its clicks. */
public class LeadQuestionsActivity_ViewBinding implements Unbinder {
    public LeadQuestionsActivity target;
    public View onCancelBtnClickView;
    public View onSaveBtnClickView;

    public LeadQuestionsActivity_ViewBinding(final LeadQuestionsActivity target, View source) {
        this.target = target;
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ConstraintLayout.class);
        target.llQuestions = Utils.findRequiredViewAsType(source, R.id.llQuestions, "field 'llQuestions'", LinearLayout.class);
        // R.id.btnSave is looked up twice: here for the field, and below for its click listener.
        // Both lookups find the same view.
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", TextView.class);
        // The cancel handler sits on the view with id img_nav_right, not on a view named after
        // cancel.
        onCancelBtnClickView = Utils.findRequiredView(source, R.id.img_nav_right, "method 'onCancelBtnClick'");
        onCancelBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelBtnClick();
            }
        });
        // A missing Save view fails the field lookup above first, so this lookup is only reached
        // once that view exists.
        onSaveBtnClickView = Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveBtnClick'");
        onSaveBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveBtnClick();
            }
        });
    }

    @Override
    public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Both listeners capture target, so removing them keeps the views from holding the
        // activity after unbind.
        onCancelBtnClickView.setOnClickListener(null);
        onCancelBtnClickView = null;
        onSaveBtnClickView.setOnClickListener(null);
        onSaveBtnClickView = null;
    }
}
