/*
 * Binds TearSheetFeedActivity's save button, camera picture, toolbar and caption through the
 * activity's setters. It routes the cancel view to cancelPost and the save button to postData.
 * unbind may run once and detaches both click listeners.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/**
 * Binds TearSheetFeedActivity's views and its cancel and save clicks.
 */
public class TearSheetFeedActivity_ViewBinding implements Unbinder {
    public TearSheetFeedActivity target;
    public View cancelView;
    public View saveView;

    public TearSheetFeedActivity_ViewBinding(TearSheetFeedActivity target, View source) {
        this.target = target;
        // The save button is stored first because the constructor reads it back through
        // getSaveButton further down.
        target.setSaveButton(Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveButton'", TextView.class));
        target.setCameraPicture(Utils.findRequiredViewAsType(source, R.id.camera_picture, "field 'cameraPicture'", ImageView.class));
        target.setToolbar(Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class));
        target.setNewCaption(Utils.findRequiredViewAsType(source, R.id.caption, "field 'newCaption'", EditText.class));
        cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelPost'");
        // The lambda holds the activity itself, so it is removing the listener in unbind that
        // stops the calls, not clearing target.
        cancelView.setOnClickListener(v -> target.cancelPost());
        // The save view is the save button already stored in the activity, so it is not looked up
        // a second time.
        saveView = target.getSaveButton();
        saveView.setOnClickListener(v -> target.postData());
    }

    @Override
    public final void unbind() {
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
