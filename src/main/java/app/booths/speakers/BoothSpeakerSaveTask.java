/*
 * When run as a Callable, writes a batch of BoothSpeakerData rows through owner.dao and returns
 * null.
 */
package app.booths.speakers;

import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import cache.ImageCache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BoothSpeakerSaveTask implements Callable {
    public final ImageCache owner;
    public final Iterable speakers;

    public BoothSpeakerSaveTask(ImageCache owner, ArrayList speakers) {
        this.owner = owner;
        this.speakers = speakers;
    }

    @Override
    public final Object call() throws SQLException {
        // Rows go in list order; a SQLException from any of them stops the loop and leaves call,
        // and a non-BoothSpeakerData element fails the cast.
        for (BoothSpeakerData speaker : (Iterable<BoothSpeakerData>) speakers) {
            owner.dao.createOrUpdate(speaker);
        }
        return null;
    }
}
