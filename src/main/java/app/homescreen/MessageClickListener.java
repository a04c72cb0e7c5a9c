/*
 * Click handler that opens the message details screen for one message. It puts the message's guid
 * into the "messageId" extra of the intent.
 */
package app.homescreen;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;

public final class MessageClickListener
implements View.OnClickListener {
    public final LinearLayout layout;
    public final MessageData message;

    public MessageClickListener(LinearLayout linearLayout, MessageData messageData) {
        this.layout = linearLayout;
        this.message = messageData;
    }

    @Override
    public void onClick(View view) {
        // The context comes from the layout given at construction, not from the clicked view.
        Context context = this.layout.getContext();
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        int defaultValue = MessageDetailsActivity.DEFAULT_VALUE;
        intent.putExtra("messageId", this.message.getGuid());
        context.startActivity(intent);
    }
}
