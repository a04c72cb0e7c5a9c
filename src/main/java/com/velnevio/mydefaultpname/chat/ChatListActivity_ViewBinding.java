package com.velnevio.mydefaultpname.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/**
 * Binds ChatListActivity's @BindView fields to the views of its layout (ButterKnife.bind finds
 * this class by name); every lookup is required.
 */
public class ChatListActivity_ViewBinding implements Unbinder {

  public ChatListActivity target;

  public ChatListActivity_ViewBinding(ChatListActivity target, View source) {
    this.target = target;
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", RecyclerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", AppCompatEditText.class);
    target.noChats = Utils.findRequiredViewAsType(source, R.id.no_chats, "field 'noChats'", TextView.class);
    target.searchClearImageView = Utils.findRequiredViewAsType(source, R.id.search_clear_iv, "field 'searchClearImageView'", ImageView.class);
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
