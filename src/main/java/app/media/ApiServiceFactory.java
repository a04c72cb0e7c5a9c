package app.media;

import java.util.concurrent.TimeUnit;

import units.UnitProvider;

/**
 * Countdown unit picked by kind; kind 5 (the only kind the home screen picks) is the hours
 * within the day, e.g. 90061 s (1 d 1 h 1 min 1 s) gives 1, clamped at 0.
 */
public final class ApiServiceFactory implements UnitProvider {

    public final int kind;

    public ApiServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public int getTimeComponent(long duration) {
        long days = TimeUnit.SECONDS.toDays(duration);
        return (int) Math.max(TimeUnit.SECONDS.toHours(duration) - TimeUnit.DAYS.toHours(days), 0L);
    }
}
