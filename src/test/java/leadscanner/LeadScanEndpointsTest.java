/*
 * Calls the lead scanner endpoints through the app's own Retrofit and OkHttp stack, pointed at the
 * local backend server. A class-wide setup starts the server once, builds the ApiService, and sets
 * the app's static HTTP client, event and account. Both tests share that setup. The scan test
 * first sends a request through LeadRepository and LeadScannerViewModel and waits for its LiveData
 * result. It then calls the API directly. The status test sends device times to the status
 * endpoint and reads back the server's deviation.
 */
package leadscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.adapter.RepositoryAdapter;
import app.di2.NetworkModule;
import app.dispatch2.DependencyFactory;
import app.dispatch3.LeadDataRepositoryHolder;
import app.dispatch3.LicenseFetchUseCase;
import app.helper.SourceModule;
import app.talvevik.LeadTaggedCallback;
import app.util3.ProtocolTextHelper;
import app.velrivik.LeadRepository;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService;
import app.database2.EventDatabaseHelper;
import com.velnevio.mydefaultpname.janus.RetrofitFactory;
import java.time.Instant;
import lead.remote.LeadRemoteSource;
import okhttp3.OkHttpClient;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The lead scanner's calls (scanPush, scanStatus) through the app's own Retrofit, OkHttp client and
 * converters to the backend stand-in: a scan the scanner's view model posts without a licence
 * comes back to the screen as a failure carrying the server's refusal, and the clock check
 * reads the device time against the server's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LeadScanEndpointsTest {

    /**
     * Static so that the one-time setup can build it and both tests reuse the same client.
     */
    static ApiService api;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.BackendServer.startAndPoint(0);
        RetrofitFactory retrofit = new RetrofitFactory((SourceModule) null, () -> "https://conference-hub.example/",
                NetworkModule.GSON_FACTORY);
        api = new LeadRemoteSource((ApiService) new DependencyFactory(retrofit, 6).get()).getApi();
        // GSON_FACTORY's get() is cast to OkHttpClient here, so the supplier handed to
        // RetrofitFactory also serves as the app-wide client.
        BelraRoApplication.sharedHttpClient = (OkHttpClient) NetworkModule.GSON_FACTORY.get();
        com.velnevio.mydefaultpname.apps.AppInfo info = new com.velnevio.mydefaultpname.apps.AppInfo();
        info.setEventID("5101");
        // These static values are set once per class and never reset between the two tests, so
        // both run as account 880101 in event 5101.
        BelraRoApplication.appInfo = info;
        AccountDetails account = new AccountDetails();
        account.setAccountID("880101");
        BelraRoApplication.accountDetails = account;
    }

    @Test
    public void scanWithoutLicenceIsRefused() {
        // Repository built from a database helper on the Robolectric application and a remote
        // source over the same api. Its scan therefore reaches the local server.
        LeadRepository repository = new LeadRepository(
                new app.dispatch2.LeadRepository(new EventDatabaseHelper(RuntimeEnvironment.getApplication())),
                new LeadRemoteSource(api), new ProtocolTextHelper(0), new hardcoded.ApiServiceFactory(0),
                new RepositoryAdapter(0), new LeadTaggedCallback(12));
        LeadScannerViewModel viewModel = new LeadScannerViewModel(new LeadDataRepositoryHolder(repository, 2),
                new LicenseFetchUseCase(repository, 2));
        // LICENSE_ID -1: what the scanner sends when no licence was granted.
        viewModel.submitScan("badge", "C1", "880101", "5101", "dev-1", "Pixel",
                880102, -1, "guid-1", "2026-01-01 1:00:00 PM");
        // Polls for up to 500 rounds, about five seconds of real time. Idling the main looper lets
        // a result handed to the main thread reach the LiveData, and the sleep gives the request's
        // background threads real time to finish.
        for (int i = 0; i < 500 && viewModel.getScanResult().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // Still null here means the loop ran out; assertNotNull then reports the timeout instead
        // of a NullPointerException.
        EndpointResponse<MainActionResponse> result = viewModel.getScanResult().getValue();
        assertNotNull(result);
        assertFalse(result.success());
        // The server's refusal names the licence id, so finding "licence -1" in the error shows
        // its text was carried through to the screen's result.
        assertTrue(result.error().getMessage(), result.error().getMessage().contains("licence -1"));
        // Sent straight to the API, skipping the view model; blockingGet waits for the single
        // response.
        MainActionResponse r = api.submitScan("badge", "C1", "880101", "5101", "dev-1", "Pixel",
                999, -1, "guid-2", "2026-01-01 1:00:00 PM").blockingGet();
        // A refused transaction is reported with flag 0 and a message naming the unknown attendee
        // id.
        assertEquals(0, r.getTransactionFlag());
        assertTrue(r.getTransactionMessage(), r.getTransactionMessage().contains("No attendee 999"));
    }

    @Test
    public void statusComparesDeviceClock() {
        // Device time two hours (7200 s) ahead of now, sent as an ISO-8601 instant.
        StatusResponse ahead = api.getScanStatus("5101", "880101", "dev-1",
                Instant.now().plusSeconds(7200).toString()).blockingGet();
        assertFalse(ahead.isInRange());
        // Allows five seconds for time passing between building the string and the server reading
        // it. For example, a deviation of 7203 passes, while 7206 fails.
        assertTrue(String.valueOf(ahead.getDeviationSeconds()), Math.abs(ahead.getDeviationSeconds() - 7200) <= 5);
        assertNotNull(ahead.getServerTime());
        // With the device clock at the current time, the deviation stays within range.
        StatusResponse now = api.getScanStatus("5101", "880101", "dev-1", Instant.now().toString()).blockingGet();
        assertTrue(now.isInRange());
    }
}
