package app.chat2

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.functions.Function1

/**
 * A composer that draws nothing and ignores all input, so the message list is shown without an
 * editing area.
 */
class EmptyMessageComposer(context: Context) : FrameLayout(context), pq.p_2 {
    override fun a(state: ip.b_2) {
        // No-op
    }

    override fun b(value: Function1<*, Unit>?) {
        // No-op
    }

    /**
     * No listener is ever returned, and no view is exposed.
     */
    override fun c(): Function1<*, Unit>? {
        return null
    }

    override fun d(): View? {
        return null
    }

    override fun e(messageComposerContext: bq.a_2) {
        // No-op
    }
}
