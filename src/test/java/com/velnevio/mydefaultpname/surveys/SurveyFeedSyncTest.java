/*
 * Syncs surveys for event 5101 and checks them with the same criteria lookup the question screen
 * uses. The new surveys must be stored under 5101, while a survey of event 5102 created beforehand
 * must still be present. find matches on both event id and survey id and casts the single result
 * of q.
 */
package com.velnevio.mydefaultpname.surveys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cache.ImageCache;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presentations.SyncedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import xml.BaseXmlHandler;

/**
 * The surveys of event 5101, downloaded from the stand-in by the app's own sync task (type 24,
 * DocumentXmlHandler) and looked up as QuestionDisplayActivity.loadQuestions looks them up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SurveyFeedSyncTest {

    @Test
    public void surveysAreStoredWithTheirEventAndOtherEventsKeepTheirs() throws Exception {
        ConfigInfo config = new ConfigInfo();
        // Surveys are enabled in the config before open, so the opened conference carries that
        // setting.
        config.setHasSurveys("1");
        Conference conference = SyncedEvent.open(config);
        ImageCache surveys = new ImageCache(BelraRoApplication.instance, 8);
        SurveyData other = new SurveyData();
        other.setAppEventID("5102");
        BaseXmlHandler.setField(other, "sID", "7390");
        // The other event's survey is stored before the sync, so the later lookup shows that
        // syncing 5101 left it in place.
        surveys.getDao().create(other);

        // The sync must report success before the lookups below mean anything.
        assertEquals(true, new ConferenceSyncTask(24, conference).run());

        assertEquals("Keynote feedback", find(surveys, "5101", "7301").getSTitle());
        // Survey 7390 of event 5102 is still found after 5101's sync.
        assertNotNull(find(surveys, "5102", "7390"));
    }

    private static SurveyData find(ImageCache surveys, String eventId, String sid) throws Exception {
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("appEventID", eventId);
        criteria.putParam("sID", sid);
        // Matching on both appEventID and sID keeps a survey with the same sID under another event
        // from being returned.
        return (SurveyData) surveys.q(criteria);
    }
}
