package app.media;

import java.util.concurrent.TimeUnit;

import units.UnitProvider;

/**
 * Days unit of the home-screen countdown: the whole days in the seconds left, clamped at 0.
 */
public final class PlaybackErrorListener implements UnitProvider {

    @Override
    public int getTimeComponent(long duration) {
        return (int) Math.max(TimeUnit.SECONDS.toDays(duration), 0L);
    }
}
