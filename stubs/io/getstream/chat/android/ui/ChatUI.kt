// Stand-in for the Stream Chat UI SDK's ChatUI (io.getstream.chat.android.ui), which Maven Central does
// not serve: the UI components' global settings, with only those the app sets.
package io.getstream.chat.android.ui

import android.widget.TextView
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.DecoratorProviderFactory

/** Puts a message's text into its text view. */
fun interface ChatMessageTextTransformer {
    fun transformAndApply(textView: TextView, message: Message)
}

object ChatUI {
    /** Builds the decorators every message list applies to its items. */
    @JvmStatic
    var decoratorProviderFactory: DecoratorProviderFactory = DecoratorProviderFactory.defaultFactory()

    /** Writes each message's text into the list's text views. */
    @JvmStatic
    var messageTextTransformer: ChatMessageTextTransformer =
        ChatMessageTextTransformer { textView, message -> textView.text = message.text }
}
