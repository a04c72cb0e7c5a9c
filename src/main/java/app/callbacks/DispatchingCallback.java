package app.callbacks;

/**
 * A callback that hands work back to its target, picked by kind. Kind 21 is the my-schedule
 * refresh after a bookmark toggle: BookmarkClickListener reads target (the
 * MyScheduleSearchActivity) and re-filters its list. SessionBrowseByDateWithFilterActivity (kind
 * 10, with the highlighted search text as argument) and SlideShowActivity (kind 18, the slide
 * pager's gestures) build it too.
 */
public final class DispatchingCallback {

    public final Object target;
    public final int kind;
    public final Object argument;

    public DispatchingCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.argument = null;
    }

    public DispatchingCallback(int kind, Object target, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }
}
