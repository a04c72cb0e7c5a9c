/*
 * Loads a conference's presentations off the main thread and builds the data a GlanceView draws as
 * a grid of rooms by hours. onPreExecute shows the loading indicator and hides the grid, date
 * strip and spacer. doInBackground resolves the room and build-code filters, letting intent extras
 * override config, and runs the presentation query. It then maps each presentation to a GlanceItem
 * with formatted labels and collects day names into the activity's loadedDates. Unless the task
 * was cancelled, onPostExecute fills the view's per-day time spans, room set, per-room entry lists
 * and hour labels, then restores visibility and installs a DateAdapter over the loaded days.
 * Results are written into fields of the activity and its view, which those classes share with
 * this task.
 */
package com.velnevio.mydefaultpname.glance;

import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Handler;
import android.view.View;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.measurement.SwitchingDelegate;
import app.dispatch.DispatchTask;

import dates.DateAdapter;
import schedule.DateTimeLabel;
import schedule.GlanceEntry;
import schedule.GlanceItem;
import schedule.TimeSpan;

/**
 * Raw AsyncTask: doInBackground returns an ArrayList of GlanceItem, which onPostExecute receives
 * as a plain Object.
 */
public final class GlanceLoadTask extends AsyncTask {
    public final GlanceActivity activity;

    public GlanceLoadTask(GlanceActivity glanceActivity) {
        activity = glanceActivity;
    }

    @Override
    public final void onPreExecute() {
        activity.loading.setVisibility(View.VISIBLE);
        activity.glanceView.setVisibility(View.GONE);
        activity.dateRecycler.setVisibility(View.GONE);
        activity.spacer.setVisibility(View.GONE);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        GlanceActivity repositoryActivity = activity;
        PresentationDao repository = new PresentationDao(repositoryActivity.getApplicationContext(), repositoryActivity.getConference2());
        GlanceActivity roomsActivity = activity;
        BaseBundle bundle = roomsActivity.extras;
        roomsActivity.configInfo = BelraRoApplication.getConfigInfo();
        String glanceRooms = roomsActivity.configInfo.getGlanceRooms();
        // The "roomFilter" extra replaces the configured rooms only when the bundle is non-null,
        // non-empty and holds that key.
        if (!(bundle == null || bundle.isEmpty() || !bundle.containsKey("roomFilter"))) {
            glanceRooms = bundle.getString("roomFilter");
        }
        // isLoading records whether a room filter string is set. onPostExecute copies it into
        // glanceView.hasRoomFilter.
        roomsActivity.isLoading = !glanceRooms.isEmpty();
        GlanceActivity filterActivity = activity;
        BaseBundle filterBundle = filterActivity.extras;
        filterActivity.configInfo = BelraRoApplication.getConfigInfo();
        String glanceBuildCodeFilter = filterActivity.configInfo.getGlanceBuildCodeFilter();
        if (!(filterBundle == null || filterBundle.isEmpty() || !filterBundle.containsKey("buildCodeFilter"))) {
            glanceBuildCodeFilter = filterBundle.getString("buildCodeFilter");
        }
        io.getstream.chat.android.offline.repository.domain.reaction.internal.QueryArguments query = new io.getstream.chat.android.offline.repository.domain.reaction.internal.QueryArguments();
        query.h = filterActivity.getConference2().getEventId();
        query.c = repository;
        // Filters are "@@@"-separated, so "Hall A@@@Hall B" becomes two entries. An empty filter
        // leaves the query field unset.
        if (StringUtils.isNotEmpty(glanceRooms)) {
            query.o = Arrays.asList(glanceRooms.split("@@@"));
        }
        if (StringUtils.isNotEmpty(glanceBuildCodeFilter)) {
            query.r = Arrays.asList(glanceBuildCodeFilter.split("@@@"));
        }
        List presentations = query.presentationQuery(2).j();
        activity.dateList = presentations;
        // The raw query result is also kept in activity.dateList, while this list holds the
        // converted items.
        ArrayList arrayList = new ArrayList(presentations.size());
        Calendar dayCalendar = Calendar.getInstance();
        int size = presentations.size();
        for (int i = 0; i < size; i++) {
            PresentationData presentation = (PresentationData) presentations.get(i);
            String id = presentation.getId();
            String trackBG = presentation.getTrackBG();
            String trackFG = presentation.getTrackFG();
            // A non-empty number is prefixed: number "12" and title "Keynote" give "12. Keynote".
            // An empty number leaves the title alone.
            String title = (StringUtils.isNotEmpty(presentation.getNumber()) ? presentation.getNumber() + ". " : "") + presentation.getTitle();
            String room = presentation.getRoom();
            // The start and end strings are parsed with Long.parseLong, so a non-numeric value
            // throws NumberFormatException and aborts the background work.
            long startMillis = activity.glanceTimeFilter.toMillis(Long.parseLong(presentation.getStartUNIX()));
            long endMillis = activity.glanceTimeFilter.toMillis(Long.parseLong(presentation.getEndUNIX()));
            boolean bookmarked = StringUtils.isTrue(presentation.getBookmarked());
            GlanceItem item = new GlanceItem();
            // New formatters are made per item and use the device's default locale, so labels
            // follow the user's language.
            item.timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
            item.dayFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
            item.index = -1;
            item.id = id;
            item.bookmarked = bookmarked;
            item.room = room;
            item.title = title;
            item.trackBG = trackBG;
            item.trackFG = trackFG;
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(startMillis);
            item.startMillis = startMillis;
            item.endMillis = endMillis;
            item.startCalendar = startCalendar;
            // The clone keeps startCalendar unchanged while field 12 (Calendar.MINUTE) is zeroed.
            // A 9:45 start gets the timeLabel "9:00 AM", so labels name the hour an item falls in.
            Calendar calendar = (Calendar) startCalendar.clone();
            calendar.set(12, 0);
            String timeLabel = item.timeFormat.format(calendar.getTime());
            item.timeLabel = timeLabel;
            String dayLabel = item.dayFormat.format(calendar.getTime());
            item.dayLabel = dayLabel;
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(endMillis);
            item.endCalendar = endCalendar;
            item.label = new DateTimeLabel(dayLabel, timeLabel);
            arrayList.add(item);
            // Day names use the activity's own dayFormat, not the item's. Because loadedDates is a
            // Set, several presentations on one day add one name.
            dayCalendar.setTimeInMillis(activity.glanceTimeFilter.toMillis(Long.parseLong(presentation.getStartUNIX())));
            activity.loadedDates.add(activity.dayFormat.format(dayCalendar.getTime()));
        }
        return arrayList;
    }

    @Override
    public final void onPostExecute(Object result) {
        List list = (List) result;
        // On cancellation nothing runs, so the loading indicator stays visible and the grid stays
        // hidden.
        if (!isCancelled()) {
            GlanceActivity resultActivity = activity;
            resultActivity.glanceList = list;
            // An empty result skips the grid setup but still shows the view and the date strip
            // below.
            if (resultActivity.glanceList.size() > 0) {
                GlanceActivity roomsActivity = activity;
                BaseBundle bundle = roomsActivity.extras;
                roomsActivity.configInfo = BelraRoApplication.getConfigInfo();
                String glanceRooms = roomsActivity.configInfo.getGlanceRooms();
                if (!(bundle == null || bundle.isEmpty() || !bundle.containsKey("roomFilter"))) {
                    glanceRooms = bundle.getString("roomFilter");
                }
                // The room filter is resolved as in doInBackground. When it is set, the room set
                // is filled from the filter, and rooms of the items themselves are not added.
                List emptyList = Collections.EMPTY_LIST;
                if (StringUtils.isNotEmpty(glanceRooms)) {
                    emptyList = Arrays.asList(glanceRooms.split("@@@"));
                }
                GlanceActivity viewActivity = activity;
                GlanceView glanceView = viewActivity.glanceView;
                List items = viewActivity.glanceList;
                boolean roomFiltered = viewActivity.isLoading;
                ArrayList arrayList = glanceView.hourLabels;
                Calendar calendar = glanceView.calendar;
                LinkedHashMap linkedHashMap = glanceView.daySpans;
                HashMap hashMap = glanceView.roomEntries;
                Set set = glanceView.rooms;
                glanceView.items = items;
                glanceView.hasRoomFilter = roomFiltered;
                if (emptyList.size() > 0) {
                    set.addAll(emptyList);
                }
                for (int i = 0; i < items.size(); i++) {
                    GlanceItem item = (GlanceItem) items.get(i);
                    String day = item.dayLabel;
                    String room = item.room;
                    long endMillis = item.endMillis;
                    // The first item of a day opens its span. The start is floored to the hour,
                    // and an end with minutes is rounded up with field 10 (Calendar.HOUR). 9:15 to
                    // 10:20 gives 9:00 to 11:00, while an end at exactly 10:00 stays 10:00.
                    if (linkedHashMap.get(day) == null) {
                        calendar.setTimeInMillis(item.startMillis);
                        calendar.set(12, 0);
                        long spanStart = calendar.getTimeInMillis();
                        calendar.setTimeInMillis(endMillis);
                        if (calendar.get(12) > 0) {
                            calendar.add(10, 1);
                            calendar.set(12, 0);
                        }
                        long spanEnd = calendar.getTimeInMillis();
                        linkedHashMap.put(day, new TimeSpan(spanStart, spanEnd));
                    } else {
                        TimeSpan span = (TimeSpan) linkedHashMap.get(day);
                        calendar.setTimeInMillis(endMillis);
                        if (calendar.get(12) > 0) {
                            calendar.add(10, 1);
                            calendar.set(12, 0);
                        }
                        long itemEnd = calendar.getTimeInMillis();
                        long end = span.end;
                        if (itemEnd >= end) {
                            end = itemEnd;
                        }
                        linkedHashMap.put(day, new TimeSpan(span.start, end));
                    }
                    // Without a filter, rooms are gathered from the items in the order they come.
                    if (emptyList.size() == 0) {
                        set.add(room);
                    }
                    List roomList;
                    // Each room's list is created the first time the room appears and is reused
                    // for its later items.
                    if (hashMap.containsKey(room)) {
                        roomList = (List) hashMap.get(room);
                    } else {
                        roomList = new ArrayList();
                        hashMap.put(room, roomList);
                    }
                    // Two separate GlanceEntry objects are created per item, one for the flat
                    // entries list and one for the room's list.
                    glanceView.entries.add(new GlanceEntry(item));
                    roomList.add(new GlanceEntry(item));
                }
                // LinkedHashMap keeps days in first-seen order, so hour labels follow that order.
                // A 9:00 to 11:00 span gives two whole hours, hence labels at 9:00 and 10:00, and
                // any partial hour is truncated by toHours.
                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                    int hours = (int) TimeUnit.MILLISECONDS.toHours(((TimeSpan) entry.getValue()).end - ((TimeSpan) entry.getValue()).start);
                    calendar.setTimeInMillis(((TimeSpan) entry.getValue()).start);
                    for (int hour = 0; hour < hours; hour++) {
                        long hourStart = calendar.getTimeInMillis();
                        arrayList.add(new DateTimeLabel(hourStart));
                        calendar.add(10, 1);
                    }
                }
                // roomCount also bounds vertical flings in the gesture listener, through the
                // content height.
                glanceView.roomCount = set.size();
                glanceView.hourCount = arrayList.size();
                glanceView.invalidate();
            }
            activity.loading.setVisibility(View.GONE);
            activity.glanceView.setVisibility(View.VISIBLE);
            GlanceActivity dateActivity = activity;
            // The gesture listener casts this click listener to SwitchingDelegate when an entry is
            // tapped.
            dateActivity.glanceView.clickListener = new SwitchingDelegate(dateActivity, 21);
            dateActivity.dateRecycler.setVisibility(View.VISIBLE);
            Set loadedDates = dateActivity.loadedDates;
            // The set is copied into a list so the adapter and DateClickListener share one
            // indexable list of days.
            ArrayList days = new ArrayList(loadedDates.size());
            days.addAll(loadedDates);
            DateAdapter adapter = new DateAdapter();
            adapter.dates = days;
            adapter.foregroundColor = dateActivity.navForegroundColor;
            adapter.refresh();
            dateActivity.glanceAdapter = adapter;
            dateActivity.dateRecycler.setAdapter(adapter);
            dateActivity.glanceAdapter.listener = new DateClickListener(dateActivity, days);
            dateActivity.spacer.setVisibility(View.VISIBLE);
            // A Handler made without a looper uses the current (main) thread's looper, so the task
            // runs after this callback returns.
            new Handler().post(new DispatchTask(dateActivity, 22));
        }
    }
}
