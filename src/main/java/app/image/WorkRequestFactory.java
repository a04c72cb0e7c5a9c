package app.image;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.velnevio.mydefaultpname.service.RetrieveDataWorker;

/**
 * Builds the work request that runs one download of an event again on its own: RetrieveDataWorker
 * reads the event from "eventId" and the download type (ActivityInjector's numbers, e.g. 31 for the
 * GDPR text) from "downloadTypeExtra". The tag lets the cleanup cancel all of them at once.
 */
public final class WorkRequestFactory {

    private WorkRequestFactory() {
    }

    public static OneTimeWorkRequest createRequest(int downloadType, String eventId) {
        Data input = new Data.Builder()
                .putString("eventId", eventId)
                .putInt("downloadTypeExtra", downloadType)
                .build();
        return new OneTimeWorkRequest.Builder(RetrieveDataWorker.class)
                .setInputData(input)
                .addTag("RetrieveDataWorker")
                .build();
    }
}
