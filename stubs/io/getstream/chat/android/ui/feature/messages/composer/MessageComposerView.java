/*
 * Stand-in for the Stream Chat UI SDK's MessageComposerView (io.getstream.chat.android.ui), which
 * Maven Central does not serve. A plain FrameLayout so the chat screen's layout inflates.
 */
package io.getstream.chat.android.ui.feature.messages.composer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MessageComposerView extends FrameLayout {

    public MessageComposerView(Context context) {
        super(context);
    }

    public MessageComposerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
