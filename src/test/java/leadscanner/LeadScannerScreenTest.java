package leadscanner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.ViewModelProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.Launcher;

/**
 * The lead scanner screen: its last-scan request brings the device's scanning session from the
 * stand-in; a scanned badge code is parsed by the event's badge settings and sent as a scan, which the
 * server holds to the licence the scanner has (none: -1) and refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadScannerScreenTest {

    @Test
    public void scannedBadgeIsParsedSentAndRefusedForWantOfALicence() throws Exception {
        backend.BackendServer.startAndPoint(0);
        new Launcher(null, true, System.out).application();
        AppInfo event = new AppInfo();
        event.setEventID("5101");
        event.setClientID("310");
        BelraRoApplication.appInfo = event;
        AccountDetails account = new AccountDetails();
        account.setAccountID("880101");
        BelraRoApplication.accountDetails = account;
        ConfigInfo config = new ConfigInfo();
        config.setEventJson("{\"badges\":{\"lookupField\":\"accountID\",\"stringFormat\":\"@accountID@^@lastName@\",\"delimination\":\"^\"}}");
        BelraRoApplication.configInfo = config;
        // A device has its Android id (Robolectric sets none).
        android.provider.Settings.Secure.putString(BelraRoApplication.instance.getContentResolver(), "android_id", "dev-7f3a");

        LeadScannerActivity screen = Robolectric.buildActivity(LeadScannerActivity.class).setup().get();
        LeadScannerViewModel model = new ViewModelProvider(screen, screen.viewModelFactory).get(LeadScannerViewModel.class);
        settle(() -> model.getScanStatus().getValue() != null);
        assertTrue(model.getScanStatus().getValue().success());

        screen.handleResult(new Result(" 880102^Park ", null, null, BarcodeFormat.QR_CODE));
        settle(() -> model.getScanResult().getValue() != null);
        EndpointResponse<MainActionResponse> scan = model.getScanResult().getValue();
        assertNotNull(scan);
        assertFalse(scan.success());
        assertTrue(scan.error().getMessage(), scan.error().getMessage().contains("licence -1"));
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @After
    public void end() {
        Launcher.endProcess();
    }
}
