package app.factory

import io.getstream.chat.android.client.socket.e_2
import io.getstream.chat.android.client.socket.f_2
import io.getstream.chat.android.client.socket.l_2

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.work.a0_2
import bricks.DeferredAction
import capture.FileCapture
import constraints.ConstraintHelper
import events.ChannelEvent
import events.ChatEvent
import filtering.DistanceFilter
import fsm.StateMachineBuilder
import io.getstream.chat.android.client.clientstate.UserState
import io.getstream.chat.android.client.socket.b0_2
import io.getstream.chat.android.client.socket.c0_2
import io.getstream.chat.android.client.socket.f0_2
import io.getstream.chat.android.client.socket.g_2
import io.getstream.chat.android.client.socket.h_2
import io.getstream.chat.android.client.socket.i_2
import io.getstream.chat.android.client.socket.j_2
import io.getstream.chat.android.client.socket.k
import io.getstream.chat.android.client.socket.m_2
import io.getstream.chat.android.client.socket.n_2
import io.getstream.chat.android.client.socket.o_2
import io.getstream.chat.android.client.socket.p0
import io.getstream.chat.android.client.socket.p_2
import io.getstream.chat.android.client.socket.q_2
import io.getstream.chat.android.client.socket.s_2
import io.getstream.chat.android.client.socket.t_2
import io.getstream.chat.android.client.socket.u_2
import io.getstream.chat.android.client.socket.v_2
import io.getstream.chat.android.client.socket.w_2
import io.getstream.chat.android.client.socket.x_2
import io.getstream.chat.android.client.socket.y_2
import io.getstream.chat.android.client.socket.z_2
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.ChannelData
import io.getstream.chat.android.models.Command
import io.getstream.chat.android.models.Option
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.mergeFromEvent
import io.getstream.chat.android.models.toChannelData
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerCenterContent
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerCommandSuggestionsContent
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerLeadingContent
import io.getstream.chat.android.ui.feature.messages.composer.content.DefaultMessageComposerMentionSuggestionsContent
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.GiphyMediaAttachmentView
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.PollView
import io.getstream.chat.android.ui.widgets.avatar.UserAvatarView
import io.getstream.log.Priority
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.Job
import kotlinx.coroutines.x1_2
import logging.TaggedLogger
import matching.MatchCandidate
import permissions.PermissionChecker
import results.CallResult
import results.ResultError
import scope.ScopeContext
import tasks.TaskResult
import userstate.SetAnonymousUserEvent
import userstate.SetUserEvent
import userstate.StateTransition
import userstate.UnsetUserEvent
import userstate.UpdateUserEvent
import userstate.UserStateHandler

/**
 * Branches of the minified LmsHomeLoadListener.invoke that are library internals (Stream Chat client state machine, socket, composer contents, Giphy and poll views, coil, coroutine scope, permission check, Kotlin type reference, CameraX file capture): no app caller picks them; kept here out of the build.
 */
class LmsHomeLoadListenerLibraryKinds {
            1 -> {
                val handle = receiver as ServiceHandle
                val dsl = value as StateMachineBuilder
                dsl.defaultHandler = UserStateHandler(handle, 0)
                // Every user-state event is first matched against the NotSet table below. An event
                // class with no entry for the current state has no listed transition.
                dsl.initialState = UserState.NotSet
                val map = dsl.stateHandlers
                // Each state maps event classes to handlers in insertion order. In NotSet,
                // UnsetUserEvent goes to UserStateHandler(handle, 1), not a StateTransition, so it
                // is handled with the ServiceHandle.
                map.put(UserState.NotSet::class, linkedMapOf(
                    SetUserEvent::class to StateTransition(0),
                    SetAnonymousUserEvent::class to StateTransition(1),
                    UnsetUserEvent::class to UserStateHandler(handle, 1)
                ))
                map.put(UserState.UserSet::class, linkedMapOf(
                    UpdateUserEvent::class to StateTransition(2),
                    UnsetUserEvent::class to StateTransition(3)
                ))
                map.put(UserState.AnonymousUserSet::class, linkedMapOf(
                    UpdateUserEvent::class to StateTransition(4),
                    UnsetUserEvent::class to StateTransition(5)
                ))
                return Unit
            }
            2 -> {
                val loader = receiver as coil.disk.e_2
                loader.z = true
                return Unit
            }
            3 -> {
                val context = receiver as Context
                val perm = value as String
                // PackageManager.PERMISSION_GRANTED is 0, so the result is true only for a granted
                // permission.
                flag = PermissionChecker.checkSelfPermission(context, perm) == 0
                return flag
            }
            4 -> {
                val scopeContext = receiver as ScopeContext
                val parentJob = value as Job
                // In CoroutineContext.plus, a later element replaces an earlier one with the same
                // key, so anything in scopeContext overrides what x1_2(parentJob) and a_2.b
                // supply.
                return x1_2(parentJob)
                    .plus(io.getstream.chat.android.core.internal.coroutines.a_2.b)
                    .plus(scopeContext)
            }
            5 -> {
                val fd = receiver as io.getstream.chat.android.client.p_2
                val dir = value as io.getstream.chat.android.client.ChatEventListener
                return fd.V(dir)
            }
            7 -> {
                val clazz = receiver as Array<out Class<*>>
                val event = value as ChatEvent
                // The result is false for an empty class array, because any on an empty array is
                // false.
                flag = clazz.any { it.isInstance(event) }
                return flag
            }
            8 -> {
                val oldAttachment = receiver as Attachment
                val error = value as ResultError
                // copy leaves the original attachment unchanged and returns one whose only
                // difference is the Failed upload state carrying the error.
                return oldAttachment.copy(
                    uploadState = Attachment.UploadState.Failed(error)
                )
            }
            9 -> {
                val event = receiver as ChatEvent
                val listener = value as p0
                listener.onEvent(event)
                return Unit
            }
            10 -> {
                val state = receiver as c0_2
                val listener = value as p0
                // Only an s_2 state is accepted here; any other c0_2 throws ClassCastException
                // before the listener is reached.
                val userSessionSetEvent = (state as s_2).a
                io.getstream.chat.android.client.utils.observable.b_2.a(
                    (listener as io.getstream.chat.android.client.utils.observable.a_2).a,
                    userSessionSetEvent
                )
                return Unit
            }
            11 -> {
                val socket = receiver as f0_2
                val dsl = value as StateMachineBuilder
                // The socket machine starts in y_2.a, whose table lists only m_2, h_2 and n_2, so
                // no other event class has an entry until the state changes.
                dsl.initialState = y_2.a
                dsl.defaultHandler = f_2(socket, 0)
                val map = dsl.stateHandlers
                map.put(b0_2::class, linkedMapOf(
                    h_2::class to e_2(2),
                    i_2::class to e_2(13),
                    q_2::class to e_2(24),
                    l_2::class to g_2(5),
                    p_2::class to g_2(10),
                    k::class to g_2(11),
                    m_2::class to g_2(12),
                    o_2::class to g_2(13)
                ))
                map.put(t_2::class, linkedMapOf(
                    h_2::class to g_2(14),
                    i_2::class to e_2(28),
                    q_2::class to g_2(9),
                    l_2::class to g_2(15),
                    p_2::class to g_2(16),
                    k::class to g_2(17),
                    m_2::class to g_2(18),
                    o_2::class to g_2(19)
                ))
                map.put(s_2::class, linkedMapOf(
                    i_2::class to StateTransition(29),
                    q_2::class to e_2(0),
                    l_2::class to e_2(1),
                    p_2::class to e_2(3),
                    k::class to e_2(4),
                    m_2::class to e_2(5),
                    o_2::class to e_2(6)
                ))
                map.put(y_2::class, linkedMapOf(
                    m_2::class to e_2(7),
                    h_2::class to e_2(8),
                    n_2::class to e_2(9)
                ))
                map.put(x_2::class, linkedMapOf(
                    h_2::class to e_2(10),
                    i_2::class to e_2(11),
                    p_2::class to e_2(12),
                    k::class to e_2(14),
                    m_2::class to e_2(15),
                    o_2::class to e_2(16),
                    j_2::class to e_2(17)
                ))
                map.put(z_2::class, linkedMapOf(
                    h_2::class to e_2(18),
                    i_2::class to e_2(19),
                    l_2::class to e_2(20),
                    p_2::class to e_2(21),
                    k::class to e_2(22),
                    m_2::class to e_2(23),
                    o_2::class to e_2(25)
                ))
                map.put(u_2::class, linkedMapOf(
                    m_2::class to f_2(socket, 1),
                    h_2::class to e_2(26)
                ))
                map.put(w_2::class, linkedMapOf(
                    h_2::class to e_2(27),
                    i_2::class to e_2(29),
                    l_2::class to g_2(0),
                    q_2::class to g_2(1),
                    p_2::class to g_2(2),
                    k::class to g_2(3),
                    m_2::class to g_2(4),
                    o_2::class to g_2(6)
                ))
                map.put(v_2::class, linkedMapOf(
                    h_2::class to g_2(7),
                    m_2::class to g_2(8)
                ))
                return Unit
            }
            12 -> {
                val calls = receiver as io.getstream.chat.android.offline.repository.domain.channelconfig.internal.d_2
                val result = value as TaskResult
                calls.a(result)
                return Unit
            }
            13 -> {
                val calls = receiver as io.getstream.chat.android.offline.repository.domain.message.internal.s_2
                val result = value as TaskResult
                calls.a(result)
                return Unit
            }
            14 -> {
                val channelEvent = receiver as ChannelEvent
                val channelData = value as ChannelData?
                val channel = channelEvent.channel.toChannelData()
                var merged = channel
                if (channelData != null) {
                    // With no stored data, the event's channel data is returned as is. If
                    // mergeFromEvent returns null, the event's data is used too.
                    merged = channelData.mergeFromEvent(channel) ?: channel
                }
                return merged
            }
            16 -> {
                val giphyView = receiver as GiphyMediaAttachmentView
                val set = value as ConstraintSet
                val layout = giphyView.R.o
                set.k(layout.getId()).e.c = giphyView.o().h
                // -1 marks an unset value. A set i takes priority. Otherwise, j of -1.0f falls
                // back to "1", and any other j is written as its string, e.g. 1.5f gives "1.5".
                if (giphyView.o().i != -1) {
                    set.k(layout.getId()).e.d = giphyView.o().i
                } else if (giphyView.o().j == -1.0f) {
                    set.k(layout.getId()).e.z = "1"
                } else {
                    set.k(layout.getId()).e.z = giphyView.o().j.toString()
                }
                return Unit
            }
            17 -> {
                val binding = receiver as io.getstream.chat.android.offline.repository.domain.queryChannels.internal.b_2
                val base = value as ConstraintSet
                val root = binding.c as ConstraintLayout
                ConstraintHelper.constrainToParent(base, root, 1)
                ConstraintHelper.constrainToParent(base, root, 3)
                return Unit
            }
            18 -> {
                val pollView = receiver as PollView
                pollView.k1.invoke(value as Option)
                return Unit
            }
            19 -> {
                val callbacks = receiver as io.getstream.chat.android.ui.viewmodel.messages.u_2
                val data = value as CallResult
                callbacks.c.invoke(data)
                return Unit
            }
            20 -> {
                val reference = receiver as TypeReference
                val projection = value as KTypeProjection
                return TypeReference.a(reference, projection)
            }
            21 -> {
                val capture = receiver as FileCapture
                val outputFile = value as java.io.File
                // Posting hands the file to the main handler's thread, so DeferredAction runs
                // there later, not on the calling thread.
                capture.mainHandler.post(DeferredAction(1, capture, outputFile))
                return Unit
            }
            22 -> {
                val defaultCenterContent = receiver as DefaultMessageComposerCenterContent
                val attachment = value as Attachment
                val listener = defaultCenterContent.r
                // With no listener set, the selection is dropped without effect. The same holds
                // for the command and mention branches.
                if (listener != null) {
                    listener.invoke(attachment)
                }
                return Unit
            }
            23 -> {
                val commandSuggestionsContent = receiver as DefaultMessageComposerCommandSuggestionsContent
                val command = value as Command
                val listener = commandSuggestionsContent.o
                if (listener != null) {
                    listener.invoke(command)
                }
                return Unit
            }
            24 -> {
                val defaultLeadingContent = receiver as DefaultMessageComposerLeadingContent
                val accentColor = value as Int
                val context = defaultLeadingContent.getContext()
                val primaryColor = rx.exceptions.a_2.j(context, com.velnevio.hmpevents.R.color.stream_ui_grey)
                val context2 = defaultLeadingContent.getContext()
                val bgColor = rx.exceptions.a_2.j(context2, com.velnevio.hmpevents.R.color.stream_ui_grey_gainsboro)
                return a0_2.m(primaryColor, accentColor, bgColor)
            }
            25 -> {
                val suggestionsContent = receiver as DefaultMessageComposerMentionSuggestionsContent
                val user = value as User
                val listener = suggestionsContent.o
                if (listener != null) {
                    listener.invoke(user)
                }
                return Unit
            }
            28 -> {
                val filter = receiver as DistanceFilter
                val dsl = value as MatchCandidate
                val lazyLogger = filter.logger as Lazy<TaggedLogger>
                val logger = lazyLogger.value
                val validator = logger.validator
                val priority = Priority.VERBOSE
                val tag = logger.tag
                // The target mapping and string building run only when VERBOSE is loggable for
                // this tag. The logger itself is resolved from the Lazy on every call. A line
                // reads, e.g., [filter] target: "a", distance: 3.
                if (validator.isLoggable(priority, tag)) {
                    val writer = logger.writer
                    val mappedTarget = (filter.targetMapper as io.getstream.chat.android.state.event.handler.internal.batch.d_2)
                        .invoke(dsl.target)
                    val distance = dsl.distance
                    writer.log(priority, tag, "[filter] target: \"" + mappedTarget + "\", distance: " + distance, null)
                }
                return Unit
            }
            else -> {
                val binding = receiver as io.getstream.chat.android.offline.repository.domain.threads.internal.c_2
                val set = value as ConstraintSet
                set.e((binding.d as UserAvatarView).getId(), 6)
                set.e((binding.d as UserAvatarView).getId(), 7)
                val constraintLayout = binding.e as ConstraintLayout
                set.e(constraintLayout.getId(), 6)
                set.e(constraintLayout.getId(), 7)
                return Unit
            }
}
