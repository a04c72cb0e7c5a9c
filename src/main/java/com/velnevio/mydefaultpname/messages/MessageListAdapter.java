/*
 * Turns a list of MessageData into list rows. getCount and getItem read the public messages list,
 * and getView fills a recycled or newly inflated row from the item at that position. Callers set
 * the list and the date format as public fields after construction. Until messages is set, the
 * adapter reports no rows, and without dateFormat the date cell stays blank.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.hmpevents.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The rows of the message search (MessageSearchActivity): each stored message's title, sender and
 * sent time; a message not yet viewed shows its title in bold.
 */
public final class MessageListAdapter extends BaseAdapter {
    public List messages;
    public SimpleDateFormat dateFormat;
    public int layoutId;
    public LayoutInflater inflater;

    public MessageListAdapter(Context context, int layoutId) {
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView keeps scrolling cheap, but a recycled row still holds the last
        // item's text and typeface, so every view below is set on each call, including the empty
        // date.
        View row = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        MessageData message = (MessageData) messages.get(position);
        TextView title = row.findViewById(R.id.message_row_title);
        title.setText(message.getTitle());
        // Only a viewed value that StringUtils.isTrue accepts gets normal weight; any other value
        // makes the title bold.
        title.setTypeface(null, StringUtils.isTrue(message.getViewed()) ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView) row.findViewById(R.id.message_row_from)).setText(message.getFrom());
        TextView sent = row.findViewById(R.id.message_row_date);
        // The sent time is stored in seconds.
        if (dateFormat != null && StringUtils.isNotEmpty(message.getSentUnixTimeStamp())) {
            // Seconds times 1000 give the milliseconds Date expects, so 1500000000 becomes
            // 1500000000000; parseLong yields a long, so the product is computed in long.
            sent.setText(dateFormat.format(new Date(Long.parseLong(message.getSentUnixTimeStamp()) * 1000L)));
        } else {
            sent.setText("");
        }
        return row;
    }
}
