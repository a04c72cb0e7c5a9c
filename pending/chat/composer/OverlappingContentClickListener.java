/*
 * Click listener that forwards a click to one of four optional no-argument callbacks held by the
 * overlapping composer content, selected by kind. The clicked view is ignored; only the content
 * passed at construction matters. A null callback makes the click a no-op.
 */
package chat.composer;

import android.view.View;

import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerOverlappingContent;

import kotlin.jvm.functions.Function0;

public final class OverlappingContentClickListener implements View.OnClickListener {

    public final int kind;
    public final DefaultMessageComposerOverlappingContent content;

    public OverlappingContentClickListener(DefaultMessageComposerOverlappingContent content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 runs a0, 1 runs W and 2 runs b0_3. Every other value, including negatives, runs
        // V; for example, kind 7 or -1 falls to the default branch.
        switch (kind) {
            case 0:
                Function0 function0 = this.content.a0;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 1:
                Function0 function02 = this.content.W;
                if (function02 != null) {
                    function02.invoke();
                    return;
                }
                return;
            case 2:
                Function0 function03 = this.content.b0_3;
                if (function03 != null) {
                    function03.invoke();
                    return;
                }
                return;
            default:
                Function0 function04 = this.content.V;
                if (function04 != null) {
                    function04.invoke();
                    return;
                }
                return;
        }
    }
}
