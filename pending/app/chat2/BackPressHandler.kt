package app.chat2

import android.util.Log
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.ui.viewmodel.messages.o_2

class BackPressHandler(
    val owner: Any,
    val kind: Int,
) : androidx.activity.OnBackPressedCallback(true) {
    /**
     * kind 0 expects a ChatActivity owner; any other kind expects a yk.d_2 fragment, and a wrong
     * owner throws on the cast.
     */
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                val activity = owner as ChatActivity
                val currentState = activity.messageListViewModel.j.d()
                // In state hp.o_2 back press sends an event to the list view model instead of
                // closing the activity.
                if (currentState is hp.o_2) {
                    activity.messageListViewModel.onEvent(o_2.a)
                } else {
                    activity.finish()
                }
            }
            else -> {
                val fragment = owner as yk.d_2
                if (fragment.I("onBackPressed")) {
                    val delegate = fragment.e
                    delegate.c()
                    // Without an attached engine the route is not popped and only a warning is
                    // logged.
                    val engine = delegate.f as zk.c_2?
                    if (engine != null) {
                        (engine.h.e as com.nostra13.universalimageloader.core.e_2).x("popRoute", null, null)
                    } else {
                        Log.w(
                            "FlutterActivityAndFragmentDelegate",
                            "Invoked onBackPressed() before FlutterFragment was attached to an Activity."
                        )
                    }
                }
            }
        }
    }
}
