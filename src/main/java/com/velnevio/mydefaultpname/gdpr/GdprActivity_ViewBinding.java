/*
 * Connects the views of the GDPR screen's layout to GdprActivity's @BindView fields and clears
 * them again. The constructor looks each id up in the source view with Butterknife's required
 * lookups and types each view to its field's class. unbind nulls every field once.
 */
package com.velnevio.mydefaultpname.gdpr;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class GdprActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    public GdprActivity target;

    public GdprActivity_ViewBinding(GdprActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the error message and casts to the declared type. holder
        // is a plain View, so it uses the untyped findRequiredView.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.instructions = Utils.findRequiredViewAsType(source, R.id.instructions, "field 'instructions'", TextView.class);
        target.summaryTitle = Utils.findRequiredViewAsType(source, R.id.summary_title, "field 'summaryTitle'", TextView.class);
        target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
        target.fullTextTitle = Utils.findRequiredViewAsType(source, R.id.full_text_title, "field 'fullTextTitle'", TextView.class);
        target.fullText = Utils.findRequiredViewAsType(source, R.id.full_text, "field 'fullText'", WebView.class);
        target.consentTitle = Utils.findRequiredViewAsType(source, R.id.consent_title, "field 'consentTitle'", TextView.class);
        target.consentCheckbox = Utils.findRequiredViewAsType(source, R.id.consent_checkbox, "field 'consentCheckbox'", CheckBox.class);
        target.consentText = Utils.findRequiredViewAsType(source, R.id.consent_text, "field 'consentText'", WebView.class);
        target.fullName = Utils.findRequiredViewAsType(source, R.id.full_name, "field 'fullName'", EditText.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
        target.holder = Utils.findRequiredView(source, R.id.holder, "field 'holder'");
    }

    @Override
    public final void unbind() {
        GdprActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as spent; the nulling below then drops the
        // activity's references to its views.
        this.target = null;

        target.toolbar = null;
        target.instructions = null;
        target.summaryTitle = null;
        target.summary = null;
        target.fullTextTitle = null;
        target.fullText = null;
        target.consentTitle = null;
        target.consentCheckbox = null;
        target.consentText = null;
        target.fullName = null;
        target.submit = null;
        target.holder = null;
    }
}
