package leadscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.di2.NetworkModule;
import app.dispatch2.DependencyFactory;
import app.helper.SourceModule;
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService;
import com.velnevio.mydefaultpname.janus.RetrofitFactory;
import java.time.Instant;
import lead.remote.LeadRemoteSource;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The lead scanner's calls (scanPush, scanStatus) through the app's own Retrofit, OkHttp client and
 * converters to the backend stand-in: a scan without a licence is refused, and the clock check
 * reads the device time against the server's.
 */
public class LeadScanEndpointsTest {

    static ApiService api;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.BackendServer.startAndPoint(0);
        RetrofitFactory retrofit = new RetrofitFactory((SourceModule) null, () -> "https://conference-hub.example/",
                NetworkModule.GSON_FACTORY);
        api = new LeadRemoteSource((ApiService) new DependencyFactory(retrofit, 6).get()).getApi();
    }

    @Test
    public void scanWithoutLicenceIsRefused() {
        // LICENSE_ID -1: what the scanner sends when no licence was granted.
        MainActionResponse r = api.submitScan("badge", "C1", "880101", "5101", "dev-1", "Pixel",
                880102, -1, "guid-1", "2026-01-01 1:00:00 PM").blockingGet();
        assertEquals(0, r.getTransactionFlag());
        assertTrue(r.getTransactionMessage(), r.getTransactionMessage().contains("licence -1"));
        r = api.submitScan("badge", "C1", "880101", "5101", "dev-1", "Pixel",
                999, -1, "guid-2", "2026-01-01 1:00:00 PM").blockingGet();
        assertEquals(0, r.getTransactionFlag());
        assertTrue(r.getTransactionMessage(), r.getTransactionMessage().contains("No attendee 999"));
    }

    @Test
    public void statusComparesDeviceClock() {
        StatusResponse ahead = api.getScanStatus("5101", "880101", "dev-1",
                Instant.now().plusSeconds(7200).toString()).blockingGet();
        assertFalse(ahead.isInRange());
        assertTrue(String.valueOf(ahead.getDeviationSeconds()), Math.abs(ahead.getDeviationSeconds() - 7200) <= 5);
        assertNotNull(ahead.getServerTime());
        StatusResponse now = api.getScanStatus("5101", "880101", "dev-1", Instant.now().toString()).blockingGet();
        assertTrue(now.isInRange());
    }
}
