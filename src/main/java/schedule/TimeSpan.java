package schedule;

/** A day's span on the glance grid, from its first whole hour to its last, in milliseconds. */
public final class TimeSpan {
    public final long start;
    public final long end;

    public TimeSpan(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
