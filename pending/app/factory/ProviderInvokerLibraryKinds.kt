package app.factory

import android.graphics.Bitmap
import android.graphics.Movie
import android.graphics.Paint
import android.webkit.WebResourceError
import android.widget.FrameLayout
import android.widget.ProgressBar
import coil.transform.PixelOpacity
import e.a0_2
import e.y_2
import hp.o_2
import io.getstream.chat.android.client.socket.f0_2
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.chat.android.ui.common.feature.messages.list.z_2
import io.getstream.chat.android.ui.feature.channels.actions.internal.ChannelActionsDialogFragment
import io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.CreatePollDialogFragment
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioRecordingAttachmentsGroupView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.PollView
import io.getstream.chat.android.ui.feature.messages.list.internal.poll.j_2
import io.getstream.chat.android.ui.feature.messages.list.j0_2
import io.getstream.chat.android.ui.feature.search.list.SearchResultListView
import io.getstream.log.Priority
import kotlin.time.AbstractLongTimeSource
import pu.i_2

/**
 * Branches of the minified ProviderInvoker.invoke that are library internals (coil decoders, Stream Chat client, state and UI internals, reaction bubble paints, WebView error text): no app caller picks them; kept here out of the build.
 */
class ProviderInvokerLibraryKinds {
        1 -> coil.decode.d_2.b(source as coil.decode.d_2)
        2 -> {
            val decoder = source as coil.decode.r_2
            val imageSource = decoder.a
            val options = decoder.b
            val movie = pu.b_2.c(coil.decode.o_2(imageSource.f())).use { bufferedSource ->
                Movie.decodeStream(i_2(bufferedSource, 1))
            }
            // A null Movie or a zero or negative width or height means decoding failed, so the GIF
            // is rejected before any drawable is built.
            if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                throw IllegalStateException("Failed to decode GIF.")
            }
            // RGB_565 is chosen only for an opaque movie when options allow it; otherwise the
            // requested config is kept unless the check on it forces ARGB_8888.
            val config = if (movie.isOpaque && options.g) Bitmap.Config.RGB_565
            else if (w1.c_2.l(options.b)) Bitmap.Config.ARGB_8888
            else options.b
            val parameters = options.l
            val drawable = u5.b_2(movie, config, options.e)
            // The repeat count is read from parameters but the drawable is always set to -1, so
            // the read value does not affect it.
            parameters.c("coil#repeat_count")
            drawable.R = -1
            parameters.c("coil#animation_start_callback")
            parameters.c("coil#animation_end_callback")
            parameters.c("coil#animated_transformation")
            drawable.S = null
            drawable.T = PixelOpacity.UNCHANGED
            drawable.U = false
            // Invalidation redraws the drawable after its fields are reset.
            drawable.invalidateSelf()
            coil.decode.f_2(drawable, false)
        }
        4 -> (source as io.getstream.chat.android.client.api.d_2).g
        5 -> y_2(source as a0_2)
        6 -> {
            val module = (source as ho.a_2).T
            val clientState = module.c as st.c_2
            val logic = module.e as io.getstream.chat.android.state.plugin.logic.internal.a_2
            val scope = module.h as zm.a_2
            val channelHandler = io.getstream.chat.android.state.errorhandler.internal.b_2(clientState, logic, scope)
            val repositories = module.o as io.getstream.chat.android.client.persistance.repository.g_2
            val reactionHandler = io.getstream.chat.android.state.errorhandler.internal.a_2(repositories, clientState, scope)
            val messageHandler = io.getstream.chat.android.state.errorhandler.internal.c_2(repositories, clientState, scope)
            val memberHandler = io.getstream.chat.android.state.errorhandler.internal.d_2(clientState, scope)
            xn.a_2(channelHandler, reactionHandler, messageHandler, memberHandler)
        }
        // The offset is applied to the hash code, so equal messages still give equal keys.
        7 -> (source as Message).hashCode() - 593915678
        // Only the user id feeds this key, so two User objects with the same id give the same key.
        8 -> (source as User).id.hashCode() + 2069068523
        9 -> (source as vl.d_2).hashCode() + 356878952
        10 -> {
            val block = ActionInvoker(source as f0_2, 11)
            val builder = on.a_2()
            block.invoke(builder)
            // The builder block must set an initial state; without one no state machine is built
            // and this throws.
            val initialState = builder.a ?: throw IllegalStateException("Initial state must be set!")
            io.getstream.chat.android.core.internal.fsm.a_2(initialState, builder.b, builder.c)
        }
        11 -> {
            val user = ((source as io.getstream.chat.android.state.plugin.logic.internal.a_2).b as an.a_2).e.value as User?
            user?.id
        }
        12 -> {
            val state = source as io.getstream.chat.android.state.plugin.state.querychannels.internal.b_2
            // A missing config falls back to a default one so the query always has a value for
            // config.a.
            val config = state.n ?: zn.a_2()
            yn.a_2(state.f, config.a)
        }
        13 -> {
            val controller = source as z_2
            val items = controller.k().a
            val lastMessageItem = items.lastOrNull { item -> item is jp.e_2 } as? jp.e_2
            val messageId = lastMessageItem?.a()?.id
            val messageText = lastMessageItem?.a()?.text
            val logger = controller.i()
            if (logger.c.b(Priority.DEBUG, logger.a)) logger.b.a(Priority.DEBUG, logger.a, "[markLastMessageRead] cid: ${controller.a_3}, msgId(${controller.n()}): $messageId, msgText: \"$messageText\"", null)
            // Thread mode and channel mode keep separate last-seen ids, so marking a thread read
            // does not suppress marking the channel read.
            val lastSeenId = if (controller.n()) controller.R else controller.Q
            // A repeat of the last id marked is only logged, so the same message is never sent to
            // be marked read twice in a row.
            if (lastSeenId == messageId) {
                val verboseLogger = controller.i()
                if (verboseLogger.c.b(Priority.VERBOSE, verboseLogger.a)) verboseLogger.b.a(Priority.VERBOSE, verboseLogger.a, "[markLastMessageRead] cid: ${controller.a_3}; rejected[${controller.n()}] (already seen msgId): $messageId", null)
            } else {
                // The id is stored before the call is made, so a failed call still counts as seen
                // and is not retried here.
                if (controller.n()) controller.R = messageId else controller.Q = messageId
                if (controller.n()) {
                    val cidParts = hm.a_2.a(controller.a_3)
                    val channelType = cidParts.component1()
                    val channelId = cidParts.component2()
                    val threadId = (controller.o.value as? o_2)?.a?.id
                    // With no current thread id nothing is sent, though the id above is already
                    // recorded.
                    if (threadId != null) {
                        io.getstream.result.call.e_2.c(
                            controller.e.b.d(channelType, channelId, threadId),
                            io.getstream.chat.android.ui.common.feature.messages.list.f_2(controller, threadId, 0)
                        )
                    }
                } else {
                    val cidParts = hm.a_2.a(controller.a_3)
                    val channelType = cidParts.component1()
                    val channelId = cidParts.component2()
                    io.getstream.result.call.e_2.c(
                        controller.e.H(channelType, channelId),
                        io.getstream.chat.android.ui.common.feature.messages.list.f_2(controller, channelId, 1)
                    )
                }
            }
            Unit
        }
        14 -> {
            val channel = (source as ChannelActionsDialogFragment).h
                ?: throw UninitializedPropertyAccessException("lateinit property channel has not been initialized")
            j_2(channel.cid)
        }
        15 -> {
            ((source as io.getstream.chat.android.ui.feature.gallery.overview.internal.b_2).V.v as ProgressBar).setVisibility(0)
            Unit
        }
        16 -> {
            val dialog = source as CreatePollDialogFragment
            val handler = io.getstream.chat.android.client.notifications.handler.h_2(dialog, 2)
            io.getstream.chat.android.ui.feature.messages.composer.attachment.picker.poll.i_2(handler)
        }
        17 -> {
            val group = source as AudioRecordingAttachmentsGroupView
            io.getstream.chat.android.client.audio.j_2(group.context, j0_2(2))
        }
        18 -> {
            ((source as MediaAttachmentView).T.h as FrameLayout).setVisibility(0)
            Unit
        }
        19 -> {
            (source as PollView).n1.invoke()
            Unit
        }
        20 -> (source as o5.b_2).e
        21 -> AbstractLongTimeSource.a(source as AbstractLongTimeSource)
        22 -> {
            val style = (source as kr.a_2).a
            // Both the border color and the border width must be set; if either is missing this
            // throws instead of drawing a partial border.
            if (!(style.b != null && style.f != null)) {
                throw IllegalStateException("You need to specify either bubbleBorderColorTheirs and bubbleBorderWidthTheirs to draw a border for another user reaction bubble")
            }
            // Flag 1 enables anti-aliasing on the stroke.
            val paint = Paint(1)
            paint.color = style.b!!
            paint.strokeWidth = style.f!!
            paint.style = Paint.Style.STROKE
            paint
        }
        23 -> {
            val picker = source as lq.d_2
            // The callback fires only when picker.e is set; a null callback is skipped.
            if (picker.e != null) picker.y?.a(Unit)
            Unit
        }
        24 -> {
            val style = (source as mr.a_2).a
            if (!(style.b != null && style.f != null)) {
                throw IllegalStateException("You need to specify either bubbleBorderColorTheirs and bubbleBorderWidthTheirs to draw a border for another user reaction bubble")
            }
            val paint = Paint(1)
            paint.color = style.b!!
            paint.strokeWidth = style.f!!
            paint.style = Paint.Style.STROKE
            paint
        }
        // The "extraData" name is removed from the list of member names; if it is absent the list
        // is unchanged.
        25 -> (source as om.a_2).a.members.map { member -> member.name } - "extraData"
        27 -> {
            val view = source as SearchResultListView
            val viewModel = view.h
            if (viewModel != null) {
                val controller = viewModel.c
                val stateData = controller.c
                controller.h?.b(null)
                // The search state is assumed to be non-null; a null state throws here.
                val currentState = stateData.d()!! as io.getstream.chat.android.ui.viewmodel.search.a_2
                // More results are requested only when more exist and no load is already in
                // progress, so repeated scroll events do not start overlapping loads.
                if (currentState.b && !currentState.d && !currentState.e) {
                    // The copy sets the loading flag before calling g(), so a call arriving during
                    // the load fails the check above.
                    stateData.j(io.getstream.chat.android.ui.viewmodel.search.a_2.a(currentState, false, null, true, 15))
                    controller.g()
                }
            }
            Unit
        }
        28 -> {
            val receiver = source as WebResourceError
            "The load failed due to an unknown error: $receiver"
        }
}
