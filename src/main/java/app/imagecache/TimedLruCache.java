/*
 * Serves two uses through the same public fields. As a weighted least-recently-used cache, storage
 * is an access-ordered LinkedHashMap of CacheEntry values, weight is the summed size held and
 * limit is the bound. put2 stores a value, then trimToSize evicts from the eldest end and reports
 * each drop to entryRemoved. As a feed SearchFilter, storage is read as a String selector and
 * limit and weight as time bounds. filter keeps shown feeds that pass the selector and, when
 * search text is given, also match it.
 */
package app.imagecache;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.SearchFilter;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.twitter.sdk.android.tweetui.StringUtils;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TimedLruCache implements SearchFilter {

    /**
     * The unchecked cast to T lets a checked Throwable be thrown from a method that does not
     * declare it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * Returns on the first text that contains the search text, so "ann" matches "Joanne". If no
     * text contains it, the result is false.
     */
    public static boolean matchesAny(CharSequence searchText,
                                     String... texts) {
        for (String text : texts) {
            text = text == null ? "" : text.toLowerCase();
            searchText = searchText.toString().toLowerCase();
            // Only a text for which StringUtils.isNotEmpty holds is searched. A null text becomes "" before this
            // test. The search text is lowered on every pass, so the match ignores case on both
            // sides.
            if (StringUtils.isNotEmpty(text) && text.contains(searchText)) {
                return true;
            }
        }
        return false;
    }

    public Serializable storage;
    public long limit;
    public long weight;

    public TimedLruCache(long limit) {
        // The true flag sets access order, so each entry read by get2 or written by put2 moves to
        // the end. The map's first entry is therefore the least recently used.
        this.storage = new java.util.LinkedHashMap<>(100, 0.75f, true);
        this.limit = limit;
    }

    public synchronized Object get2(Object key) {
        CacheEntry mapValue = (CacheEntry) ((LinkedHashMap) storage).get(key);
        return mapValue != null ? mapValue.value : null;
    }

    @Override
    public List filter(List feedDataList, CharSequence charSequence) {
        final List<FeedData> feedDatas = new ArrayList<>(feedDataList.size());
        for(FeedData feed : (List<FeedData>) feedDataList) {
            if(feed.getShow().equals("1")) {
                feedDatas.add(feed);
            }
        }

        final List<FeedData> sortedFeeds;

        // With search text, a feed must first pass the selector in storage, if one is set. It
        // passes on an equal filter date, on '+' with a time at or after weight, or on '-' with a
        // time at or before limit. It is then matched on its comment and check-in text, else on
        // each app user's name, organization and place. The break adds a feed once even when
        // several users match.
        if(StringUtils.isNotEmpty(charSequence)) {
            sortedFeeds = new ArrayList<>(feedDatas.size());
            for (int i = 0; i < feedDatas.size(); i++) {
                FeedData f = feedDatas.get(i);
                if (StringUtils.isNotEmpty((String) storage)) {
                    boolean isDaySort = (((String) storage).equals("+") && f.getTimeMillis() >= weight);
                    boolean isFirst = (((String) storage).equals("-") && f.getTimeMillis() <= limit);

                    if (!((String) storage).equals(f.getFilterDate()) && !isDaySort && !isFirst) {
                        continue;
                    }
                }

                if (matchesAny(charSequence, f.getCommentText(), f.getCheckinMessages())) {
                    sortedFeeds.add(f);
                } else if (f.getAppUsersMap().size() > 0) {
                    for (Map.Entry<String, AppUser> entry : f.getAppUsersMap().entrySet()) {
                        AppUser user = entry.getValue();
                        if (matchesAny(charSequence,
                                user.getFirstName(),
                                user.getLastName(),
                                user.getOrganization(),
                                user.getCity(),
                                user.getState(),
                                user.getCountry())) {
                            sortedFeeds.add(f);
                            break;
                        }
                    }
                }
            }
        } else if(StringUtils.isNotEmpty((String) storage)) {
            sortedFeeds = new ArrayList<>(feedDatas.size());
            for (int i = 0; i < feedDatas.size(); i++) {
                FeedData f = feedDatas.get(i);
                if (StringUtils.isNotEmpty((String) storage)) {
                    if (((String) storage).equals("+")) {
                        if (f.getTimeMillis() >= weight) {
                            sortedFeeds.add(f);
                        }
                    } else if (((String) storage).equals("-")) {
                        if (f.getTimeMillis() <= limit) {
                            sortedFeeds.add(f);
                        }
                    } else if (((String) storage).equals(f.getFilterDate())) {
                        sortedFeeds.add(f);
                    }
                }
            }
        } else {
            sortedFeeds = feedDatas;
        }

        return sortedFeeds;
    }

    public synchronized void trimToSize(long maxSize) {
        while (true) {
            if (weight <= maxSize) {
                break;
            }

            java.util.Map.Entry<Object, CacheEntry> toEvict =
                    ((LinkedHashMap<Object, CacheEntry>) storage).entrySet().iterator().next();

            final Object key = toEvict.getKey();
            final CacheEntry value = toEvict.getValue();
            // weight drops by the size stored at insertion, before the entry is removed and
            // entryRemoved is told.
            weight -= value.size;

            ((LinkedHashMap) storage).remove(key);
            entryRemoved(key, value.value);
        }
    }

    public synchronized Object put2(Object key, Object value) {
        final int valueSize = sizeOf(value);
        // A value at or above limit is never stored. entryRemoved gets it, null is returned and
        // any existing entry under the key stays. With sizeOf at 1, a limit of 1 rejects every
        // put.
        if (valueSize >= limit) {
            entryRemoved(key, value);
            return null;
        }

        if (value != null) {
            weight += valueSize;
        }
        final CacheEntry mapValue;
        mapValue = value == null ? null : new CacheEntry(value, valueSize);
        final CacheEntry previous;
        previous = (CacheEntry) ((LinkedHashMap) storage).put(key, mapValue);
        if (previous != null) {
            weight -= previous.size;
            // Re-putting an equal value skips entryRemoved, while a different value reports the
            // replaced one.
            boolean equals = previous.value.equals(value);
            if (!equals) {
                entryRemoved(key, previous.value);
            }
        }

        // With limit 3 and size 1 each, a fourth new key lifts weight to 4, and this call evicts
        // the eldest to bring it back to 3.
        trimToSize(limit);

        return previous != null ? previous.value : null;
    }

    /**
     * Counting each value as 1 makes limit an entry count. The class and method are not final, so
     * subclasses may override this.
     */
    public int sizeOf(Object o) {
        return 1;
    }

    /**
     * Empty hook, called for evicted entries, replaced values and rejected puts.
     */
    public void entryRemoved(Object key, Object oldValue) {

    }

    public TimedLruCache(int mode) {
        switch (mode) {
            case 3:
                // Mode 3 sets both bounds to Long.MIN_VALUE + 1 and leaves storage null; any other
                // mode sets them to 0.
                limit = -9223372036854775807L;
                weight = -9223372036854775807L;
                return;
            default:
                storage = null;
                limit = 0L;
                weight = 0L;
                return;
        }
    }

    public TimedLruCache(final long limit, final long weight, TimeUnit timeUnit) {
        super();
        this.limit = limit;
        this.weight = weight;
        this.storage = timeUnit;
    }

    /** One cached value with the size it was counted at. */
    static final class CacheEntry {
        final Object value;
        /**
         * Fixed at insertion, so eviction and replacement subtract exactly what put2 added.
         */
        final int size;

        CacheEntry(Object value, int size) {
            this.value = value;
            this.size = size;
        }
    }
}
