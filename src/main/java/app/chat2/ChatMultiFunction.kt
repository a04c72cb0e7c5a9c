/*
 * A one-argument function with a mode code. Mode 0 joins a regex match's text between the bold
 * black font tags that ChatListAdapter detects and strips. Any other mode throws.
 */
package app.chat2

import web.UrlUtils

class ChatMultiFunction : Function1<Any?, Any?> {
    private val function: Int

    constructor(function: Int) {
        this.function = function
    }

    override fun invoke(p1: Any?): Any? {
        when (function) {
            0 -> {
                val matchResult: MatchResult = p1 as MatchResult
                return UrlUtils.join(
                    "<b><font color='black'>", matchResult.value, "</font></b>"
                )
            }

            else -> throw IllegalArgumentException("unknown function $function")
        }
    }
}
