package com.velnevio.mydefaultpname.documents;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.surveys.SurveyData;
import com.velnevio.mydefaultpname.surveys.questions.QuestionData;

import org.xml.sax.Attributes;

import java.util.ArrayList;

import app.support.AccessChecker;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import xml.BaseXmlHandler;

/**
 * SAX handler of the docking XML downloads of ConferenceSyncTask that store plain rows: kind 0 the
 * event's documents (each "document" element a DocumentData row; the event's stored documents
 * missing from the reply are removed), kind 3 the surveys (each "survey" element a SurveyData row,
 * each "question" element inside it a QuestionData row of that survey, which QuestionDisplayActivity
 * asks; both lists replace the event's stored ones). Every child element is set, base64-decoded, on the field of
 * the same name. Kind 1 (presentations) and the poster description/schedule handler
 * (ConferenceSyncTask types 3, 4, 5) store nothing here: ConferenceSyncTask.fetchData downloads
 * those through their repositories and never parses an XML reply for them.
 */
public final class DocumentXmlHandler extends BaseXmlHandler {

    public static final int KIND_DOCUMENTS = 0;
    public static final int KIND_PRESENTATIONS = 1;
    public static final int KIND_SURVEYS = 3;
    public static final int KIND_POSTER_DESCRIPTION = 4;

    public final int kind;
    public ArrayList<Object> items;
    public Object current;
    /** The survey whose "question" element is being read (current is then the question). */
    public SurveyData survey;

    public DocumentXmlHandler(Context context, Conference conference, int kind) {
        super(context, conference);
        this.kind = kind;
    }

    /** The poster description and poster schedule downloads (ConferenceSyncTask types 4 and 5). */
    public DocumentXmlHandler(Context context, Conference conference) {
        this(context, conference, KIND_POSTER_DESCRIPTION);
    }

    private String itemTag() {
        return kind == KIND_DOCUMENTS ? "document" : kind == KIND_SURVEYS ? "survey" : null;
    }

    @Override
    public void startDocument() {
        // ConferenceSyncTask resets the buffer to null before the parse.
        buffer = new StringBuffer();
        text = buffer;
        chars = buffer;
        textBuffer = buffer;
        items = new ArrayList<>();
        current = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        buffer.setLength(0);
        if (localName.equals(itemTag())) {
            current = kind == KIND_DOCUMENTS ? new DocumentData() : new SurveyData();
        } else if (kind == KIND_SURVEYS && localName.equals("question") && current instanceof SurveyData) {
            survey = (SurveyData) current;
            current = new QuestionData();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String value = buffer.toString();
        buffer.setLength(0);
        if (current == null) {
            return;
        }
        if (localName.equals(itemTag())) {
            items.add(current);
            current = null;
        } else if (survey != null && localName.equals("question")) {
            ((QuestionData) current).setSurveyId(survey.getSID());
            items.add(current);
            current = survey;
            survey = null;
        } else {
            setField(current, localName, AccessChecker.decodeBase64(value));
        }
    }

    @Override
    public void endDocument() {
        try {
            if (kind == KIND_DOCUMENTS) {
                saveDocuments();
            } else if (kind == KIND_SURVEYS) {
                saveSurveys();
            }
        } catch (Exception e) {
            ErrorLoggerKt.recordException(e);
        }
    }

    private void saveDocuments() throws Exception {
        Dao dao = databaseHelper.getDaoFor(DocumentData.class);
        ArrayList<String> ids = new ArrayList<>();
        for (Object item : items) {
            DocumentData document = (DocumentData) item;
            document.setAppEventID(conference.getEventId());
            document.setAppClientID(conference.getClientId());
            dao.createOrUpdate(document);
            ids.add(document.getId());
        }
        DeleteBuilder delete = dao.deleteBuilder();
        delete.where().eq("appEventID", conference.getEventId()).and().notIn("id", ids);
        delete.delete();
    }

    private void saveSurveys() throws Exception {
        Dao dao = databaseHelper.getDaoFor(SurveyData.class);
        DeleteBuilder delete = dao.deleteBuilder();
        delete.where().eq("appEventID", new SelectArg(conference.getEventId()));
        delete.delete();
        Dao questions = databaseHelper.getDaoFor(QuestionData.class);
        DeleteBuilder deleteQuestions = questions.deleteBuilder();
        deleteQuestions.where().eq("appEventID", new SelectArg(conference.getEventId()));
        deleteQuestions.delete();
        for (Object item : items) {
            if (item instanceof QuestionData) {
                ((QuestionData) item).setAppEventID(conference.getEventId());
                ((QuestionData) item).setAppClientID(conference.getClientId());
                questions.createOrUpdate(item);
                continue;
            }
            ((SurveyData) item).setAppEventID(conference.getEventId());
            dao.create(item);
        }
    }
}
