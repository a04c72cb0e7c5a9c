/*
 * Turns one queued sync record into a single server request and reports whether the push went
 * through. A PushSender is built with a fixed push type, and process uses it to choose a branch.
 * Most branches split the record's post data on "@@@" into positional fields. They turn those
 * fields into either a query string sent through NetworkUtils, or a form or multipart body sent
 * through MultipartUploader. Query-string pushes count as delivered when the response body
 * contains an expected token; multipart pushes return the uploader's own result. Some types also
 * touch local data: type 9 writes a server id back into a meeting row, type 10 renders slide
 * annotations into a PNG, type 17 may attach an audio file, and type 20 loads and compresses a
 * photo.
 */
package app.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import androidx.core.view.TableSyncBase;

import app.bridge.SyncFilter;
import app.database.EntityDatabaseHelper;
import image.CoordsRenderer;
import app.imageloader.ImageLoaderFactory;
import app.images.ImageLoaderHelper;
import logging.ErrorLogger;
import app.network.NetworkUtils;
import app.database2.EventDatabaseHelper;
import strings.StringJoinHelper;
import app.solbedor.MultipartUploader;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.exceptions.SyncException;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncParam;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.twitter.sdk.android.tweetui.StringUtils;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import rx.exceptions.ImageHelpers;
import unnamed.NumberFormatter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Pushes a queued sync record to the server. The push type selects the endpoint
 * and the layout of the "@@@"-separated post data.
 */
public final class PushSender implements SyncFilter {

    /**
     * Set once in the constructor and read on every call to process. Values 0 to 20 select a
     * specific branch, and any other value falls through to the poster-notes upload in the default
     * branch.
     */
    public final int pushType;

    /**
     * Because the type is final, one instance serves a single kind of sync record, and the record
     * itself carries no type of its own here.
     */
    public PushSender(int i) {
        this.pushType = i;
    }

    @Override
    public final boolean process(SyncData data, String filterProcessingUrl) {
        switch (this.pushType) {
            case 0:
                // The layout is eventID, accountID, accountKey, posterpresenterID, date,
                // isScheduled. Values are appended exactly as stored, with no URL encoding.
                String[] posterPresenterFields = data.getPostData().split("@@@");
                StringBuilder posterPresenterUrl = StringJoinHelper.builderOf(filterProcessingUrl, "/app/planner/FavPush2016-02.asp?eventID=", posterPresenterFields[0], "&accountID=", posterPresenterFields[1]);
                NumberFormatter.appendAll(posterPresenterUrl, "&accountKey=", posterPresenterFields[2], "&posterpresenterID=", posterPresenterFields[3]);
                NumberFormatter.appendAll(posterPresenterUrl, "&date=", posterPresenterFields[4], "&isScheduled=", posterPresenterFields[5]);
                // The push succeeds only if the fetched body contains the fixed token; the source
                // marker is always the last parameter.
                return NetworkUtils.fetchBodyContains(posterPresenterUrl.append("&source=android").toString(), "Quenbrook");
            case 1:
                String[] surveyFields = data.getPostData().split("@@@");
                // Ten positional fields map one-to-one onto the survey form names, in this order.
                HashMap surveyParams = new HashMap();
                surveyParams.put("AccountID", surveyFields[0]);
                surveyParams.put("eventID", surveyFields[1]);
                surveyParams.put("ClientID", surveyFields[2]);
                surveyParams.put("AccountFirstName", surveyFields[3]);
                surveyParams.put("AccountLastName", surveyFields[4]);
                surveyParams.put("AccountEmail", surveyFields[5]);
                surveyParams.put("SurveyID", surveyFields[6]);
                surveyParams.put("PresentationID", surveyFields[7]);
                surveyParams.put("QuestionID", surveyFields[8]);
                surveyParams.put("QuestionResponse", surveyFields[9]);
                // Both trailing nulls mean no extra file part is attached to the multipart
                // request.
                return MultipartUploader.postMultipart(filterProcessingUrl + "/app/surveys/surveyPushWithImage2014-01.asp?source=android", surveyParams, null, null);
            case 2:
                // No network call is made, and this type always reports success.
                return true;
            case 3:
                String[] appUserFields = data.getPostData().split("@@@");
                // Same endpoint and layout as type 0, except that the fourth field is sent as
                // appUserID.
                StringBuilder appUserUrl = StringJoinHelper.builderOf(filterProcessingUrl, "/app/planner/FavPush2016-02.asp?eventID=", appUserFields[0], "&accountID=", appUserFields[1]);
                NumberFormatter.appendAll(appUserUrl, "&accountKey=", appUserFields[2], "&appUserID=", appUserFields[3]);
                NumberFormatter.appendAll(appUserUrl, "&date=", appUserFields[4], "&isScheduled=", appUserFields[5]);
                return NetworkUtils.fetchBodyContains(appUserUrl.append("&source=android").toString(), "Quenbrook");
            case 4:
                String[] likeFields = data.getPostData().split("@@@");
                // The stored layout is eventID, clientID, accountID, activityID, date, likeChoice.
                StringBuilder likeUrl = StringJoinHelper.builderOf(filterProcessingUrl, "/app/activityfeed/likePush2017-01.asp?EventID=", likeFields[0], "&ClientID=", likeFields[1]);
                NumberFormatter.appendAll(likeUrl, "&accountID=", likeFields[2], "&activityID=", likeFields[3]);
                // likeChoice is read from field 5 and date from field 4, so the query order
                // differs from the storage order.
                NumberFormatter.appendAll(likeUrl, "&likeChoice=", likeFields[5], "&date=", likeFields[4]);
                return NetworkUtils.fetchBodyContains(likeUrl.append("&source=android").toString(), "Quenbrook");
            case 5:
                String[] bookmarkFields = data.getPostData().split("@@@");
                StringBuilder bookmarkUrl = StringJoinHelper.builderOf(filterProcessingUrl, "/app/posters/PosterBookmark2015-01.asp?EventID=", bookmarkFields[0], "&ClientID=", bookmarkFields[1]);
                NumberFormatter.appendAll(bookmarkUrl, "&AccountID=", bookmarkFields[2], "&posterid=", bookmarkFields[3]);
                NumberFormatter.appendAll(bookmarkUrl, "&AccountKey=", bookmarkFields[4], "&posterBookmark=", bookmarkFields[5]);
                // Only fields 6 to 8 go through encode before being appended; the other fields are
                // appended raw.
                NumberFormatter.appendAll(bookmarkUrl, "&AccountFirstName=", encode(bookmarkFields[6]), "&AccountLastName=", encode(bookmarkFields[7]));
                return NetworkUtils.fetchBodyContains(bookmarkUrl.append("&AccountEmail=").append(encode(bookmarkFields[8])).append("&source=android").toString(), "Quenbrook");
            case 6:
                String[] presentationFields = data.getPostData().split("@@@");
                // The date is the current time in whole seconds, not a stored field. For example,
                // 1700000000123 ms divides down to 1700000000. Field 4 is sent as isScheduled.
                long unixtime = System.currentTimeMillis() / 1000;
                // This layout differs from the other planner pushes: it starts with accountKey,
                // followed by eventID, accountID, presentationID and isScheduled.
                StringBuilder presentationUrl = StringJoinHelper.builderOf(filterProcessingUrl, "/app/planner/FavPush2016-02.asp?accountKey=", presentationFields[0], "&eventID=", presentationFields[1]);
                NumberFormatter.appendAll(presentationUrl, "&accountID=", presentationFields[2], "&presentationID=", presentationFields[3]);
                return NetworkUtils.fetchBodyContains(presentationUrl.append("&isScheduled=").append(presentationFields[4]).append("&date=").append(unixtime).append("&source=android").toString(), "Quenbrook");
            case 7:
                String[] presenterFields = data.getPostData().split("@@@");
                // Same planner layout as type 0, with the fourth field sent as presenterID.
                StringBuilder presenterUrl = StringJoinHelper.builderOf(filterProcessingUrl, "/app/planner/FavPush2016-02.asp?eventID=", presenterFields[0], "&accountID=", presenterFields[1]);
                NumberFormatter.appendAll(presenterUrl, "&accountKey=", presenterFields[2], "&presenterID=", presenterFields[3]);
                NumberFormatter.appendAll(presenterUrl, "&date=", presenterFields[4], "&isScheduled=", presenterFields[5]);
                return NetworkUtils.fetchBodyContains(presenterUrl.append("&source=android").toString(), "Quenbrook");
            case 8:
                String[] taskFields = data.getPostData().split("@@@");
                // Six fields, sent as the achievement form fields in order.
                HashMap taskParams = new HashMap();
                taskParams.put("accountID", taskFields[0]);
                taskParams.put("eventID", taskFields[1]);
                taskParams.put("clientID", taskFields[2]);
                taskParams.put("taskID", taskFields[3]);
                taskParams.put("answer", taskFields[4]);
                taskParams.put("status", taskFields[5]);
                return MultipartUploader.postMultipart(filterProcessingUrl + "/app/tasks/AchievementPush2014-01.asp?source=android", taskParams, null, null);
            case 9:
                String[] scheduleFields = data.getPostData().split("@@@");
                // The guid is an optional twelfth field. A record with only eleven fields,
                // including one whose last guid field was empty and was dropped by split, sends an
                // empty guid.
                String scheduleGuid = scheduleFields.length > 11 ? scheduleFields[11] : "";
                // Every field is URL-encoded here because they are joined into a form-encoded
                // request body rather than a query string.
                String encTitle = encode(scheduleFields[0]);
                String encNotes = encode(scheduleFields[1]);
                String encDate = encode(scheduleFields[2]);
                String encStart = encode(scheduleFields[3]);
                String encEnd = encode(scheduleFields[4]);
                String encLoc = encode(scheduleFields[5]);
                String encTrackID = encode(scheduleFields[6]);
                String encEventID = encode(scheduleFields[7]);
                String encAcctID = encode(scheduleFields[8]);
                String encScheduleID = encode(scheduleFields[9]);
                String encIsScheduled = encode(scheduleFields[10]);
                String encGUID = encode(scheduleGuid);
                // The builder helpers alternate values with the next key, so each key ends one
                // call and its value starts the next. The seventh field goes out under the name
                // clientID.
                StringBuilder body = NumberFormatter.startBuilder("title=", encTitle, "&notes=", encNotes, "&date=");
                NumberFormatter.appendAll(body, encDate, "&start=", encStart, "&end=");
                NumberFormatter.appendAll(body, encEnd, "&location=", encLoc, "&clientID=");
                NumberFormatter.appendAll(body, encTrackID, "&eventID=", encEventID, "&accountID=");
                NumberFormatter.appendAll(body, encAcctID, "&scheduleID=", encScheduleID, "&isScheduled=");
                String formBody = NumberFormatter.appendAndBuild(body, encIsScheduled, "&source=android&guid=", encGUID);
                // postForm returns the response body as text, and what follows depends on it.
                String response = MultipartUploader.postForm(filterProcessingUrl + "/app/userSchedules/UserSchedulePush2016-01.asp", formBody);
                // A null or empty reply fails the push; the returned expression is false on this
                // path.
                if (!StringUtils.isNotEmpty(response)) {
                    return StringUtils.isNotEmpty(response);
                }
                // A reply of the form "<token>@<status>@<serverId>" carries the server id of the meeting
                String[] responseParts = response.split("@");
                // Any other reply shape, including a wrong token or a part count other than three,
                // still counts as success because the reply is non-empty. In that case the meeting
                // row is left untouched.
                if (responseParts.length != 3 || !"Quenbrook".equals(responseParts[0])) {
                    return StringUtils.isNotEmpty(response);
                }
                Dao<MeetingData, Integer> dao = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(MeetingData.class);
                MeetingData meeting = null;
                // The record's data id is the local meeting's integer key. A non-numeric id makes
                // parseInt throw NumberFormatException.
                Integer meetingId = Integer.valueOf(Integer.parseInt(data.getDataId()));
                try {
                    meeting = (MeetingData) dao.queryForId(meetingId);
                } catch (SQLException e) {
                    ErrorLoggerKt.recordException(e);
                }
                // Only status "1" stores the server id. For example, a reply of "<token>@1@742"
                // sets serverId to "742". A failed update is logged, and the push still returns
                // true.
                if ("1".equals(responseParts[1]) && meeting != null) {
                    meeting.setServerId(responseParts[2]);
                    try {
                        dao.update(meeting);
                    } catch (SQLException e) {
                        ErrorLoggerKt.recordException(e);
                    }
                }
                return StringUtils.isNotEmpty(response);
            case 10:
                String[] notesFields = data.getPostData().split("@@@");
                HashMap notesParams = new HashMap();
                // Fourteen fields are expected here; indices 2 and 3 are also reused below to find
                // the slide's notes.
                notesParams.put("accountKey", notesFields[0]);
                notesParams.put("eventID", notesFields[1]);
                notesParams.put("presentationID", notesFields[2]);
                notesParams.put("presentationSlideNumber", notesFields[3]);
                notesParams.put("presentationSlideNotes", notesFields[4]);
                // The literal text "null" in a stored field stands for a missing version number or
                // bookmark, and the server receives "0" instead.
                if ("null".equals(notesFields[5])) {
                    notesParams.put("presentationSlideVersionNumber", "0");
                } else {
                    notesParams.put("presentationSlideVersionNumber", notesFields[5]);
                }
                if ("null".equals(notesFields[6])) {
                    notesParams.put("presentationSlideBookmark", "0");
                } else {
                    notesParams.put("presentationSlideBookmark", notesFields[6]);
                }
                notesParams.put("AccountID", notesFields[7]);
                notesParams.put("AccountFirstName", notesFields[8]);
                notesParams.put("AccountLastName", notesFields[9]);
                notesParams.put("AccountEmail", notesFields[10]);
                notesParams.put("clientID", notesFields[11]);
                notesParams.put("v", notesFields[12]);
                notesParams.put("presenterID", notesFields[13]);
                String presId = notesFields[2];
                String presSlideNum = notesFields[3];
                EventDatabaseHelper entityDatabaseHelper = EventDatabaseHelper.getInstance(BelraRoApplication.instance);
                // finalImg stays null if there is no notes row, no drawn coordinates, or any
                // exception. The notes upload still goes ahead without an image in those cases.
                byte[] finalImg = null;
                try {
                    Dao<NotesData, String> ndao = entityDatabaseHelper.daoFor(NotesData.class);
                    QueryBuilder<NotesData, String> qb = ndao.queryBuilder();
                    // The first notes row matching this presentation and slide number is the
                    // source of the annotations.
                    qb.where().eq("notesPresentationID", presId).and().eq("notesSlideNumber", presSlideNum);
                    NotesData slideNotes = (NotesData) ndao.queryForFirst(qb.prepare());
                    if (slideNotes != null) {
                        List<CoordsData> list = null;
                        // The notes id is turned into a string to match the DAO's String id type
                        // when filtering coordinates by foreign key.
                        String notesId = slideNotes.getId() + "";
                        Dao<CoordsData, String> cdao = entityDatabaseHelper.daoFor(CoordsData.class);
                        try {
                            QueryBuilder<CoordsData, String> coordsQuery = cdao.queryBuilder();
                            coordsQuery.where().eq("notesData_id", notesId);
                            // Coordinates are ordered by id so the strokes are drawn in the order
                            // they were saved.
                            coordsQuery.orderBy("id", true);
                            list = cdao.query(coordsQuery.prepare());
                        } catch (SQLException e) {
                            // A query failure is only printed; list stays null and no image is
                            // built.
                            e.printStackTrace();
                        }
                        if (list != null && list.size() > 0) {
                            Dao<PresentationData, String> pDao = entityDatabaseHelper.daoFor(PresentationData.class);
                            PresentationData pData = (PresentationData) pDao.queryForId(slideNotes.getNotesPresentationID());
                            Presentation presentation = new Presentation(pData, pData.getAppEventID());
                            // The overlay bitmap takes the slide's own width and height, read from
                            // the presentation for this slide and presenter.
                            BitmapFactory.Options option = presentation.getSlideDims(Integer.valueOf(slideNotes.getNotesSlideNumber()).intValue(), Integer.valueOf(slideNotes.getPresenterID()).intValue(), false);
                            Bitmap ovrBitmap = Bitmap.createBitmap(option.outWidth, option.outHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(ovrBitmap);
                            // Clearing to fully transparent means the PNG holds only the
                            // annotation strokes, not the slide.
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            // Tall slides get the annotations drawn at double scale, then the image is halved
                            int scaleBy = option.outHeight > 800 ? 2 : 1;
                            CoordsRenderer.drawCoords(canvas, list, scaleBy);
                            canvas.save();
                            if (scaleBy == 2) {
                                // For example, a 1200x1600 slide exceeds 800 in height, so it is
                                // drawn with scale 2 and then reduced to 600x800. A slide exactly
                                // 800 high keeps scale 1 and is not resized.
                                ovrBitmap = Bitmap.createScaledBitmap(ovrBitmap, ovrBitmap.getWidth() / 2, ovrBitmap.getHeight() / 2, true);
                            }
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so Android ignores the quality value of 90 for this
                            // format.
                            ovrBitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
                            finalImg = stream.toByteArray();
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing presentation row or a bitmap error, is
                    // reported. The method then falls through to the upload with whatever image,
                    // possibly null, was built.
                    ErrorLogger.report();
                }
                return MultipartUploader.uploadFile(filterProcessingUrl + "/app/notes/NotesPushWithImage2019-02.asp?version=5ecabb1fc&source=android", notesParams, finalImg, 1);
            case 11:
                // Parameters come from the record's param collection, not its post data. Each
                // name=value pair is appended raw and followed by "&". For example, params a=1 and
                // b=2 produce "...?source=android&a=1&b=2&". With no params, the URL ends at
                // "source=android&".
                StringBuilder sb = new StringBuilder(StringJoinHelper.concat(filterProcessingUrl, "/app/planner/FavPush2016-02.asp?source=android&"));
                if (data.hasParams()) {
                    for (SyncParam param : data.getParamCollection()) {
                        sb.append(param.getName());
                        sb.append("=");
                        sb.append(param.getValue());
                        sb.append("&");
                    }
                }
                return NetworkUtils.fetchBodyContains(sb.toString(), "Quenbrook");
            case 12:
                String[] messageFields = data.getPostData().split("@@@");
                HashMap messageParams = new HashMap();
                messageParams.put("accountID", messageFields[0]);
                messageParams.put("eventID", messageFields[1]);
                messageParams.put("clientID", messageFields[2]);
                messageParams.put("accountTO", messageFields[3]);
                messageParams.put("title", messageFields[4]);
                messageParams.put("msg", messageFields[5]);
                messageParams.put("link", messageFields[6]);
                messageParams.put("guid", messageFields[7]);
                return MultipartUploader.postMultipart(filterProcessingUrl + "/app/messages/messagePush2015-01.asp?source=android", messageParams, null, null);
            case 13:
                String[] statsFields = data.getPostData().split("@@@");
                // At least 24 fields are required; a 25th field, when present, adds the ad-click
                // count.
                HashMap statsParams = new HashMap();
                statsParams.put("eventID", statsFields[0]);
                statsParams.put("clientID", statsFields[1]);
                statsParams.put("AccountID", statsFields[2]);
                statsParams.put("AccountFirstName", statsFields[3]);
                statsParams.put("AccountLastName", statsFields[4]);
                statsParams.put("AccountEmail", statsFields[5]);
                statsParams.put("LogData", statsFields[6]);
                statsParams.put("numSlideViews", statsFields[7]);
                statsParams.put("numActiveSeconds", statsFields[8]);
                statsParams.put("numPresViews", statsFields[9]);
                statsParams.put("numSlideDownloads", statsFields[10]);
                statsParams.put("osVer", statsFields[11]);
                statsParams.put("numNotes", statsFields[12]);
                statsParams.put("os", statsFields[13]);
                statsParams.put("deviceType", statsFields[14]);
                statsParams.put("manufacturer", statsFields[15]);
                statsParams.put("numAnnotations", statsFields[16]);
                statsParams.put("deviceTypeVer ", statsFields[17]);
                statsParams.put("AccountAppExhibitorViews", statsFields[18]);
                statsParams.put("AccountAppPosterDownloads", statsFields[19]);
                statsParams.put("AccountAppPosterBookmarks", statsFields[20]);
                statsParams.put("AccountAppPosterNotes", statsFields[21]);
                statsParams.put("AccountAppPosterViews", statsFields[22]);
                statsParams.put("CrashCount", statsFields[23]);
                if (statsFields.length > 24) {
                    statsParams.put("numMainScreenAdClicks", statsFields[24]);
                }
                // This type posts to a fixed absolute address and ignores filterProcessingUrl.
                return MultipartUploader.postMultipart("https://www.conference-app.example/app/stats/LogPush2014-01.asp?OS=Android&version=5ecabb1fc&source=android", statsParams, null, null);
            case 14:
                // Built the same way as type 11 from the param collection, but sent to the
                // extended planner endpoint.
                StringBuilder favExUrl = new StringBuilder(StringJoinHelper.concat(filterProcessingUrl, "/app/planner/FavPushEx2016-01.asp?source=android&"));
                if (data.hasParams()) {
                    for (SyncParam param : data.getParamCollection()) {
                        favExUrl.append(param.getName());
                        favExUrl.append("=");
                        favExUrl.append(param.getValue());
                        favExUrl.append("&");
                    }
                }
                return NetworkUtils.fetchBodyContains(favExUrl.toString(), "Quenbrook");
            case 15:
                String[] trackingFields = data.getPostData().split("@@@");
                // The layout is EventId, ClientID, CompanyID, accountKey, AccountID, all appended
                // raw.
                StringBuilder trackingUrl = StringJoinHelper.builderOf(filterProcessingUrl, "/app/exhibitors/ExhibitorTrackingUpdate.asp?EventId=", trackingFields[0], "&ClientID=", trackingFields[1]);
                NumberFormatter.appendAll(trackingUrl, "&CompanyID=", trackingFields[2], "&accountKey=", trackingFields[3]);
                return NetworkUtils.fetchBodyContains(trackingUrl.append("&AccountID=").append(trackingFields[4]).append("&source=android").toString(), "Quenbrook");
            case 16:
                String[] exhibitorMessageFields = data.getPostData().split("@@@");
                // Four fields are posted as a plain multipart form with no file part.
                HashMap exhibitorMessageParams = new HashMap();
                exhibitorMessageParams.put("AccountKey", exhibitorMessageFields[0]);
                exhibitorMessageParams.put("eventID", exhibitorMessageFields[1]);
                exhibitorMessageParams.put("companyID", exhibitorMessageFields[2]);
                exhibitorMessageParams.put("exhibitorMessage", exhibitorMessageFields[3]);
                return MultipartUploader.postMultipart(filterProcessingUrl + "/app/exhibitors/ExhibitorsSendMessage.asp", exhibitorMessageParams, null, null);
            case 17:
                String[] exhibitorNoteFields = data.getPostData().split("@@@");
                // Fewer than ten fields cannot fill the form, so the record is logged and the push
                // fails at the return false below.
                if (exhibitorNoteFields.length < 10) {
                    // The post data holds the account key, so only its field count is reported
                    ErrorLoggerKt.recordException(new SyncException("Could not sync Exhibitor Notes: " + exhibitorNoteFields.length + " fields"));
                } else {
                    HashMap exhibitorNoteParams = new HashMap();
                    exhibitorNoteParams.put("AccountID", exhibitorNoteFields[0]);
                    exhibitorNoteParams.put("AccountFirstName", exhibitorNoteFields[1]);
                    exhibitorNoteParams.put("AccountLastName", exhibitorNoteFields[2]);
                    exhibitorNoteParams.put("AccountKey", exhibitorNoteFields[3]);
                    exhibitorNoteParams.put("AccountEmail", exhibitorNoteFields[4]);
                    exhibitorNoteParams.put("ClientID", exhibitorNoteFields[5]);
                    exhibitorNoteParams.put("EventID", exhibitorNoteFields[6]);
                    exhibitorNoteParams.put("BoothID", exhibitorNoteFields[7]);
                    exhibitorNoteParams.put("CompanyID", exhibitorNoteFields[8]);
                    exhibitorNoteParams.put("CompanyNotes", exhibitorNoteFields[9]);
                    String appEventId = exhibitorNoteFields[6];
                    String boothId = exhibitorNoteFields[7];
                    String compId = exhibitorNoteFields[8];
                    // The stored exhibitor note is looked up by event, booth and company, which
                    // are fields 6 to 8, and it supplies the audio filename.
                    TableSyncBase notesLoader = new EntityDatabaseHelper(BelraRoApplication.instance.getApplicationContext(), 29);
                    PresentationSearchCriteria criteria = new PresentationSearchCriteria();
                    criteria.putParam("appEventID", appEventId);
                    criteria.putParam("notesBoothID", boothId);
                    criteria.putParam("notesCompanyID", compId);
                    ExhibitorNotesData notesData = (ExhibitorNotesData) notesLoader.q(criteria);
                    // The audio filename is resolved against the app's private files directory.
                    File audioFile = new File(BelraRoApplication.instance.getFilesDir(), notesData.getAudioFilename());
                    MediaType mediaType = MultipartUploader.INSTANCE.getOCTET_STREAM();
                    Headers eHeaders = null;
                    RequestBody eBody = null;
                    // The recorded audio note is attached only when its file is present
                    if (audioFile.exists()) {
                        // The file is streamed as octet-stream in a part named UploadSlot1 with a
                        // fixed file name. When the file is absent, both values stay null and only
                        // the form fields are sent.
                        eBody = RequestBody.create(mediaType, audioFile);
                        eHeaders = Headers.of("Content-Disposition", "form-data; name=\"UploadSlot1\"; filename=\"zzz.m4a\"");
                    }
                    return MultipartUploader.postMultipart(filterProcessingUrl + "/app/exhibitors/exNotesPush2015-01.asp?source=android", exhibitorNoteParams, eHeaders, eBody);
                }
                // Reached only when the field count check above fails.
                return false;
            case 18:
                String[] summaryFields = data.getPostData().split("@@@");
                // This type uses a fixed absolute address and counts as success when the body
                // contains "1" anywhere, rather than the usual token.
                return NetworkUtils.fetchBodyContains(NumberFormatter.startBuilder("https://www.conference-app.example/app/notes/SummaryLauncherEmail.asp?AccountKey=", summaryFields[0], "&AccountEventID=", summaryFields[1], "&AccountClientID=").append(summaryFields[2]).append("&source=android").toString(), "1");
            case 19:
                String[] whoFields = data.getPostData().split("@@@");
                // Same planner layout as type 0, with the fourth field sent as whoID.
                StringBuilder whoUrl = StringJoinHelper.builderOf(filterProcessingUrl, "/app/planner/FavPush2016-02.asp?eventID=", whoFields[0], "&accountID=", whoFields[1]);
                NumberFormatter.appendAll(whoUrl, "&accountKey=", whoFields[2], "&whoID=", whoFields[3]);
                NumberFormatter.appendAll(whoUrl, "&date=", whoFields[4], "&isScheduled=", whoFields[5]);
                return NetworkUtils.fetchBodyContains(whoUrl.append("&source=android").toString(), "Quenbrook");
            case 20:
                String[] photoFields = data.getPostData().split("@@@");
                HashMap photoParams = new HashMap();
                photoParams.put("accountID", photoFields[0]);
                photoParams.put("eventID", photoFields[1]);
                photoParams.put("clientID", photoFields[2]);
                photoParams.put("photoGUID", photoFields[3]);
                photoParams.put("photoCaption", photoFields[4]);
                photoParams.put("photoSharing", photoFields[5]);
                // The seventh field is the photo location handed to the image loader, not a form
                // field.
                String photoPath = photoFields[6];
                ImageLoaderHelper imageLoader = ImageLoaderFactory.create(0);
                byte[] photoBytes = null;
                try {
                    // The image is loaded synchronously on the calling thread. A null bitmap
                    // leaves photoBytes null, and the upload still runs with only the form fields.
                    Bitmap bitmap = imageLoader.loader.loadImageSync(photoPath, imageLoader.displayOptions);
                    if (bitmap != null) {
                        photoBytes = ImageHelpers.compressToJpeg(bitmap, 1000000, 3200);
                    }
                    return MultipartUploader.uploadFile(filterProcessingUrl + "/app/photos/PhotoPush.asp?source=android", photoParams, photoBytes, 0);
                } catch (OutOfMemoryError e) {
                    return false;
                }
            default:
                // Nine fields are sent as the poster-notes form; this branch handles every push
                // type not listed above.
                String[] posterNoteFields = data.getPostData().split("@@@");
                HashMap posterNoteParams = new HashMap();
                posterNoteParams.put("AccountID", posterNoteFields[0]);
                posterNoteParams.put("AccountFirstName", posterNoteFields[1]);
                posterNoteParams.put("AccountLastName", posterNoteFields[2]);
                posterNoteParams.put("AccountKey", posterNoteFields[3]);
                posterNoteParams.put("AccountEmail", posterNoteFields[4]);
                posterNoteParams.put("ClientID", posterNoteFields[5]);
                posterNoteParams.put("EventID", posterNoteFields[6]);
                posterNoteParams.put("PosterID", posterNoteFields[7]);
                posterNoteParams.put("PosterNotes", posterNoteFields[8]);
                return MultipartUploader.postMultipart(filterProcessingUrl + "/app/posters/PosterNotesPushWIthImage2013-01.asp?version=5ecabb1fc&source=android", posterNoteParams, null, null);
        }
    }

    /**
     * Percent-encodes the value as UTF-8, turning spaces into "+". For example, "Ann Lee" becomes
     * "Ann+Lee" and "a&b" becomes "a%26b". Every Java platform must support UTF-8, so the fallback
     * that returns the input unchanged is not expected to run. A null argument makes URLEncoder
     * throw NullPointerException.
     */
    public String encode(String incoming) {
        try {
            return URLEncoder.encode(incoming, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return incoming;
        }
    }
}
