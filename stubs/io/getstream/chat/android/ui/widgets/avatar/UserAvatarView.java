/*
 * Stand-in for the Stream Chat UI SDK's UserAvatarView (io.getstream.chat.android.ui), which Maven
 * Central does not serve. A plain ImageView so the layouts that place avatars inflate.
 */
package io.getstream.chat.android.ui.widgets.avatar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class UserAvatarView extends ImageView {

    public UserAvatarView(Context context) {
        super(context);
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
