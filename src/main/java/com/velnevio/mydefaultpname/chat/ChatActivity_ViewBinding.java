package com.velnevio.mydefaultpname.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

import io.getstream.chat.android.ui.feature.messages.composer.MessageComposerView;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;

/**
 * Binds ChatActivity's @BindView fields to the views of its layout (ButterKnife.bind finds this
 * class by name); every lookup is required.
 */
public class ChatActivity_ViewBinding implements Unbinder {

  public ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;
    target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", MessageListView.class);
    target.messageComposerView = Utils.findRequiredViewAsType(source, R.id.messageComposerView, "field 'messageComposerView'", MessageComposerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTv'", TextView.class);
    target.subTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_sub_title, "field 'subTitleTv'", TextView.class);
    target.typingView = Utils.findRequiredViewAsType(source, R.id.typingView, "field 'typingView'", LinearLayout.class);
    target.tvTyping = Utils.findRequiredViewAsType(source, R.id.tvTyping, "field 'tvTyping'", TextView.class);
  }

  /** The Kotlin fields are lateinit and take no null: unbinding only lets go of the activity. */
  @Override
  public final void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
  }
}
