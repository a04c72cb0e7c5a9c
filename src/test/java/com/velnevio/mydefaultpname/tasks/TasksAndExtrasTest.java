package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.qrcodes.TaskScannerActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.Launcher;
import start.SignedIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TasksAndExtrasTest {

    Launcher launcher;

    private boolean seen(String text) {
        return launcher.screenTexts.stream().anyMatch(texts -> texts.contains(text));
    }

    private List<String> shown() {
        return launcher.screenTexts.get(launcher.screenTexts.size() - 1);
    }

    @Test
    public void taskScannedAnsweredAndOnTheLeaderboard() throws Exception {
        launcher = SignedIn.home5101();
        // A phone has a camera (the task screen checks for one before it scans).
        org.robolectric.Shadows.shadowOf(com.velnevio.mydefaultpname.BelraRoApplication.instance.getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        launcher.run(null, 6, 100);
        // The last submenu entry of the classic home (submenuSpot5: tasks).
        ViewGroup spots = launcher.topActivity().findViewById(R.id.home_icons);
        spots.getChildAt(spots.getChildCount() - 1).performClick();
        launcher.run(null, 3, 100);
        assertTrue(shown().toString(), shown().containsAll(List.of("0 / 2 tasks completed", "Rate the opening keynote", "Visit the imaging lab")));

        // A code that is not the task's: the app's own refusal.
        launcher.taps.add("Visit the imaging lab");
        launcher.run(null, 3, 100);
        ((TaskScannerActivity) launcher.topActivity()).handleResult(new Result("https://www.northfield-cardiology.example/hunt?task=7301", null, null, BarcodeFormat.QR_CODE));
        launcher.run(null, 3, 100);
        assertTrue(launcher.screenTexts.toString(), seen("This code does not belong to the task you picked."));

        // The lab's own code, as the camera hands it: the task opens, is answered and counts.
        launcher.taps.add("Visit the imaging lab");
        launcher.run(null, 3, 100);
        ((TaskScannerActivity) launcher.topActivity()).handleResult(new Result("https://www.northfield-cardiology.example/hunt?task=7302", null, null, BarcodeFormat.QR_CODE));
        launcher.run(null, 3, 100);
        System.out.println("TASKANS " + ((TaskDisplayActivity) launcher.topActivity()).task.getAnswers() + " correct=" + ((TaskDisplayActivity) launcher.topActivity()).task.getCorrect() + " q=" + ((TaskDisplayActivity) launcher.topActivity()).task.getQuestion());
        dump(launcher.topActivity().getWindow().getDecorView(), "");
        launcher.taps.addAll(List.of("Level 2", "Submit"));
        launcher.run(null, 6, 100);
        assertNull(launcher.crash);
        assertTrue(launcher.screens.toString(), launcher.screens.stream().anyMatch(n -> n.endsWith("TaskDisplayActivity")));
        launcher.run(null, 6, 100);
        assertTrue(shown().toString(), shown().containsAll(List.of("1 / 2 tasks completed", "20 points")));

        launcher.taps.add("Leaderboard");
        launcher.run(null, 4, 100);
        assertTrue(shown().toString(), String.join(" ", shown()).matches(".*Jane Roe.*360.*Tomas Reyes.*275.*"));
    }

    static void dump(View v, String ind) {
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + " " + name + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @After
    public void end() {
        if (launcher != null) {
            launcher.leave();
        }
        Launcher.endProcess();
    }
}
