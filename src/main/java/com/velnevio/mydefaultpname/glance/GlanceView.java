package com.velnevio.mydefaultpname.glance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import schedule.DateTimeLabel;
import schedule.GlanceEntry;
import schedule.TimeSpan;

/**
 * The schedule at a glance: one row per room, one column per hour of each day (daySpans, in order),
 * each presentation drawn as a block in its room's row from its start to its end, in its track
 * colours. GlanceLoadTask fills the data; GlanceGestureListener moves scrollOffset and flings the
 * scroller. Each drawn entry of roomEntries keeps its bounds, so a tap finds it.
 */
public class GlanceView extends View {

    public enum Direction { NONE, LEFT, RIGHT, VERTICAL }

    public Direction flingDirection = Direction.NONE;
    public Direction scrollDirection = Direction.NONE;
    public boolean horizontalFlingEnabled = true;
    public boolean verticalFlingEnabled = true;
    public final OverScroller scroller;
    public final PointF scrollOffset = new PointF();
    public float horizontalScrollFactor = 1.0f;
    public float directionThreshold;
    public float rowHeight;
    public float headerHeight;
    public float labelHeight;
    public float columnWidth;
    public int roomCount;
    public int hourCount;
    public boolean hasRoomFilter;
    public List items;
    public final ArrayList hourLabels = new ArrayList();
    public final Calendar calendar = Calendar.getInstance();
    public final LinkedHashMap daySpans = new LinkedHashMap();
    public final HashMap roomEntries = new HashMap();
    public final Set rooms = new LinkedHashSet();
    public final ArrayList entries = new ArrayList();
    public ArrayList allEntries;
    /** Set once the grid is filled (GlanceLoadTask): taps on an entry open its presentation. */
    public Object clickListener;

    private final Paint linePaint = new Paint();
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint headerPaint = new Paint();
    private final RectF block = new RectF();

    public GlanceView(Context context) {
        this(context, null);
    }

    public GlanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        rowHeight = dp(72);
        headerHeight = dp(32);
        columnWidth = dp(140);
        directionThreshold = dp(24);
        labelHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        textPaint.setTextSize(labelHeight);
        linePaint.setColor(Color.LTGRAY);
        headerPaint.setColor(Color.WHITE);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset.set(scroller.getCurrX(), scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** The x of a time on the grid, counting the hour columns of the days before its own. */
    private float timeX(long millis) {
        float hours = 0;
        for (Map.Entry entry : (Set<Map.Entry>) daySpans.entrySet()) {
            TimeSpan span = (TimeSpan) entry.getValue();
            if (millis >= span.start && millis <= span.end) {
                return (hours + (millis - span.start) / (float) TimeUnit.HOURS.toMillis(1)) * columnWidth;
            }
            hours += TimeUnit.MILLISECONDS.toHours(span.end - span.start);
        }
        return hours * columnWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offsets stay within the content: x from 0 back to the last column, y from 0 up to
        // the last row plus half a label.
        float minX = Math.min(0, getWidth() - hourCount * columnWidth);
        float minY = Math.min(0, getHeight() - (rowHeight * roomCount + headerHeight + labelHeight / 2.0f));
        scrollOffset.x = Math.max(minX, Math.min(0, scrollOffset.x));
        scrollOffset.y = Math.max(minY, Math.min(0, scrollOffset.y));
        float x0 = scrollOffset.x;
        float y0 = headerHeight + scrollOffset.y;

        int row = 0;
        for (Object room : rooms) {
            float top = y0 + row * rowHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            List roomList = (List) roomEntries.get(room);
            if (roomList != null) {
                for (GlanceEntry entry : (List<GlanceEntry>) roomList) {
                    float left = x0 + timeX(entry.item.startMillis);
                    float right = x0 + timeX(entry.item.endMillis);
                    entry.bounds = new RectF(left, top + labelHeight * 1.5f, right, top + rowHeight);
                    block.set(entry.bounds);
                    block.inset(dp(1), dp(1));
                    blockPaint.setColor(color(entry.item.trackBG, Color.DKGRAY));
                    canvas.drawRect(block, blockPaint);
                    textPaint.setColor(color(entry.item.trackFG, Color.WHITE));
                    drawText(canvas, entry.item.timeFormat.format(entry.item.startCalendar.getTime()), block, block.top + labelHeight);
                    drawText(canvas, entry.item.title, block, block.top + labelHeight * 2.2f);
                }
            }
            // The room's name stays at the left edge whatever the horizontal offset.
            textPaint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(room), dp(4), top + labelHeight * 1.2f, textPaint);
            row++;
        }

        // The hour headings stay at the top whatever the vertical offset.
        canvas.drawRect(0, 0, getWidth(), headerHeight, headerPaint);
        textPaint.setColor(Color.DKGRAY);
        for (int i = 0; i < hourLabels.size(); i++) {
            float left = x0 + i * columnWidth;
            canvas.drawLine(left, 0, left, getHeight(), linePaint);
            canvas.drawText(((DateTimeLabel) hourLabels.get(i)).time, left + dp(4), (headerHeight + labelHeight) / 2.0f, textPaint);
        }
        canvas.drawLine(0, headerHeight, getWidth(), headerHeight, linePaint);
    }

    /** A track colour, "#rrggbb" or "rrggbb"; the fallback when missing or unreadable. */
    private static int color(String hex, int fallback) {
        if (TextUtils.isEmpty(hex)) {
            return fallback;
        }
        try {
            return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private void drawText(Canvas canvas, String text, RectF area, float baseline) {
        if (text == null || baseline > area.bottom) {
            return;
        }
        CharSequence fitted = TextUtils.ellipsize(text, textPaint, area.width() - dp(8), TextUtils.TruncateAt.END);
        canvas.drawText(fitted, 0, fitted.length(), area.left + dp(4), baseline, textPaint);
    }
}
