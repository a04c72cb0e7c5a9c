package toast;

/**
 * A short message to show in the given colors ("#RRGGBB") for the given milliseconds, posted on
 * the event bus.
 */
public final class ColoredToast {
    public final CharSequence message;
    public final String backgroundColor;
    public final String foregroundColor;
    public final long durationMillis;

    public ColoredToast(CharSequence message, String backgroundColor, String foregroundColor, long durationMillis) {
        this.message = message;
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
        this.durationMillis = durationMillis;
    }
}
