/*
 * Stand-in for the app's remote hosts (every *.example host the code names: container, event list,
 * event info, login, account, event data, push and connection-check servers), which can't be reached.
 * A small local HTTP server (JDK com.sun.net.httpserver) that answers the endpoints the app calls, in
 * the formats its parsers read, computed from the data files in stubs/backend/data (two events) and
 * from each request. Notes and leads that the app posts are kept in memory and read back.
 * The app is pointed at it by the system property backend.url (see BackendRedirect).
 * Run: java backend.BackendServer [port] [dataDir]; from code: BackendServer.start(port), or
 * startAndPoint(0) to start on a free port and set backend.url. Data directory: system property
 * backend.data, by default stubs/backend/data under the working directory.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class BackendServer {

    /**
     * XML docking feeds: file name prefix, feed in the event data, root element, item element,
     * since param, since field, and the id field listed in a head element (all ids the app keeps).
     */
    static final String[][] XML_FEEDS = {
        {"dockingex", "exhibitors", "exhibitorData", "boothData", null, null},
        {"attendeedocking", "attendees", "attendeeInformation", "Atendee", "unixStamp", "unixStamp"},
        {"news", "news", "news", "newsItem", "UTS", "uts", "id"},
        {"getconsentform", "consent", "consentForms", "consentForm", null, null},
        {"presentationnotesdocking", "notes", "notes", "note", "TimeStamp", "notesUNIXstamp"},
        {"exnotesdocking", "exNotes", "exNotes", "exNote", "TimeStamp", "notesUNIXstamp"},
        {"leaddocking", "leads", "leadList", "lead", null, null},
        {"userscheduledocking", "meetings", "data", "scheduleData", null, null},
        {"tododocking", "todos", "todoItems", "todo", null, null},
        {"tasks", "tasks", "taskList", "task", null, null},
        {"achievementspull", "achievements", "aList", "a", null, null},
        {"dockingdocuments", "documents", "documents", "document", null, null},
        {"surveydocking", "surveys", "surveys", "survey", null, null},
        {"teammembers", "teamMembers", "teamMembers", "teamMember", null, null},
        {"whoswho", "whosWho", "whoData", "who", null, null},
    };
    /**
     * Feeds whose handlers Base64-decode each field of an item (the docking handlers); the container,
     * event list, schedule and messages answers are decoded by their handlers too. Event info,
     * account details and leads are read as plain text.
     */
    static final java.util.Set<String> BASE64_FEEDS = java.util.Set.of("exhibitors", "attendees", "news", "consent",
        "notes", "exNotes", "players", "todos", "meetings", "tasks", "documents", "surveys", "achievements", "teamMembers", "whosWho");
    /** Fields that no handler names: they reach setFieldByName undecoded, so they go out as plain text. */
    static final java.util.Set<String> RAW_FIELDS = java.util.Set.of("launchpadUrl", "appEventID");
    static final Pattern API = Pattern.compile("/api/v\\d+/event/([^/]+)/(.+)");

    static JsonObject server;
    static JsonObject containers;
    static final Map<String, JsonObject> events = new HashMap<>();
    /** Posted records per event and feed ("5101/notes"). */
    public static final Map<String, List<JsonObject>> posted = new ConcurrentHashMap<>();
    /** Issued access tokens: token -> {eventId, accountID}. */
    static final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    static final AtomicInteger ids = new AtomicInteger(1000);
    /** Uploaded pictures by path (a feed post's photo), served back at that path. */
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    static HttpServer http;
    /** The chat service's users and channels (see chat). */
    static final Map<String, JsonObject> chatUsers = new java.util.LinkedHashMap<>();
    static final Map<String, JsonObject> chatChannels = new java.util.LinkedHashMap<>();

    public static synchronized int start(int port) throws IOException {
        if (http != null) return http.getAddress().getPort();
        load(Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", "Server error: " + e);
            }
        });
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http.getAddress().getPort();
    }

    /** Starts the server (port 0: any free port) and, unless already set, points backend.url at it. */
    public static String startAndPoint(int port) throws IOException {
        String url = "http://127.0.0.1:" + start(port);
        if (System.getProperty("backend.url") == null) System.setProperty("backend.url", url);
        return url;
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) System.setProperty("backend.data", args[1]);
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend.url=http://127.0.0.1:" + port);
    }

    static void load(Path dir) throws IOException {
        server = read(dir.resolve("server.json"));
        containers = read(dir.resolve("containers.json"));
        try (var files = Files.list(dir.resolve("events"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                events.put(f.getFileName().toString().replace(".json", ""), read(f));
            }
        }
    }

    static JsonObject read(Path f) throws IOException {
        return JsonParser.parseString(Files.readString(f)).getAsJsonObject();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        if (Boolean.getBoolean("backend.log")) System.out.println("Backend: " + ex.getRequestMethod() + " " + ex.getRequestURI());
        String lower = path.toLowerCase();
        String file = lower.substring(lower.lastIndexOf('/') + 1);
        Map<String, String> q = params(ex);
        Matcher api = API.matcher(path);
        if (file.equals("connectioncheck.html")) {
            send(ex, 200, "text/html", str(server, "connectionCheckBody"));
        } else if (file.matches(".*\\.(png|jpe?g|gif)")) {
            image(ex, path);
        } else if (file.endsWith(".wav")) {
            audio(ex);
        } else if (file.startsWith("posterassets")) {
            posterAssets(ex, q);
        } else if (file.startsWith("containerinfo")) {
            container(ex, q.get("ContainerID"));
        } else if (file.equals("countrystates.asp")) {
            // The profile's country and state pickers: each country with its states (their names are what a profile saves).
            sendJson(ex, server.get("countries"));
        } else if (file.equals("janus.asp")) {
            janus(ex, q.get("cid"));
        } else if (file.startsWith("eventlist")) {
            eventList(ex, q.get("cid"));
        } else if (file.startsWith("eventinfo")) {
            eventInfo(ex, q);
        } else if (file.startsWith("launchpad")) {
            login(ex, q);
        } else if (lower.equals("/api/login")) {
            token(ex, q);
        } else if (lower.startsWith("/api/v1/stream-users/")) {
            String[] who = tokens.get(auth(ex));
            if (who == null) send(ex, 401, "application/json", "{\"message\":\"Unauthorized\"}");
            else sendJson(ex, obj("UserToken", "chat-" + who[0] + "-" + who[1], "ExpiresAt", String.valueOf(now() + 86400)));
        } else if (lower.startsWith("/chat/")) {
            chat(ex, file, q);
        } else if (api.matches()) {
            api(ex, api.group(1), api.group(2), q);
        } else if (file.equals("grid.json")) {
            String[] parts = path.split("/");
            JsonObject ev = events.get(parts[parts.length - 2]);
            if (ev == null || !ev.has("homeScreen")) send(ex, 404, "text/plain", "No home screen");
            else sendJson(ex, ev.get("homeScreen"));
        } else if (path.contains("/homescreens/") && file.endsWith(".json")) {
            // A grab-bag tile's own grid (the tile's grabBagJsonProd), by the event and the file name.
            String[] parts = path.split("/");
            JsonObject ev = events.get(parts[parts.length - 2]);
            JsonObject bags = ev == null || !ev.has("grabBags") ? new JsonObject() : ev.getAsJsonObject("grabBags");
            if (!bags.has(file)) send(ex, 404, "text/plain", "No grab bag " + file);
            else sendJson(ex, bags.get(file));
        } else if (file.startsWith("licensedocking")) {
            // No licences exist in the data: the server grants none, so the app's licence check decides.
            sendJson(ex, obj("action", q.getOrDefault("method", "getLicense"), "transactionFlag", 0,
                "transactionStatus", "failure", "transactionMessage",
                "No lead retrieval licence is assigned to exhibitor " + q.get("exhibitorID") + ".", "licenseID", 0));
        } else if (file.startsWith("leadpush")) {
            // A lead is held to the licence it names, and the data grant none (as licensedocking answers).
            sendJson(ex, obj("action", "leadPush", "transactionFlag", 0, "transactionStatus", "failure",
                "transactionMessage", "Lead retrieval licence " + q.get("licenseID") + " is not assigned to exhibitor "
                    + q.get("exhibitorID") + "."));
        } else if (file.startsWith("scanpush")) {
            scanPush(ex, q);
        } else if (file.startsWith("scanstatus")) {
            scanStatus(ex, q);
        } else if (file.startsWith("notespushwithimage")) {
            store(q.get("eventID"), "notes", q.get("AccountID"), "presentationID,presentationSlideNumber",
                "notesID", "notesUNIXstamp", "notesPresentationID=presentationID", "notesSlideNumber=presentationSlideNumber",
                "notesText=presentationSlideNotes", "notesBookmark=presentationSlideBookmark",
                "notesSlideVersion=presentationSlideVersionNumber", "notesPresenterID=presenterID");
            send(ex, 200, "text/plain", str(server, "pushAck"));
        } else if (file.startsWith("exnotespush")) {
            store(q.get("EventID"), "exNotes", q.get("AccountID"), "BoothID,CompanyID",
                "notesID", "notesUNIXstamp", "notesEventID=EventID", "notesClientID=ClientID", "notesAccountID=AccountID",
                "notesBoothID=BoothID", "notesCompanyID=CompanyID", "notesText=CompanyNotes");
            send(ex, 200, "text/plain", str(server, "pushAck"));
        } else if (file.startsWith("pushconsent")) {
            // A signed consent: kept per account and terms; the reply carries the marker the app's form post looks for.
            store(q.get("eventID"), "consents", q.get("accountID"), "tcID", "tcID", "signature", "privacyText");
            send(ex, 200, "text/plain", str(server, "consentAck"));
        } else if (file.startsWith("favpushex")) {
            boothMark(ex, q);
        } else if (file.startsWith("messagepush")) {
            JsonObject from = events.containsKey(q.get("eventID")) ? account(events.get(q.get("eventID")), q.get("accountID")) : null;
            JsonObject m = store(q.get("eventID"), "messages", null, null, "id", "fromId=accountID",
                "to=accountTO", "title", "msg", "link", "guid");
            m.addProperty("sentUnixTimeStamp", String.valueOf(now()));
            m.addProperty("from", from == null ? "" : str(from, "accountFirstName") + " " + str(from, "accountLastName"));
            m.addProperty("type", "m");
            send(ex, 200, "text/plain", str(server, "pushAck"));
        } else if (file.startsWith("photopush")) {
            store(q.get("eventID"), "photos", q.get("accountID"), null, "id", "presentationID", "photoGUID", "comment", "photoCaption",
                "photoSharing", "UploadSlot1");
            send(ex, 200, "text/plain", str(server, "pushAck"));
        } else if (file.startsWith("activityfeed")) {
            activityFeed(ex, q);
        } else if (file.startsWith("commentpush")) {
            JsonObject c = store(q.get("eventID"), "feedComments", null, null, "id", "feedID", "channel", "accountID", "comment");
            c.addProperty("date", String.valueOf(now()));
            BufferedImage photo = FILES.get().containsKey("UploadSlot1") ? ImageIO.read(new java.io.ByteArrayInputStream(FILES.get().get("UploadSlot1"))) : null;
            if (photo != null) {
                // A new post's picture: kept, and served at the photo address the feed gives the post.
                String at = "/uploads/events/" + q.get("eventID") + "/feed/post-" + str(c, "id") + ".jpg";
                uploads.put(at, FILES.get().get("UploadSlot1"));
                c.addProperty("photo", "https://media.example" + at);
                c.addProperty("photoWidth", String.valueOf(photo.getWidth()));
                c.addProperty("photoHeight", String.valueOf(photo.getHeight()));
            }
            send(ex, 200, "text/plain", str(server, "pushAck"));
        } else if (file.startsWith("likepush")) {
            store(q.get("EventID"), "feedLikes", q.get("accountID"), "activityID", "activityID", "likeChoice");
            send(ex, 200, "text/plain", str(server, "likeAck"));
        } else if (file.startsWith("messages")) {
            messages(ex, q);
        } else if (file.startsWith("dockingschedule")) {
            schedule(ex, q.getOrDefault("EventID", ""));
        } else if (file.startsWith("slides")) {
            slides(ex, q);
        } else if (file.startsWith("accountquery")) {
            accountQuery(ex, q);
        } else if (file.startsWith("accountcreate")) {
            accountCreate(ex, q, file.startsWith("accountcreatelimited"));
        } else if (file.startsWith("accountdeleterequest")) {
            // The settings' Delete my account: the account whose ID and key match is marked for erasure; else an empty answer.
            JsonObject a = events.containsKey(q.get("eventID")) ? account(events.get(q.get("eventID")), q.get("accountID")) : null;
            if (a == null || !str(a, "accountKey").equals(q.get("accountKey"))) send(ex, 200, "application/json", "");
            else {
                a.addProperty("deletionRequested", "1");
                sendJson(ex, obj("title", "Account Deleted", "msg", "The account of " + str(a, "accountEmail") + " will be erased within 30 days."));
            }
        } else if (file.matches("(tag|notes|question|rating)push.*")) {
            updateLead(ex, q, file.substring(0, file.indexOf("push")));
        } else if (file.startsWith("achievementpush")) {
            // A task answered: kept per account and task (achievementsPull gives it back; the leaderboard counts its points).
            store(q.get("eventID"), "achievements", q.get("accountID"), "taskID", "id", "tid=taskID", "status").addProperty("atmpts", "1");
            send(ex, 200, "text/plain", str(server, "pushAck"));
        } else if (file.startsWith("surveypush")) {
            // A survey answer (one question of a session's survey): kept per account, survey, session and question.
            store(q.get("eventID"), "surveyResponses", q.get("AccountID"), "SurveyID,PresentationID,QuestionID", "SurveyID", "PresentationID", "QuestionID", "QuestionResponse");
            send(ex, 200, "text/plain", str(server, "pushAck"));
        } else if (file.startsWith("leaderboard")) {
            leaderboard(ex, q);
        } else if (file.startsWith("getmertrics")) {
            metrics(ex, q);
        } else {
            for (String[] f : XML_FEEDS) {
                if (file.startsWith(f[0])) {
                    xmlFeed(ex, f, q);
                    return;
                }
            }
            send(ex, 404, "text/plain", "Not found: " + path);
        }
    }

    /**
     * Metrics upload: the form's "data" JSON (accountID, eventID, metrics [{id, uts, type}]) is kept
     * per event ("5101/metrics"); the answer acknowledges with the server's marker and the count.
     */
    static void metrics(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject m = JsonParser.parseString(q.getOrDefault("data", "{}")).getAsJsonObject();
        JsonArray records = m.has("metrics") ? m.getAsJsonArray("metrics") : new JsonArray();
        String eventId = str(m, "eventID");
        for (JsonElement r : records) {
            JsonObject o = r.getAsJsonObject().deepCopy();
            o.addProperty("accountID", str(m, "accountID"));
            posted.computeIfAbsent(eventId + "/metrics", k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(o);
        }
        send(ex, 200, "text/plain", str(server, "metricsAck") + ": " + records.size() + " metrics saved for event " + eventId);
    }

    /** Container info: the container's own fields, then one appInfo per event it holds. */
    static void container(HttpExchange ex, String id) throws IOException {
        JsonObject c = id == null ? null : containers.getAsJsonObject(id);
        if (c == null && id != null && events.containsKey(id)) {
            // An event of a container is its own container: the event's title, its app alone.
            JsonObject info = containers.entrySet().stream().map(en -> en.getValue().getAsJsonObject())
                .filter(o -> o.getAsJsonArray("events").contains(new JsonPrimitive(id))).findFirst()
                .map(o -> o.getAsJsonObject("containerInfo").deepCopy()).orElse(new JsonObject());
            info.addProperty("title", str(events.get(id).getAsJsonObject("janus"), "event"));
            info.addProperty("appID", id);
            info.addProperty("containers", id);
            c = obj("containerInfo", info, "events", new JsonArray());
            c.getAsJsonArray("events").add(id);
        }
        if (c == null) {
            send(ex, 404, "text/plain", "Unknown container " + id);
            return;
        }
        StringBuilder x = new StringBuilder("<container>");
        xml(x, "containerInfo", base64(c.get("containerInfo")));
        for (JsonElement e : c.getAsJsonArray("events")) {
            JsonObject ev = events.get(e.getAsString());
            if (ev != null) xml(x, "appInfo", base64(ev.get("appInfo")));
        }
        sendXml(ex, x.append("</container>"));
    }

    /** Janus settings of a container (colours, labels, look-ahead), its event list's address from the request's host. */
    static void janus(HttpExchange ex, String cid) throws IOException {
        JsonObject c = cid == null ? null : containers.getAsJsonObject(cid);
        if (c == null || !c.has("janus")) {
            send(ex, 404, "text/plain", "Unknown container " + cid);
            return;
        }
        JsonObject j = c.getAsJsonObject("janus").deepCopy();
        j.getAsJsonObject("urls").addProperty("eventList", "https://www.conference-host.example/app/janus/EventList2018-01.asp?cid=" + cid);
        sendJson(ex, j);
    }

    /** Janus event list: one app per event of the container, then one per container it holds (containerApps). */
    static void eventList(HttpExchange ex, String cid) throws IOException {
        JsonObject c = cid == null ? null : containers.getAsJsonObject(cid);
        if (c == null) {
            send(ex, 404, "text/plain", "Unknown container " + cid);
            return;
        }
        StringBuilder x = new StringBuilder("<superContainer>");
        for (JsonElement e : c.getAsJsonArray("events")) {
            JsonObject ev = events.get(e.getAsString());
            if (ev == null) continue;
            JsonObject app = ev.getAsJsonObject("janus").deepCopy();
            JsonObject info = ev.getAsJsonObject("appInfo");
            JsonObject ordered = obj("eventID", str(info, "eventID"), "clientID", str(info, "clientID"));
            app.entrySet().forEach(en -> ordered.add(en.getKey(), en.getValue()));
            xml(x, "app", base64(ordered));
        }
        // The containers it holds are listed too, as apps flagged containerFlag 1 (the finder lists only events).
        for (JsonElement e : c.has("containerApps") ? c.getAsJsonArray("containerApps") : new JsonArray()) {
            xml(x, "app", base64(containers.getAsJsonObject(e.getAsString()).get("app")));
        }
        sendXml(ex, x.append("</superContainer>"));
    }

    /** Event info: the configuration of the event asked for, with its pages and maps. */
    static void eventInfo(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject ev = events.get(q.getOrDefault("eventID", ""));
        if (ev == null) {
            send(ex, 404, "text/plain", "Unknown event " + q.get("eventID"));
            return;
        }
        JsonObject cfg = ev.getAsJsonObject("config").deepCopy();
        StringBuilder x = new StringBuilder("<eventInfo><configInfo>");
        xml(x, "appEventID", ev.getAsJsonObject("appInfo").get("eventID"));
        xml(x, "appClientID", ev.getAsJsonObject("appInfo").get("clientID"));
        JsonElement pages = cfg.remove("page"), maps = cfg.remove("map"), expo = cfg.remove("expoSchedule");
        cfg.entrySet().forEach(en -> xml(x, en.getKey(), en.getValue()));
        x.append("</configInfo>");
        if (pages != null) xml(x, "page", pages);
        if (maps != null) xml(x, "map", maps);
        if (expo != null) xml(x, "expoSchedule", expo);
        sendXml(ex, x.append("</eventInfo>"));
    }

    /** Launchpad login: AccountDetails for the user (username and password, or account id aid), else accountErrors. */
    static void login(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject ev = events.get(q.getOrDefault("eventID", ""));
        JsonObject account = null;
        String error = "Unknown event " + q.get("eventID");
        if (ev != null) {
            for (JsonElement e : ev.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (q.containsKey("aid") ? str(a, "accountID").equals(q.get("aid"))
                        : str(a, "username").equalsIgnoreCase(q.getOrDefault("username", ""))
                        && str(a, "password").equals(q.getOrDefault("password", ""))) account = a;
            }
            error = "The username or password you entered is not correct.";
        }
        StringBuilder x = new StringBuilder("<AccountDetails>");
        if (account == null) {
            xml(x, "accountErrors", new com.google.gson.JsonPrimitive(error));
        } else {
            JsonObject d = publicAccount(account, ev);
            d.entrySet().forEach(en -> xml(x, en.getKey(), en.getValue()));
        }
        sendXml(ex, x.append("</AccountDetails>"));
    }

    /** Forgot password: "1" when the event has an account of that email and the way to send it is email (0) or text (1), else "0". */
    static void accountQuery(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject ev = events.get(q.getOrDefault("EventID", ""));
        boolean known = false;
        for (JsonElement e : ev == null ? new JsonArray() : ev.getAsJsonArray("accounts")) {
            known |= str(e.getAsJsonObject(), "accountEmail").equalsIgnoreCase(q.getOrDefault("Email", ""));
        }
        send(ex, 200, "text/plain", known && q.getOrDefault("transmitmethod", "").matches("[01]") ? "1" : "0");
    }

    /**
     * Create account (AccountCreate, or AccountCreateLimited with the event's code): a new account of
     * the event for the name and email (its password the Base64 Option, if any), kept so it can sign
     * in; answered as the launchpad login answers, or accountErrors for a wrong code or a taken email.
     */
    static void accountCreate(HttpExchange ex, Map<String, String> q, boolean limited) throws IOException {
        JsonObject ev = events.get(q.getOrDefault("EventID", ""));
        String email = q.getOrDefault("Email", ""), error = ev == null ? "Unknown event " + q.get("EventID") : null;
        if (error == null && limited && !str(ev.getAsJsonObject("appInfo"), "eventCode").equalsIgnoreCase(q.getOrDefault("EventCode", ""))) {
            error = "The event code is not valid for this event.";
        }
        for (JsonElement e : error == null ? ev.getAsJsonArray("accounts") : new JsonArray()) {
            if (str(e.getAsJsonObject(), "username").equalsIgnoreCase(email) && !str(e.getAsJsonObject(), "password").isEmpty()) {
                error = "An account already exists for " + email + ".";
            }
        }
        StringBuilder x = new StringBuilder("<AccountDetails>");
        if (error != null) {
            xml(x, "accountErrors", new JsonPrimitive(error));
        } else {
            String id = String.valueOf(890000 + ids.getAndIncrement()), option = q.getOrDefault("Option", "null");
            JsonObject a = obj("username", email, "password", option.equals("null") ? "" : new String(java.util.Base64.getMimeDecoder().decode(option), StandardCharsets.UTF_8),
                "accountID", id, "accountKey", "K" + id, "accountEmail", email, "accountFirstName", q.getOrDefault("FirstName", ""),
                "accountLastName", q.getOrDefault("LastName", ""), "accountShareFirstName", q.getOrDefault("FirstName", ""),
                "accountShareLastName", q.getOrDefault("LastName", ""), "accountShareEmail", email, "accountShareFlag", limited ? "0" : "1", "privacyConsent", "0",
                "accountAccessLevel", "1", "accountStatus", "1", "role", "Attendee");
            ev.getAsJsonArray("accounts").add(a);
            publicAccount(a, ev).entrySet().forEach(en -> xml(x, en.getKey(), en.getValue()));
        }
        sendXml(ex, x.append("</AccountDetails>"));
    }

    static JsonObject publicAccount(JsonObject account, JsonObject ev) {
        JsonObject d = account.deepCopy();
        d.remove("username");
        d.remove("password");
        d.addProperty("accountEventID", str(ev.getAsJsonObject("appInfo"), "eventID"));
        d.addProperty("accountClientID", str(ev.getAsJsonObject("appInfo"), "clientID"));
        return d;
    }

    /** Event token for an account of the event; the token is remembered for later calls. */
    static void token(HttpExchange ex, Map<String, String> q) throws IOException {
        String eventId = q.getOrDefault("eventid", "");
        JsonObject ev = events.get(eventId), a = ev == null ? null : account(ev, q.get("accountid"));
        if (a == null) {
            send(ex, 401, "application/json", "{\"message\":\"Unknown event or account\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, new String[] {eventId, str(a, "accountID")});
        sendJson(ex, obj("AccessToken", token, "TokenType", str(server, "tokenType"), "AccountID", str(a, "accountID"),
            "AccountKey", str(a, "accountKey"), "EventID", eventId, "EventKey", str(ev.getAsJsonObject("janus"), "eventKey"),
            "AccessLevel", str(a, "accountAccessLevel"), "RegType", str(a, "role"),
            "FirstName", str(a, "accountFirstName"), "LastName", str(a, "accountLastName")));
    }

    static JsonObject account(JsonObject ev, String accountId) {
        for (JsonElement e : ev.getAsJsonArray("accounts")) {
            if (str(e.getAsJsonObject(), "accountID").equals(accountId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** /api/vN/event/{id}/...: account details, presenter schedule, or a page of an event feed. */
    static void api(HttpExchange ex, String eventId, String res, Map<String, String> q) throws IOException {
        JsonObject ev = events.get(eventId);
        if (ev == null) {
            send(ex, 404, "application/json", "{\"message\":\"Unknown event " + eventId + "\"}");
            return;
        }
        JsonObject feeds = ev.getAsJsonObject("feeds");
        if (res.equals("account/details")) {
            String[] who = tokens.get(auth(ex));
            JsonObject a = who == null || !who[0].equals(eventId) ? null : account(ev, who[1]);
            if (a == null) send(ex, 401, "application/json", "{\"message\":\"Unauthorized\"}");
            else sendJson(ex, publicAccount(a, ev));
        } else if (res.endsWith("presenterschedule")) {
            String feed = res.startsWith("poster") ? "posterPresenterSchedule" : "presenterSchedule";
            JsonArray list = feeds.has(feed) ? feeds.getAsJsonArray(feed) : new JsonArray();
            String hash = sha1(list.toString());
            if (hash.equals(q.get("changeHash"))) send(ex, 304, "application/json", "");
            else sendJson(ex, obj("ChangeHash", hash, "Schedule", list));
        } else {
            JsonArray all = feeds.has(res) ? feeds.getAsJsonArray(res) : new JsonArray();
            long since = num(q.get("modifiedsince"));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("Modified") || o.get("Modified").getAsLong() > since) rows.add(o);
            }
            int offset = (int) num(q.get("offset")), size = (int) num(q.getOrDefault("pagesize", str(server, "pageSize")));
            if (size <= 0) size = rows.size() + 1;
            JsonArray page = new JsonArray();
            rows.subList(Math.min(offset, rows.size()), Math.min(offset + size, rows.size())).forEach(page::add);
            String base = "/api/v1/event/" + eventId + "/" + res + "?pagesize=" + size + "&modifiedsince=" + since + "&offset=";
            sendJson(ex, obj("Pagination", obj("Offset", offset, "PageSize", size,
                "Previous", offset > 0 ? base + Math.max(0, offset - size) : "",
                "Next", offset + size < rows.size() ? base + (offset + size) : "", "ModifiedSince", since), "Data", page));
        }
    }

    /**
     * The task game's leaderboard: the event's players, each with the points and count of the tasks
     * it completed through the app (achievement pushes with status 1) added; a player who has none
     * listed yet joins under the account's name.
     */
    static void leaderboard(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject ev = events.get(q.getOrDefault("eventID", ""));
        if (ev == null) {
            send(ex, 404, "text/plain", "Unknown event " + q.get("eventID"));
            return;
        }
        JsonObject feeds = ev.getAsJsonObject("feeds");
        Map<String, JsonObject> players = new java.util.LinkedHashMap<>();
        if (feeds.has("players")) feeds.getAsJsonArray("players").forEach(e -> players.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject().deepCopy()));
        for (JsonObject a : posted.getOrDefault(q.get("eventID") + "/achievements", List.of())) {
            JsonObject account = account(ev, str(a, "_account"));
            if (!str(a, "status").equals("1") || account == null) continue;
            JsonObject p = players.computeIfAbsent(str(a, "_account"), id -> obj("id", id, "points", "0", "achievements", "0", "photo", "",
                "uts", String.valueOf(now()), "fn", str(account, "accountFirstName"), "ln", str(account, "accountLastName")));
            for (JsonElement t : feeds.has("tasks") ? feeds.getAsJsonArray("tasks") : new JsonArray()) {
                if (str(t.getAsJsonObject(), "id").equals(str(a, "tid"))) p.addProperty("points", String.valueOf(num(str(p, "points")) + num(str(t.getAsJsonObject(), "points"))));
            }
            p.addProperty("achievements", String.valueOf(num(str(p, "achievements")) + 1));
        }
        StringBuilder x = new StringBuilder("<huntData>");
        players.values().forEach(p -> xml(x, "player", base64(p)));
        sendXml(ex, x.append("</huntData>"));
    }

    /** A docking feed: the event's records plus what the app posted, newer than the since value if given. */
    static void xmlFeed(HttpExchange ex, String[] f, Map<String, String> q) throws IOException {
        String eventId = q.containsKey("AppEventID") ? q.get("AppEventID") : q.getOrDefault("EventID", "");
        JsonObject ev = events.get(eventId);
        if (ev == null) {
            send(ex, 404, "text/plain", "Unknown event " + eventId);
            return;
        }
        List<JsonElement> rows = new ArrayList<>();
        JsonObject feeds = ev.getAsJsonObject("feeds");
        String account = q.get("AccountID"), exhibitor = q.get("exhibitorID");
        // An exhibitor's feed (leads) holds only that exhibitor's records.
        if (feeds.has(f[1])) feeds.getAsJsonArray(f[1]).forEach(e -> {
            if (exhibitor == null || !e.getAsJsonObject().has("exhibitorID") || str(e.getAsJsonObject(), "exhibitorID").equals(exhibitor)) rows.add(e);
        });
        for (JsonObject o : posted.getOrDefault(eventId + "/" + f[1], List.of())) {
            if (account != null && o.has("_account") && !str(o, "_account").equals(account)) continue;
            if (exhibitor != null && o.has("exhibitorID") && !str(o, "exhibitorID").equals(exhibitor)) continue;
            rows.add(o);
        }
        long since = f[4] == null ? -1 : num(q.get(f[4]));
        StringBuilder x = new StringBuilder("<" + f[2] + ">");
        if (f.length > 6) {
            List<String> all = new ArrayList<>();
            rows.forEach(e -> all.add(str(e.getAsJsonObject(), f[6])));
            String ids = String.join(",", all);
            x.append("<head><ids>").append(BASE64_FEEDS.contains(f[1]) ? base64(ids) : ids).append("</ids></head>");
        }
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("_account");
            o.remove("_key");
            if (since <= 0 || num(str(o, f[5])) > since) xml(x, f[3], BASE64_FEEDS.contains(f[1]) ? base64(o) : o);
        }
        sendXml(ex, x.append("</" + f[2] + ">"));
    }

    /**
     * Stores a posted record for the event and feed. Each field spec is "name=param", "name" (the
     * param of that name) or the generated id/stamp fields; a record with the same account and key
     * params replaces the earlier one.
     */
    static JsonObject store(String eventId, String feed, String account, String keyParams, String... fields) {
        Map<String, String> q = CURRENT.get();
        JsonObject o = new JsonObject();
        for (String spec : fields) {
            String[] kv = spec.split("=");
            if (kv[0].equals("notesID") || kv[0].equals("leadID") || kv[0].equals("id")) o.addProperty(kv[0], ids.getAndIncrement());
            else if (kv[0].equals("notesUNIXstamp")) o.addProperty(kv[0], String.valueOf(now()));
            else o.addProperty(kv[0], q.getOrDefault(kv.length > 1 ? kv[1] : kv[0], ""));
        }
        if (account != null) o.addProperty("_account", account);
        StringBuilder key = new StringBuilder(String.valueOf(account));
        if (keyParams != null) for (String k : keyParams.split(",")) key.append('|').append(q.get(k));
        o.addProperty("_key", key.toString());
        List<JsonObject> list = posted.computeIfAbsent(eventId + "/" + feed, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        if (keyParams != null) list.removeIf(p -> str(p, "_key").equals(key.toString()));
        list.add(o);
        return o;
    }

    /** Schedule: presenter links, and the sessions and tracks drawn from the event's presentations. */
    static void schedule(HttpExchange ex, String eventId) throws IOException {
        JsonObject ev = events.get(eventId);
        if (ev == null) {
            send(ex, 404, "text/plain", "Unknown event " + eventId);
            return;
        }
        JsonObject feeds = ev.getAsJsonObject("feeds");
        StringBuilder x = new StringBuilder("<eventInformation>");
        for (JsonElement e : feeds.getAsJsonArray("presenterSchedule")) {
            JsonObject l = e.getAsJsonObject();
            xml(x, "scheduleData", base64(obj("id", str(l, "id"), "pID", str(l, "hPID"), "sID", str(l, "hSID"), "r", str(l, "r"), "o", str(l, "o"))));
        }
        Map<String, JsonObject> sessions = new java.util.LinkedHashMap<>(), tracks = new java.util.LinkedHashMap<>();
        for (JsonElement e : feeds.getAsJsonArray("presentations")) {
            JsonObject p = e.getAsJsonObject();
            sessions.putIfAbsent(str(p, "SessionID"), obj("id", str(p, "SessionID"), "number", str(p, "SessionID"), "name", str(p, "SessionName"),
                "date", str(p, "Date"), "timeStart", str(p, "StartTime"), "timeEnd", str(p, "EndTime"),
                "timeStartUT", str(p, "StartTimeUNIX"), "timeEndUT", str(p, "EndTimeUNIX")));
            tracks.putIfAbsent(str(p, "TrackName"), obj("t", String.valueOf(tracks.size() + 1), "tN", str(p, "TrackName")));
        }
        sessions.values().forEach(o -> xml(x, "sessionData", base64(o)));
        tracks.values().forEach(o -> xml(x, "trackData", base64(o)));
        sendXml(ex, x.append("</eventInformation>"));
    }

    /**
     * Slide list (slides2019-02.asp): per presentation (presHarvId) its speakers' slide sets (count,
     * version); presentationid 0 lists every presentation of the event with slides. The slide images
     * themselves are served as images (any .jpg path).
     */
    static void slides(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject ev = events.get(q.getOrDefault("EventID", ""));
        if (ev == null) {
            send(ex, 404, "text/plain", "Unknown event " + q.get("EventID"));
            return;
        }
        JsonObject feeds = ev.getAsJsonObject("feeds");
        String id = q.getOrDefault("presentationid", "0");
        JsonArray list = new JsonArray();
        for (JsonElement e : feeds.has("slides") ? feeds.getAsJsonArray("slides") : new JsonArray()) {
            if (id.equals("0") || str(e.getAsJsonObject(), "presHarvId").equals(id)) list.add(e);
        }
        sendJson(ex, obj("presentations", list));
    }

    /** Messages for the account (sent to it or to "all"), newer than MessageID; head.ids lists every one it still has. */
    static void messages(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject ev = events.get(q.getOrDefault("EventID", ""));
        if (ev == null) {
            send(ex, 404, "text/plain", "Unknown event " + q.get("EventID"));
            return;
        }
        List<JsonElement> all = new ArrayList<>();
        JsonObject feeds = ev.getAsJsonObject("feeds");
        if (feeds.has("messages")) feeds.getAsJsonArray("messages").forEach(all::add);
        all.addAll(posted.getOrDefault(q.get("EventID") + "/messages", List.of()));
        String account = q.getOrDefault("AccountID", "");
        long after = num(q.get("MessageID"));
        JsonArray list = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (!str(m, "to").equals("all") && !str(m, "to").equals(account)) continue;
            ids.add(str(m, "id"));
            m.remove("_key");
            if (num(str(m, "id")) > after) list.add(base64(m));
        }
        sendJson(ex, obj("messages", obj("head", obj("ids", String.join(",", ids)), "message", list)));
    }

    /**
     * Booth marks (FavPushEx): the account's bookmark (isScheduled) or visited (isVisited) flag on a
     * booth, kept per event ("5101/boothMarks"), one entry per account and booth holding both flags.
     */
    static void boothMark(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!events.containsKey(q.getOrDefault("eventId", ""))) {
            send(ex, 404, "text/plain", "Unknown event " + q.get("eventId"));
            return;
        }
        List<JsonObject> marks = posted.computeIfAbsent(q.get("eventId") + "/boothMarks", k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        JsonObject mark = marks.stream().filter(m -> str(m, "accountID").equals(q.get("accountID"))
            && str(m, "boothID").equals(q.get("boothId"))).findFirst().orElse(null);
        if (mark == null) {
            mark = obj("accountID", q.get("accountID"), "boothID", q.get("boothId"));
            marks.add(mark);
        }
        for (String flag : new String[] {"isScheduled", "isVisited", "date"}) {
            if (q.containsKey(flag)) mark.addProperty(flag, q.get(flag));
        }
        send(ex, 200, "text/plain", str(server, "favAck") + " " + marks.size() + " booth marks for event " + q.get("eventId"));
    }

    /**
     * One channel of the event's activity feed (activityFeed2017-01.asp): the event's posts and the
     * posts sent through commentPush (no feedID), each with the comments posted on it (feedID = its
     * guid) added to its comment columns and the likes pushed since applied to its likeAccounts.
     */
    static void activityFeed(HttpExchange ex, Map<String, String> q) throws IOException {
        String eventId = q.getOrDefault("EventID", "");
        JsonObject ev = events.get(eventId);
        if (ev == null) {
            send(ex, 404, "text/plain", "Unknown event " + eventId);
            return;
        }
        List<JsonObject> rows = new ArrayList<>();
        JsonObject feeds = ev.getAsJsonObject("feeds");
        if (feeds.has("activityFeed")) feeds.getAsJsonArray("activityFeed").forEach(e -> rows.add(e.getAsJsonObject().deepCopy()));
        List<JsonObject> comments = posted.getOrDefault(eventId + "/feedComments", List.of());
        for (JsonObject c : comments) {
            // A post sent through commentPush: its text is also its first comment, by its poster (the card's heading).
            if (str(c, "feedID").isEmpty()) rows.add(obj("id", str(c, "id"), "guid", "feed-" + str(c, "id"), "type", "post", "date", str(c, "date"),
                "channel", str(c, "channel"), "accountID", str(c, "accountID"), "text", str(c, "comment"), "photo", str(c, "photo"),
                "photoWidth", str(c, "photoWidth"), "photoHeight", str(c, "photoHeight"), "likeAccounts", "",
                "commentAccounts", str(c, "accountID"), "commentTimes", str(c, "date"), "commentText", str(c, "comment"), "show", "1"));
        }
        StringBuilder x = new StringBuilder("<objects>");
        for (JsonObject o : rows) {
            if (!str(o, "channel").equals(q.getOrDefault("channel", "General"))) continue;
            for (JsonObject c : comments) {
                if (!str(c, "feedID").equals(str(o, "guid"))) continue;
                for (String[] f : new String[][] {{"commentAccounts", "accountID"}, {"commentTimes", "date"}, {"commentText", "comment"}}) {
                    o.addProperty(f[0], (str(o, f[0]).isEmpty() ? "" : str(o, f[0]) + "@@@") + str(c, f[1]));
                }
            }
            List<String> likes = new ArrayList<>(str(o, "likeAccounts").isEmpty() ? List.of() : List.of(str(o, "likeAccounts").split("@@@")));
            for (JsonObject l : posted.getOrDefault(eventId + "/feedLikes", List.of())) {
                if (!str(l, "activityID").equals(str(o, "guid"))) continue;
                likes.remove(str(l, "_account"));
                if (str(l, "likeChoice").equals("1")) likes.add(str(l, "_account"));
            }
            o.addProperty("likeAccounts", String.join("@@@", likes));
            xml(x, "activity", base64(o));
        }
        sendXml(ex, x.append("</objects>"));
    }

    /**
     * Tag, notes, question and rating pushes: a lead is edited from a device under its lead retrieval
     * licence, and the data grant none (as licensedocking answers), so each push is refused.
     */
    static void updateLead(HttpExchange ex, Map<String, String> q, String kind) throws IOException {
        send(ex, 403, "text/plain", "Lead retrieval licence is not assigned to device " + q.get("deviceGUID")
            + ": the " + kind + " of lead " + q.get("leadID") + " was not saved.");
    }

    /**
     * Lead scanner scan: the scanned attendee (accountIDuser) must be an account of the event; the
     * scan is then held to the licence it names, and the data grant none (as licensedocking
     * answers), so it is refused and nothing is stored.
     */
    static void scanPush(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject ev = events.get(q.getOrDefault("eventID", ""));
        if (ev == null) {
            send(ex, 404, "text/plain", "Unknown event " + q.get("eventID"));
        } else if (account(ev, q.get("accountIDuser")) == null) {
            sendJson(ex, obj("transactionFlag", 0, "transactionMessage",
                "No attendee " + q.get("accountIDuser") + " in event " + q.get("eventID") + "."));
        } else {
            sendJson(ex, obj("transactionFlag", 0, "transactionMessage",
                "Lead retrieval licence " + q.get("licenseID") + " is not assigned to device " + q.get("deviceGUID") + "."));
        }
    }

    /**
     * Lead scanner status: the device time (ISO-8601) against the server clock, in range within 5 minutes;
     * for an account of the event also its scanning session (scanData).
     */
    static void scanStatus(HttpExchange ex, Map<String, String> q) throws IOException {
        if (!events.containsKey(q.getOrDefault("eventID", ""))) {
            send(ex, 404, "text/plain", "Unknown event " + q.get("eventID"));
            return;
        }
        java.time.Instant server = java.time.Instant.now();
        long deviation;
        try {
            deviation = java.time.Instant.parse(q.getOrDefault("deviceTime", "")).getEpochSecond() - server.getEpochSecond();
        } catch (java.time.format.DateTimeParseException e) {
            send(ex, 400, "text/plain", "Bad deviceTime " + q.get("deviceTime"));
            return;
        }
        JsonObject status = obj("isInRange", new com.google.gson.JsonPrimitive(Math.abs(deviation) <= 300), "deviationSeconds", deviation,
            "serverTime", server.truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        JsonObject ev = events.get(q.get("eventID"));
        if (account(ev, q.get("accountID")) != null) {
            // The device's scanning session: the scanning account and the event (with its client) it scans for.
            JsonObject config = obj("conferenceID", str(ev.getAsJsonObject("appInfo"), "clientID"), "eventID", q.get("eventID"));
            status.add("scanData", obj("leadInfo", obj("accountID", q.get("accountID"), "leadJsonObject", obj("config", config)), "type", "badge"));
        }
        sendJson(ex, status);
    }

    /**
     * Images: a small PNG whose colour follows from the path asked for. A slide of a slide set
     * (harvesterId-speakerId-version-slide.jpg, as slides2019-02 lists them) is a 4:3 slide with
     * a title band and as many bars as its slide number.
     */
    static void image(HttpExchange ex, String path) throws IOException {
        if (uploads.containsKey(path)) {
            send(ex, 200, "image/jpeg", uploads.get(path));
            return;
        }
        Matcher slide = Pattern.compile(".*/\\d+-\\d+-\\d{3}-(\\d{3})\\.jpg").matcher(path);
        int w = slide.matches() ? 640 : 64, h = slide.matches() ? 480 : 64;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(path.hashCode() & 0xFFFFFF);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, (x + y) % 16 < 8 ? c.getRGB() : c.darker().getRGB());
        if (slide.matches()) {
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(20, 20, w - 40, h - 40);
            g.setColor(new Color(0x134A5E));
            g.fillRect(20, 20, w - 40, 80);
            for (int i = 0; i < Integer.parseInt(slide.group(1)); i++) g.fillRect(60, 140 + i * 60, 400, 30);
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    /** Audio: one second of a 440 Hz tone, 8 kHz 16-bit mono PCM in a WAV file. */
    static void audio(HttpExchange ex) throws IOException {
        int rate = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + rate * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + rate * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
            .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(rate * 2);
        for (int i = 0; i < rate; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        send(ex, 200, "audio/wav", b.array());
    }

    /** Poster audio assets (posterAssets feed): {eventID, posters: [{presHarvId, assets}]} of the event's posters, or the one presentationID names. */
    static void posterAssets(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject ev = events.get(q.getOrDefault("eventID", ""));
        JsonArray posters = new JsonArray();
        JsonArray all = ev == null || !ev.getAsJsonObject("feeds").has("posterAssets") ? new JsonArray() : ev.getAsJsonObject("feeds").getAsJsonArray("posterAssets");
        for (JsonElement p : all) {
            String id = q.getOrDefault("presentationID", "0");
            if (id.equals("0") || id.equals(str(p.getAsJsonObject(), "presHarvId"))) posters.add(p);
        }
        sendJson(ex, obj("eventID", num(q.getOrDefault("eventID", "0")), "posters", posters));
    }

    // --- helpers ---

    static final ThreadLocal<Map<String, String>> CURRENT = new ThreadLocal<>();
    /** The file parts of the current multipart request, by field name. */
    static final ThreadLocal<Map<String, byte[]>> FILES = ThreadLocal.withInitial(HashMap::new);

    /** Query, url-encoded form and multipart text fields, keys compared without case. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        decode(ex.getRequestURI().getRawQuery(), m);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        FILES.get().clear();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(text, m);
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : text.split(Pattern.quote(boundary))) {
                Matcher n = Pattern.compile("name=\"([^\"]*)\"(; filename=)?").matcher(part);
                int start = part.indexOf("\r\n\r\n");
                if (n.find() && start >= 0) {
                    String v = part.substring(start + 4);
                    byte[] bytes = v.substring(0, Math.max(0, v.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                    if (n.group(2) == null) m.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
                    else FILES.get().put(n.group(1), bytes);
                }
            }
        }
        CURRENT.set(m);
        return m;
    }

    static void decode(String s, Map<String, String> m) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /**
     * The chat service (what the Stream Chat client stand-in talks to, at https://chat.example/chat/OP):
     * users, channels with their messages, and each member's read mark, kept for every account, so a
     * message one account sends is in the channel the other member's client reads. Each call comes
     * from the connected user (user=ID, "eventId_clientId_accountID") with the chat token that
     * stream-users issued to that event and account. OP: state (all users and channels), connect
     * (json: the user, merged with what is stored), channel (json: created unless its cid stands),
     * message (json: appended to cid, or replacing the message with its id; retry=true keeps the
     * stored one), read (the user's read mark of cid), delete (cid).
     */
    static void chat(HttpExchange ex, String op, Map<String, String> q) throws IOException {
        String user = q.getOrDefault("user", "");
        String[] id = user.split("_");
        if (id.length != 3 || !("chat-" + id[0] + "-" + id[2]).equals(auth(ex))) {
            send(ex, 401, "application/json", "{\"message\":\"Unauthorized\"}");
            return;
        }
        JsonObject json = q.containsKey("json") ? JsonParser.parseString(q.get("json")).getAsJsonObject() : new JsonObject();
        synchronized (chatChannels) {
            JsonObject channel = chatChannels.get(q.getOrDefault("cid", ""));
            boolean member = false;
            for (JsonElement m : channel == null ? new JsonArray() : channel.getAsJsonArray("members")) {
                member |= str(m.getAsJsonObject().getAsJsonObject("user"), "id").equals(user);
            }
            if (op.equals("state")) {
                JsonObject all = new JsonObject();
                all.add("users", new Gson().toJsonTree(chatUsers.values()));
                all.add("channels", new Gson().toJsonTree(chatChannels.values()));
                sendJson(ex, all);
            } else if (op.equals("connect")) {
                JsonObject old = chatUsers.get(user);
                if (old != null && old.has("extraData") && json.has("extraData")) {
                    for (Map.Entry<String, JsonElement> e : old.getAsJsonObject("extraData").entrySet()) {
                        if (!json.getAsJsonObject("extraData").has(e.getKey())) json.getAsJsonObject("extraData").add(e.getKey(), e.getValue());
                    }
                }
                chatUsers.put(user, json);
                sendJson(ex, json);
            } else if (op.equals("channel")) {
                String cid = str(json, "type") + ":" + str(json, "id");
                if (!chatChannels.containsKey(cid)) {
                    for (JsonElement m : json.getAsJsonArray("members")) {
                        JsonObject u = m.getAsJsonObject().getAsJsonObject("user");
                        chatUsers.putIfAbsent(str(u, "id"), u);
                    }
                    json.add("reads", new JsonObject());
                    chatChannels.put(cid, json);
                }
                sendJson(ex, chatChannels.get(cid));
            } else if (channel == null) {
                send(ex, 404, "application/json", "{\"message\":\"Channel " + q.get("cid") + " not found\"}");
            } else if (!member) {
                send(ex, 403, "application/json", "{\"message\":\"User " + user + " is not a member of " + q.get("cid") + "\"}");
            } else if (op.equals("message")) {
                JsonArray messages = channel.getAsJsonArray("messages");
                int at = -1;
                for (int i = 0; i < messages.size(); i++) {
                    if (str(messages.get(i).getAsJsonObject(), "id").equals(str(json, "id"))) at = i;
                }
                if (at >= 0 && Boolean.parseBoolean(q.get("retry"))) json = messages.get(at).getAsJsonObject();
                else if (at >= 0) messages.set(at, json);
                else messages.add(json);
                channel.add("lastMessageAt", json.get("createdAt"));
                channel.getAsJsonObject("reads").addProperty(user, System.currentTimeMillis());
                sendJson(ex, json);
            } else if (op.equals("read")) {
                channel.getAsJsonObject("reads").addProperty(user, System.currentTimeMillis());
                sendJson(ex, channel);
            } else if (op.equals("delete")) {
                sendJson(ex, chatChannels.remove(q.get("cid")));
            } else {
                send(ex, 404, "text/plain", "No chat call " + op);
            }
        }
    }

    static String auth(HttpExchange ex) {
        String a = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        return a.startsWith("Bearer ") ? a.substring(7) : a;
    }

    /** Writes a JSON value as XML: objects as child elements, arrays as repeated elements. */
    static void xml(StringBuilder x, String name, JsonElement v) {
        if (v == null || v.isJsonNull()) {
            x.append('<').append(name).append("/>");
        } else if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) xml(x, name, e);
        } else if (v.isJsonObject()) {
            x.append('<').append(name).append('>');
            v.getAsJsonObject().entrySet().forEach(en -> xml(x, en.getKey(), en.getValue()));
            x.append("</").append(name).append('>');
        } else {
            x.append('<').append(name).append('>').append(v.getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
        }
    }

    /** A copy of the value with every text leaf Base64-encoded (UTF-8), as the decoding handlers expect. */
    static JsonElement base64(JsonElement v) {
        if (v == null || v.isJsonNull()) return v;
        if (v.isJsonArray()) {
            JsonArray a = new JsonArray();
            v.getAsJsonArray().forEach(e -> a.add(base64(e)));
            return a;
        }
        if (v.isJsonObject()) {
            JsonObject o = new JsonObject();
            v.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), RAW_FIELDS.contains(en.getKey()) ? en.getValue() : base64(en.getValue())));
            return o;
        }
        return new com.google.gson.JsonPrimitive(base64(v.getAsString()));
    }

    static String base64(String s) {
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String sha1(String s) {
        try {
            StringBuilder h = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02x", b));
            return h.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void sendXml(HttpExchange ex, StringBuilder x) throws IOException {
        send(ex, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + x);
    }

    static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(json));
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, code == 304 || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (code != 304) out.write(body);
        }
    }
}
