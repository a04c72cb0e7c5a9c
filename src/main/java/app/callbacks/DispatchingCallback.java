package app.callbacks;

/**
 * A callback that hands work back to its target, picked by kind. Kind 21 is the my-schedule
 * refresh after a bookmark toggle: BookmarkClickListener reads target (the
 * MyScheduleSearchActivity) and re-filters its list. SessionBrowseByDateWithFilterActivity (kind
 * 10, with the highlighted search text as argument) and SlideShowActivity (kind 18, the slide
 * pager's gestures) build it too.
 */
public final class DispatchingCallback implements recycler.binding.TextFormatter {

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

    /** Kind 10: the section header label of a row, asked of the target (a SectionLabeler). */
    @Override
    public String call(Object row) {
        if (kind == 10 && target instanceof SectionLabeler) {
            return ((SectionLabeler) target).sectionLabel(row, argument);
        }
        return null;
    }
}
