package chat

import android.content.Context
import android.widget.FrameLayout

/**
 * The chat composer's mention suggestions area. The app's chats have two members (see
 * ChatAppointmentSync.buildChannelQuery), so there is no one to mention: the area stays empty.
 */
class MentionSuggestionsView(context: Context) : FrameLayout(context)
