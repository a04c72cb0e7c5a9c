package app.chat2

import kk.UrlUtils
import vo.ChatItemState
import xq.BaseMessageDecorator

class ChatMultiFunction : Function1<Any?, Any?> {
    private val function: Int

    constructor(function: Int) {
        this.function = function
    }

    override fun invoke(p1: Any?): Any? {
        when (function) {
            0 -> {
                // Wraps a matched text fragment in the same highlight markup that the list adapter
                // detects and strips.
                val matchResult: MatchResult = p1 as MatchResult
                return UrlUtils.concat(
                    "<b><font color='black'>", matchResult.value, "</font></b>"
                )
            }

            1 -> {
                val item: ChatItemState = p1 as ChatItemState
                // True while fewer than three attempts have been made.
                return item.attempts < 3
            }

            2 -> {
                val item: ChatItemState = p1 as ChatItemState
                return item.isVisible
            }

            else -> {
                p1 as BaseMessageDecorator
                return true
            }
        }
    }
}
