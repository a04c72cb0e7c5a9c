/*
 * Popup dismiss listener that clears the composer view's x0 field and then invokes its j0
 * callback. Both variants do the same thing.
 */
package ui.composer;

import android.widget.PopupWindow;

import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;

public final class ComposerDismissListener implements PopupWindow.OnDismissListener {
    public final int variant;
    public final MessageComposerView view;

    /**
     * The variant only selects a switch branch. Any value other than 0 takes the default branch,
     * which has the same effect.
     */
    public ComposerDismissListener(MessageComposerView view, int i) {
        this.variant = i;
        this.view = view;
    }

    @Override
    public final void onDismiss() {
        // Drop the popup reference, then notify the dismiss callback
        switch (this.variant) {
            case 0:
                this.view.x0 = null;
                this.view.j0.invoke();
                return;
            default:
                this.view.x0 = null;
                this.view.j0.invoke();
                return;
        }
    }
}
