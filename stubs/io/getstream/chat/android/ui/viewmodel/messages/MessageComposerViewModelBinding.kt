// Stand-in for the Stream Chat UI SDK's composer binding (io.getstream.chat.android.ui.viewmodel
// .messages bindView for MessageComposerView), which Maven Central does not serve. The
// binding enables the view while the channel is open and shows the view model's input in the view's
// text input (cleared once a message is sent).
@file:JvmName("MessageComposerViewModelBinding")

package io.getstream.chat.android.ui.viewmodel.messages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView

fun MessageComposerViewModel.bindView(view: MessageComposerView, lifecycleOwner: LifecycleOwner) {
    view.isEnabled = lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED
    messageInput.observe(lifecycleOwner) { view.setInputText(it) }
    lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) view.isEnabled = false
    })
}
