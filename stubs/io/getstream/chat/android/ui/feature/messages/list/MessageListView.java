/*
 * Stand-in for the Stream Chat UI SDK's MessageListView (io.getstream.chat.android.ui), which Maven
 * Central does not serve. A plain FrameLayout so the chat screen's layout inflates; it holds only
 * the members the app calls.
 */
package io.getstream.chat.android.ui.feature.messages.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.getstream.chat.android.models.Message;
import io.getstream.chat.android.ui.common.helper.DateFormatter;

public class MessageListView extends FrameLayout {

    private View emptyStateView;
    private DateFormatter messageDateFormatter;
    private MessageEditHandler messageEditHandler;
    private MessageReplyHandler messageReplyHandler;

    /** Called when the user picks "edit" on one of their messages. */
    public interface MessageEditHandler {
        void onMessageEdit(Message message);
    }

    /** Called when the user picks "reply" on a message of channel [cid]. */
    public interface MessageReplyHandler {
        void onMessageReply(String cid, Message repliedMessage);
    }

    /**
     * Called on a long press on [message]; true when it handled the press, so the message's
     * options menu does not open.
     */
    public interface MessageLongClickListener {
        boolean onMessageLongClick(Message message);
    }

    private MessageLongClickListener messageLongClickListener;

    /** Called on a tap on [message]; true when it handled the tap. */
    public interface MessageClickListener {
        boolean onMessageClick(Message message);
    }

    private MessageClickListener messageClickListener;

    /** Whether the avatar of [message]'s sender shows beside it. */
    public interface ShowAvatarPredicate {
        boolean shouldShow(Message message);
    }

    private io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemViewHolderFactory messageViewHolderFactory;

    /** Sets what builds the list's item views. */
    public final void setMessageViewHolderFactory(
            io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemViewHolderFactory factory) {
        messageViewHolderFactory = factory;
    }

    public final io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItemViewHolderFactory getMessageViewHolderFactory() {
        return messageViewHolderFactory;
    }

    public MessageListView(Context context) {
        super(context);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the view shown while the channel has no messages (the SDK's setEmptyStateView). */
    public final void s(View view, FrameLayout.LayoutParams layoutParams) {
        if (emptyStateView != null) {
            removeView(emptyStateView);
        }
        emptyStateView = view;
        addView(view, layoutParams);
    }

    /** Sets how the list writes message dates and times. */
    public final void setMessageDateFormatter(DateFormatter formatter) {
        messageDateFormatter = formatter;
    }

    public final DateFormatter getMessageDateFormatter() {
        return messageDateFormatter;
    }

    private io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItemsFactory messageOptionItemsFactory;

    /** Sets what the menu of a long-pressed message offers. */
    public final void setMessageOptionItemsFactory(
            io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItemsFactory factory) {
        messageOptionItemsFactory = factory;
    }

    public final io.getstream.chat.android.ui.feature.messages.list.options.message.MessageOptionItemsFactory getMessageOptionItemsFactory() {
        return messageOptionItemsFactory;
    }

    public final void setMessageClickListener(MessageClickListener listener) {
        messageClickListener = listener;
    }

    /** A tap on [message]: true when the listener handled it. */
    public final boolean clickMessage(Message message) {
        return messageClickListener != null && messageClickListener.onMessageClick(message);
    }

    public final void setMessageLongClickListener(MessageLongClickListener listener) {
        messageLongClickListener = listener;
    }

    /** A long press on [message]: true when the listener handled it, else the options menu opens. */
    public final boolean longClickMessage(Message message) {
        return messageLongClickListener != null && messageLongClickListener.onMessageLongClick(message);
    }

    public final void setMessageEditHandler(MessageEditHandler handler) {
        messageEditHandler = handler;
    }

    public final void setMessageReplyHandler(MessageReplyHandler handler) {
        messageReplyHandler = handler;
    }

    /** Hands an "edit" pick on [message] to the edit handler, if one is set. */
    public final void editMessage(Message message) {
        if (messageEditHandler != null) messageEditHandler.onMessageEdit(message);
    }

    /** Hands a "reply" pick on [message] to the reply handler, if one is set. */
    public final void replyToMessage(Message message) {
        if (messageReplyHandler != null) messageReplyHandler.onMessageReply(message.getCid(), message);
    }
}
