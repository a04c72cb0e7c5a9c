package app.network;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParserFactory;

import network.NetworkRequest;
import processing.ResponseProcessor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One sync of an event's data with the server. By default the task downloads the XML at its url
 * and feeds it to its SAX handler, then post-processes what was stored; a subclass may replace the
 * whole sync. The hooks answer to more than one name, so a subclass overrides one of each:
 * needsSync/shouldDownload/isEnabled, sync/fetchData/syncFromServer, getUrl/buildUrl and
 * onDownloaded/postProcess.
 */
public abstract class ConferenceTask implements NetworkRequest, DataUpdater {
    // Not final: a sync task reloads its conference once the event info is stored (ConferenceSyncTask type 0).
    public Conference conference;

    protected ConferenceTask(Conference conference) {
        this.conference = conference;
    }

    /** Runs the sync when it is needed; true when new data was stored. */
    @Override
    public boolean run() {
        return needsSync() && sync();
    }

    public boolean needsSync() {
        return shouldDownload();
    }

    /** The download workers' names for needsSync() and sync(). */
    @Override
    public boolean isDownloadRequired() {
        return needsSync();
    }

    @Override
    public boolean download() {
        return sync();
    }

    public boolean shouldDownload() {
        return isEnabled();
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean sync() {
        return fetchData();
    }

    public boolean fetchData() {
        return syncFromServer();
    }

    /** Downloads getUrl() and parses it with createHandler(); then onDownloaded(). */
    public boolean syncFromServer() {
        if (!shouldDownload()) {
            return false;
        }
        String url = getUrl();
        DefaultHandler handler = createHandler();
        ResponseProcessor parser = handler == null ? createParser() : null;
        if (url == null || (handler == null && parser == null)) {
            return false;
        }
        OkHttpClient client = BelraRoApplication.sharedHttpClient != null
                ? BelraRoApplication.sharedHttpClient : new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            if (parser != null) {
                // A JSON reply: the parser reads and stores it.
                if (!parser.parse(response.body().string(), url)) {
                    return false;
                }
                onDownloaded();
                return true;
            }
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            // Do not resolve external entities from the server's reply
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setContentHandler(handler);
            reader.parse(new InputSource(response.body().charStream()));
        } catch (Exception e) {
            return false;
        }
        onDownloaded();
        return true;
    }

    public String getUrl() {
        return buildUrl();
    }

    public String buildUrl() {
        return null;
    }

    public DefaultHandler createHandler() {
        return null;
    }

    /** For a reply that is no XML (createHandler() gives null): the parser that stores it. */
    public ResponseProcessor createParser() {
        return null;
    }

    public void onDownloaded() {
        postProcess();
    }

    public void postProcess() {
    }

    /** Base address of the event's server. */
    public String serverUrl() {
        return conference.getApp().getServerUrl();
    }

    public String requestEventId() {
        return formatParam(conference.getEventId());
    }

    public String eventIdValue() {
        return requestEventId();
    }

    public String requestClientId() {
        return formatParam(conference.getClientId());
    }

    public String clientIdValue() {
        return requestClientId();
    }

    /** A value as a url query parameter: url-encoded, and "" for null. */
    public static String formatParam(Object value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String paramValue(Object value) {
        return formatParam(value);
    }
}
