package chat

import io.getstream.chat.android.ui.feature.messages.list.adapter.viewholder.decorator.Decorator

/**
 * The chat list's decorator predicates; kind selects the test. The chat screen passes kind 3 to
 * DecoratorProviderFactory.defaultFactory, keeping every built-in decorator beside the app's own.
 */
class MessagePredicate(private val kind: Int) : (Decorator) -> Boolean {
    override fun invoke(decorator: Decorator): Boolean = when (kind) {
        3 -> true
        else -> throw IllegalArgumentException("unknown kind $kind")
    }
}
