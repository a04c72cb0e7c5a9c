package leadscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity;
import app.velrivik.LeadRepository;
import recycler.binding.LabeledItem;
import recycler.binding.SectionEntry;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import app.Screens;
import start.Launcher;
import start.SignedIn;

/**
 * Job 11 from the start: the 5102 exhibitor (Maya Ortiz, staff of Little Lungs) signs in and the
 * brick wall shows her lead bar. The lead list downloads her two leads; the search narrows it; a
 * lead's profile shows its notes, tags and answers. The stand-in grants no lead licence: the licence
 * request, a scanned badge and a rating push are refused, and the rating's sync worker is held back
 * by the app's licence check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LeadRetrievalTest {

    Launcher launcher;

    private Launcher exhibitor() throws Exception {
        Launcher l = SignedIn.home("Coastal Pediatrics Summit 2027", Arrays.asList(), "maya.ortiz@example.org", "spacer12", "Maya Ortiz");
        // A device has its Android id (the lead screens send it as the device GUID).
        android.provider.Settings.Secure.putString(BelraRoApplication.instance.getContentResolver(), "android_id", "5f2c9a71d04be836");
        return l;
    }


    /** The user's Back: the screen below shows. */
    private void back() {
        Activity top = launcher.topActivity();
        top.onBackPressed();
        Screens.until(launcher, () -> launcher.topActivity() != top);
    }

    @Test
    public void leadBarListProfileSettingsAndScannerUnderNoLicence() throws Exception {
        launcher = exhibitor();
        List<String> shown = Screens.waitFor(launcher, "Scan", "Leads", "Settings");
        assertTrue(shown.toString(), shown.containsAll(List.of("Scan", "Leads", "Settings")));
        Screens.readable(launcher, "Scan", "Leads", "Settings");
        Screens.see(launcher, "Leads", "Chen, Lee", "Okonkwo, Grace");

        EditText search = launcher.topActivity().findViewById(R.id.search_box);
        search.setText("Smith");
        Screens.until(launcher, () -> !Screens.texts(launcher).contains("Chen, Lee") && !Screens.texts(launcher).contains("Okonkwo, Grace"));
        shown = Screens.texts(launcher);
        assertFalse(shown.toString(), shown.contains("Chen, Lee") || shown.contains("Okonkwo, Grace"));
        // A part of a field finds its lead: a word of the organisation, a name's first letters.
        search.setText("Tidewater");
        Screens.until(launcher, t -> t.contains("Chen, Lee") && !t.contains("Okonkwo, Grace"));
        search.setText("Okon");
        shown = Screens.tap(launcher, "Okonkwo, Grace", "Grace Okonkwo", "Low Country Pediatrics",
                "Asked for a demo at her practice in June.", "Book a demo", "Which products interest you?", "Peak flow meters");
        assertEquals("MilaRoActivity", launcher.topActivity().getClass().getSimpleName());
        assertTrue(shown.toString(), shown.containsAll(List.of("Grace Okonkwo", "Low Country Pediatrics",
                "Asked for a demo at her practice in June.", "Book a demo", "Which products interest you?", "Peak flow meters")));

        // Five stars tapped: the push is refused, the rating is kept unsent for its sync worker, which the server refuses too.
        RatingBar stars = launcher.topActivity().findViewById(R.id.lead_profile_lead_rating);
        stars.measure(0, 0);
        stars.layout(0, 0, stars.getMeasuredWidth(), stars.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        float x = stars.getWidth() - 2, y = stars.getHeight() / 2f;
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(5f, stars.getRating(), 0f);
        List<WorkInfo> work = List.of();
        for (int i = 0; i < 30 && (work.isEmpty() || work.get(0).getRunAttemptCount() == 0 || work.get(0).getState() == WorkInfo.State.RUNNING); i++) {
            launcher.run(null, 1, 100);
            work = WorkManager.getInstance(BelraRoApplication.instance).getWorkInfosForUniqueWork("LeadRatingSyncWorker").get();
        }
        // The server refused the rating too, so the worker ran and waits to try again.
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        assertEquals(1, work.get(0).getRunAttemptCount());

        back();
        back();
        Screens.taps(launcher, "Settings", "Use a licence");
        Screens.until(launcher, () -> "No lead retrieval licence is assigned to exhibitor 92001.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("LeadSettingsActivity", launcher.topActivity().getClass().getSimpleName());
        assertEquals("No lead retrieval licence is assigned to exhibitor 92001.", ShadowToast.getTextOfLatestToast());
        assertTrue(((RadioButton) launcher.topActivity().findViewById(R.id.lead_get_license_radio_no_license)).isChecked());

        back();
        Screens.tap(launcher, "Scan");
        Screens.until(launcher, () -> launcher.topActivity() instanceof LeadScannerActivity);
        LeadScannerActivity scanner = (LeadScannerActivity) launcher.topActivity();
        // What the camera's decoder hands the scanner: a badge that names no attendee's account...
        int before = ShadowToast.shownToastCount();
        scanner.handleResult(new Result("not a badge", null, null, BarcodeFormat.QR_CODE));
        Screens.until(launcher, () -> ShadowToast.shownToastCount() > before);
        assertEquals(scanner.getString(R.string.lr_invalid_qr_code_error), ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(butterknife.R.id.text)).getText().toString());
        // ... and Lee Chen's badge, sent without a licence and refused.
        int invalid = ShadowToast.shownToastCount();
        scanner.handleResult(new Result("880201^Chen", null, null, BarcodeFormat.QR_CODE));
        Screens.until(launcher, () -> ShadowToast.shownToastCount() > invalid);
        assertEquals(scanner.getString(R.string.check_connection_message_lead_retrieval), ShadowToast.getTextOfLatestToast());

        // The Search tile lists, under Leads, the leads the typed word finds (Lee Chen's organisation).
        back();
        Screens.tap(launcher, "Search");
        ((EditText) launcher.topActivity().findViewById(R.id.search_box)).setText("Tidewater");
        shown = Screens.tap(launcher, "Leads (1)", "Chen, Lee");
        assertFalse(shown.toString(), shown.contains("Okonkwo, Grace"));
        assertNull(launcher.crash);
    }

    /** A lead who gave no title (pos empty) sorts by Title under an empty header; the titled lead starts its letter. */
    @Test
    public void leadsByTitleWithAnUntitledLead() {
        Lead untitled = new Lead();
        untitled.setPos("");
        Lead titled = new Lead();
        titled.setPos("Nurse Practitioner");
        List<Lead> leads = List.of(untitled, titled);
        List<SectionEntry> sections = LeadRepository.Companion.buildLeadSections(leads, "Title").blockingGet();
        assertEquals("", sections.get(0).title.toString());
        assertEquals("N", sections.get(1).title.toString());
        List<LabeledItem> index = LeadRepository.Companion.buildSectionIndex(leads, "Title").blockingGet();
        assertEquals(1, index.size());
        assertEquals("N", index.get(0).label);
        assertEquals(1, index.get(0).value);
    }

    @After
    public void end() {
        if (launcher != null) {
            launcher.leave();
        }
        Launcher.endProcess();
    }
}
