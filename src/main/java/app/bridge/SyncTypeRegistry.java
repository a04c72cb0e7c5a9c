/*
 * Static table mapping sync record type names to the object that pushes records of that type,
 * filled once when the class initializes. Most types map to a PushSender with an integer code.
 * AccountSyncable, FeedComment and Gdpr map to SyncUploader instances built around a server path
 * format.
 */
package app.bridge;

import app.async.PushSender;

import java.util.HashMap;

public abstract class SyncTypeRegistry {
    /**
     * Raw, public and mutable; a lookup for a name not listed gives null. Some keys share a code:
     * BoothData and AccountDetails both use 2, and PosterSpeakerData and PosterPresenterData both
     * use 0. The AccountSyncable entry nests a mode-0 SyncUploader inside a mode-1 one, so it
     * uploads and then queues background work.
     */
    public static final HashMap types = new HashMap(40);

    static {
        ((HashMap) types).put("QuestionData", new PushSender(1));
        ((HashMap) types).put("BoothData", new PushSender(2));
        ((HashMap) types).put("BoothSyncable", new PushSender(14));
        ((HashMap) types).put("PosterData", new PushSender(5));
        ((HashMap) types).put("PosterNotesData", new PushSender(21));
        ((HashMap) types).put("ExhibitorNotesData", new PushSender(17));
        ((HashMap) types).put("PresentationData", new PushSender(6));
        ((HashMap) types).put("AccountDetails", new PushSender(2));
        ((HashMap) types).put("AccountSyncable", new SyncUploader(new SyncUploader("%s/app/appusers/appuserpush2022-01.asp?source=android", 0), 1));
        ((HashMap) types).put("MessageData", new PushSender(12));
        ((HashMap) types).put("SlideNotesData", new PushSender(10));
        ((HashMap) types).put("TaskData", new PushSender(8));
        ((HashMap) types).put("SendExhibitorInfo", new PushSender(16));
        ((HashMap) types).put("PresenterData", new PushSender(7));
        ((HashMap) types).put("PosterSpeakerData", new PushSender(0));
        ((HashMap) types).put("PosterPresenterData", new PushSender(0));
        ((HashMap) types).put("ReportingData", new PushSender(13));
        ((HashMap) types).put("ExhibitorImpressionsData", new PushSender(15));
        ((HashMap) types).put("WhoData", new PushSender(19));
        ((HashMap) types).put("PhotoData", new PushSender(20));
        ((HashMap) types).put("PersonalSummary", new PushSender(18));
        ((HashMap) types).put("AppUser", new PushSender(3));
        ((HashMap) types).put("MeetingData", new PushSender(9));
        ((HashMap) types).put("TeamMember", new PushSender(11));
        ((HashMap) types).put("FeedLike", new PushSender(4));
        ((HashMap) types).put("FeedComment", new SyncUploader("%s/app/planner/commentPush2017-01.asp?source=android", 0));
        ((HashMap) types).put("Gdpr", new SyncUploader("%s/app/privacy/pushConsent2018-01.asp?source=android", 0));
    }
}
