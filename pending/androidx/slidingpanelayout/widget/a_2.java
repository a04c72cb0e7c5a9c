/*
 * Routes each emitted flow value to one of four handlers, chosen by the kind given at
 * construction, and casts the shared target to the type that branch needs. Kind 0 applies new
 * window layout info to a sliding pane layout with an animated bounds change. Kind 1 hands the
 * value to a consumer. Kind 2 logs and forwards a batch of sync events. Any other kind recomputes
 * the new-message state of a message list and pushes the updated list to a state flow.
 */
package androidx.slidingpanelayout.widget;

import android.view.animation.PathInterpolator;

import androidx.transition.ChangeBounds;
import androidx.transition.Transition;

import consumer.LayoutInfoConsumer;

import app.dispatch.DispatchHandler;

import io.getstream.chat.android.ui.common.state.messages.list.NewMessageState;

import io.getstream.chat.android.models.Message;
import io.getstream.chat.android.state.event.handler.internal.i_2;
import io.getstream.chat.android.ui.common.feature.messages.list.z_2;
import io.getstream.log.Priority;

import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.o0_2;

import logging.LogFilter;

import mappings.AppointmentMappings;

import messagelist.ItemList;
import messagelist.MessageItem;

import unnamed.NumberFormatter;

public final class a_2 implements FlowCollector {
    /**
     * Selects the branch in emit; it is fixed at construction.
     */
    public final int c;
    /**
     * Target whose type depends on c: d_2, LayoutInfoConsumer, i_2 or z_2.
     */
    public final Object e;

    public a_2(Object target, int kind) {
        this.c = kind;
        this.e = target;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.c) {
            case 0:
                androidx.window.layout.c_2 layoutInfo = (androidx.window.layout.c_2) obj;
                DispatchHandler dispatchHandler = ((d_2) this.e).d;
                Unit unit;
                // With no dispatch handler, the layout value is dropped.
                if (dispatchHandler == null) {
                    unit = null;
                } else {
                    SlidingPaneLayout layout = (SlidingPaneLayout) dispatchHandler.owner;
                    // Stores the new layout info on the layout, then animates the resulting bounds
                    // change over 300 ms with a (0.2, 0, 0, 1) curve before requesting layout.
                    layout.P = layoutInfo;
                    Transition transition = new ChangeBounds();
                    transition.h = 300L;
                    transition.o = new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f);
                    AppointmentMappings.begin(layout, transition);
                    layout.requestLayout();
                    unit = Unit.INSTANCE;
                }
                // unit is null or Unit.INSTANCE here and never the suspension marker, so this
                // branch always returns Unit.INSTANCE.
                return unit == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? unit : Unit.INSTANCE;
            case 1:
                ((LayoutInfoConsumer) this.e).accept(obj);
                return Unit.INSTANCE;
            case 2:
                List list = (List) obj;
                i_2 handler = (i_2) this.e;
                js.i_2 logger = handler.g();
                LogFilter filter = logger.c;
                Priority priority = Priority.INFO;
                String tag = logger.a;
                // The size is logged only when the filter admits INFO for this tag, so the message
                // string is not built otherwise.
                if (filter.isLoggable(priority, tag)) {
                    logger.b.a(priority, tag, NumberFormatter.concat("[onSyncEventsReceived] events.size: ", list.size()), null);
                }
                // The events are wrapped in a batch with the flag true, and a suspension from
                // i_2.a is passed up unchanged.
                Object result = i_2.a(handler, new io.getstream.chat.android.state.event.handler.internal.batch.a_2(list, true), continuation);
                return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
            default:
                ItemList itemList = (ItemList) obj;
                z_2 controller = (z_2) this.e;
                List items = itemList.items;
                // find the last message entry in the list
                ListIterator iterator = items.listIterator(items.size());
                Object lastItem;
                do {
                    if (!iterator.hasPrevious()) {
                        lastItem = null;
                        break;
                    }
                    lastItem = iterator.previous();
                } while (!(lastItem instanceof MessageItem));
                MessageItem messageItem = null;
                if (lastItem instanceof MessageItem) {
                    messageItem = (MessageItem) lastItem;
                }
                // When the backward scan runs out, lastItem is null, so message is null for an
                // empty list or for one with no MessageItem.
                Message message = messageItem != null ? messageItem.message : null;
                // l receives the newest message and the one stored in A from the last time a state
                // was produced.
                NewMessageState injector = controller.l(message, controller.A);
                o0_2 stateFlow = controller.x;
                // Mask 1535 has every low bit set except bit 9, and bit 9 is the position of
                // injector among the arguments after itemList, so the copy changes only that
                // field.
                ItemList listViewState = ItemList.copy(itemList, null, false, false, false, false, false, null, null, 0, injector, 1535);
                // The updated list is pushed to stateFlow before A is updated.
                stateFlow.k(null, listViewState);
                // A moves forward only when a state was produced; a null state keeps the older
                // message for the next call.
                if (injector != null) {
                    controller.A = message;
                }
                return Unit.INSTANCE;
        }
    }
}
