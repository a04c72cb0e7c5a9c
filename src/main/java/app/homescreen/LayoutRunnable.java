package app.homescreen;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.messages.MessageData;

import app.database2.EventDatabaseHelper;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * Kind 0: fills the body of a home message tile (HomeWidgetView) once the body has its measured
 * size: the event's newest messages, one title a row (bold while not viewed, as in the message
 * list), as many as fit the body's height; a tap opens the message.
 */
public final class LayoutRunnable implements Runnable {
    public final int kind;
    public final HomeWidgetView widgetView;
    public final LinearLayout layout;

    public LayoutRunnable(int kind, HomeWidgetView widgetView, LinearLayout layout) {
        this.kind = kind;
        this.widgetView = widgetView;
        this.layout = layout;
    }

    @Override
    public void run() {
        List messages;
        try {
            messages = EventDatabaseHelper.getInstance(layout.getContext()).daoFor(MessageData.class)
                    .queryBuilder().orderBy("sentUnixTimeStamp", false).where()
                    .eq("appEventID", widgetView.conference.getEventId()).and()
                    .eq("appClientID", widgetView.conference.getClientId()).query();
        } catch (SQLException e) {
            logging.ErrorLogger.logError();
            return;
        }
        HomeScreenWidget widget = widgetView.widget;
        int width = View.MeasureSpec.makeMeasureSpec(layout.getWidth(), View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int used = 0;
        for (Object item : messages) {
            MessageData message = (MessageData) item;
            TextView row = new TextView(layout.getContext());
            row.setText(message.getTitle());
            row.setTypeface(null, StringUtils.isTrue(message.getViewed()) ? Typeface.NORMAL : Typeface.BOLD);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.getResources().getDimension(R.dimen.standard_text));
            if (StringUtils.isNotEmpty(widget.getHeadingColor())) {
                row.setTextColor(Color.parseColor(widget.getHeadingColor()));
            }
            row.setOnClickListener(new MessageClickListener(layout, message));
            row.measure(width, height);
            // Only whole rows are shown: the first row that would overflow the body ends the list.
            if (used + row.getMeasuredHeight() > layout.getHeight()) {
                break;
            }
            used += row.getMeasuredHeight();
            layout.addView(row);
        }
    }
}
