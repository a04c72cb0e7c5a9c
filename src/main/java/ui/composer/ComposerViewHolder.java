/*
 * Holds one final reference to a message composer view, set by the constructor.
 */
package ui.composer;

import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;

public final class ComposerViewHolder {
    public final MessageComposerView view;

    public ComposerViewHolder(MessageComposerView messageComposerView) {
        this.view = messageComposerView;
    }
}
