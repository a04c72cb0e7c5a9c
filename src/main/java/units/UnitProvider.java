package units;

/**
 * One unit of a countdown (days, hours, minutes ...) from the seconds left, as a home-screen
 * countdown shows it.
 */
public interface UnitProvider {
    int getTimeComponent(long duration);
}
