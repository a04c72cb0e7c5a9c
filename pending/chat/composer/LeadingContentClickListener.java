/*
 * Click listener for leading composer content that runs one of two optional no-argument callbacks
 * held by that content. It picks h when kind is 0 and o for any other kind, and does nothing when
 * the chosen callback is null. The clicked view argument is ignored, so one instance acts the same
 * on whichever view it is attached to.
 */
package chat.composer;

import android.view.View;

import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerLeadingContent;

import kotlin.jvm.functions.Function0;

public final class LeadingContentClickListener implements View.OnClickListener {

    public final int kind;
    public final DefaultMessageComposerLeadingContent content;

    public LeadingContentClickListener(DefaultMessageComposerLeadingContent content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Function0 function0 = this.content.h;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            default:
                Function0 function02 = this.content.o;
                if (function02 != null) {
                    function02.invoke();
                    return;
                }
                return;
        }
    }
}
