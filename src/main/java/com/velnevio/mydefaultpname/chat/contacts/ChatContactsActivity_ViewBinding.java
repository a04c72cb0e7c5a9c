package com.velnevio.mydefaultpname.chat.contacts;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/**
 * Binds ChatContactsActivity's @BindView fields to the views of its layout (ButterKnife.bind finds
 * this class by name); every lookup is required.
 */
public class ChatContactsActivity_ViewBinding implements Unbinder {

  public ChatContactsActivity target;

  public ChatContactsActivity_ViewBinding(ChatContactsActivity target, View source) {
    this.target = target;
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", RecyclerView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", AppCompatEditText.class);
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
