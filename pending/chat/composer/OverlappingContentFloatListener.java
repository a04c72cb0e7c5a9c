/*
 * Adapts a one-argument function taking a Float into a call on one of two optional float callbacks
 * of the overlapping content: kind 0 uses c0_3 and any other kind uses d0. It returns Unit whether
 * or not a callback was set.
 */
package chat.composer;

import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerOverlappingContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OverlappingContentFloatListener implements Function1 {

    public final int kind;
    public final DefaultMessageComposerOverlappingContent content;

    public OverlappingContentFloatListener(DefaultMessageComposerOverlappingContent content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // Unboxes before the null checks, so a non-Float argument throws ClassCastException, and a
        // null one throws NullPointerException, even when no callback is set.
        float val = ((Float) value).floatValue();
        switch (kind) {
            case 0:
                Function1 function1 = this.content.c0_3;
                if (function1 != null) {
                    function1.invoke(Float.valueOf(val));
                }
                return Unit.INSTANCE;
            default:
                Function1 function12 = this.content.d0;
                if (function12 != null) {
                    function12.invoke(Float.valueOf(val));
                }
                return Unit.INSTANCE;
        }
    }
}
