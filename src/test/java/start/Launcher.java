package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.content.pm.PackageInfo;
import android.app.Dialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric as Android would: the Application that the manifest names is
 * already created by Robolectric; this starts WorkManager the way its library initializer does
 * (unless the Application configures it), launches the manifest's launcher activity or the intent
 * given in am-start syntax, lets the main looper and the app's own threads run in real time,
 * answers permission requests as a user tapping Allow (or Deny), starts the activities and services
 * the app starts, finishes the ones it finishes (delivering results), and for each screen prints
 * the activity, its visible texts and saves a PNG to target/screens. It does none of the app's work.
 */
public final class Launcher {

    /** One activity on the back stack. */
    static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        String lastTexts;
        ShadowActivity.PermissionsRequest answered;
        /** Its theme is floating or translucent (a dialog theme): the screens below stay visible. */
        boolean floating;
        boolean stopped;
        File png;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** Robolectric's Activity.finishAffinity only marks the activity finishing: this notes the call (robolectric.properties). */
    @Implements(Activity.class)
    public static class AffinityShadow extends ShadowActivity {
        boolean affinity;

        @Implementation
        protected void finishAffinity() {
            affinity = true;
            super.finishAffinity();
        }
    }

    /** Screens shown so far: "NN Name". */
    public final List<String> screens = new ArrayList<>();
    /** The texts printed for each screen, in the order of screens. */
    public final List<List<String>> screenTexts = new ArrayList<>();
    /** The exception that ended the run, as a crash would end the app; null if none. */
    public Throwable crash;

    private final List<Entry> stack = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    /** Where each screen's PNG is saved (null: none). */
    public File screenDir;
    private final PrintStream out;
    private final boolean grantPermissions;
    private int toasts;
    private int notifications;
    private final java.util.Set<java.util.UUID> workDone = new java.util.HashSet<>();
    /** Background work that finished, in order: "WorkerName: SUCCEEDED|FAILED". */
    public final List<String> works = new ArrayList<>();
    private Entry settledOn;
    private long settledSince;
    private Dialog lastDialog;
    /** Visible texts to tap, in order, each once it shows on the top screen (a user's taps). */
    public final List<String> taps = new ArrayList<>();
    /**
     * Texts to type, "idName=text", in order: before each tap, the leading ones whose EditText (by view id
     * name) shows on the top screen are typed into it, one per field.
     */
    public final List<String> types = new ArrayList<>();
    /** Once the taps are done: an intent started on top of the running app (or handed to its service), as another app would. */
    public Intent then;
    public boolean thenService;
    /** Once the taps are done: a push message's data, delivered to the app's messaging service as the system would. */
    public Map<String, String> push;

    public Launcher(File screenDir, boolean grantPermissions, PrintStream out) {
        this.screenDir = screenDir;
        this.grantPermissions = grantPermissions;
        this.out = out;
    }

    /** The Application Robolectric created from the manifest; starts WorkManager as its library would. */
    public Application application() {
        Application app = RuntimeEnvironment.getApplication();
        if (!(app instanceof Configuration.Provider) && !WorkManagerImpl.isInitialized()) {
            // The library's startup initializer would call WorkManager.initialize with a default
            // Configuration; here its work and task executors run each task at once, and its
            // database is kept in memory (so that the synchronous tasks may use it on the main thread).
            Configuration config = new Configuration.Builder()
                    .setExecutor(Runnable::run)
                    .setTaskExecutor(Runnable::run)
                    .build();
            WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config,
                    new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        }
        // The device is online (Wi-Fi), as the stand-in is reachable: the app's internet checks and
        // WorkManager's network constraints read this.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The Play services version that play-services-basement's manifest gives a merged manifest
        // (the build merges no library manifests); the banner screen's Play services check reads it.
        PackageInfo pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (pi.applicationInfo.metaData == null) pi.applicationInfo.metaData = new Bundle();
        pi.applicationInfo.metaData.putInt("com.google.android.gms.version", app.getResources().getInteger(
                app.getResources().getIdentifier("google_play_services_version", "integer", app.getPackageName())));
        // The device's Android id (every device has one; the lead screens send it as the device GUID).
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f2c9a71d04be836");
        // The device has a camera, and its camera app answers picture requests (see answerCamera).
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter capture = new android.content.IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // The device's GPU texture limit, which the image cropper asks EGL for (the JVM host has no EGL).
        try {
            java.lang.reflect.Field maxTexture = com.canhub.cropper.BitmapUtils.class.getDeclaredField("mMaxTextureSize");
            maxTexture.setAccessible(true);
            maxTexture.setInt(null, 2048);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        out.println("Application: " + app.getClass().getName());
        return app;
    }

    /** The manifest's launcher intent, as the home screen starts it. */
    public static Intent launcherIntent(Application app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("The manifest names no MAIN/LAUNCHER activity");
        }
        return intent;
    }

    /**
     * An intent from am-start arguments: [-n] pkg/.Class or pkg/full.Class or full.Class, -a ACTION,
     * -d URI, -t TYPE, -c CATEGORY, -f FLAGS, --es|--ei|--el|--ez|--ef|--ed|--eu KEY VALUE, --esn KEY,
     * --esa|--eia KEY v1,v2.
     */
    public static Intent parseIntent(String args, String packageName) {
        Intent intent = new Intent();
        List<String> t = tokens(args);
        for (int i = 0; i < t.size(); i++) {
            String a = t.get(i);
            switch (a) {
                case "-n": intent.setComponent(component(t.get(++i), packageName)); break;
                case "-a": intent.setAction(t.get(++i)); break;
                case "-d": intent.setData(Uri.parse(t.get(++i))); break;
                case "-t": intent.setType(t.get(++i)); break;
                case "-c": intent.addCategory(t.get(++i)); break;
                case "-f": intent.setFlags(Integer.decode(t.get(++i))); break;
                case "--es": intent.putExtra(t.get(++i), t.get(++i)); break;
                case "--esn": intent.putExtra(t.get(++i), (String) null); break;
                case "--ei": intent.putExtra(t.get(++i), Integer.parseInt(t.get(++i))); break;
                case "--el": intent.putExtra(t.get(++i), Long.parseLong(t.get(++i))); break;
                case "--ez": intent.putExtra(t.get(++i), Boolean.parseBoolean(t.get(++i))); break;
                case "--ef": intent.putExtra(t.get(++i), Float.parseFloat(t.get(++i))); break;
                case "--ed": intent.putExtra(t.get(++i), Double.parseDouble(t.get(++i))); break;
                case "--eu": intent.putExtra(t.get(++i), Uri.parse(t.get(++i))); break;
                case "--esa": intent.putExtra(t.get(++i), t.get(++i).split(",")); break;
                case "--eia": {
                    String key = t.get(++i);
                    intent.putExtra(key, Arrays.stream(t.get(++i).split(",")).mapToInt(Integer::parseInt).toArray());
                    break;
                }
                default:
                    if (a.startsWith("-")) {
                        throw new IllegalArgumentException("Unknown am start option: " + a);
                    }
                    intent.setComponent(component(a, packageName));
            }
        }
        return intent;
    }

    static ComponentName component(String s, String packageName) {
        int slash = s.indexOf('/');
        if (slash < 0) {
            return new ComponentName(packageName, s);
        }
        String pkg = s.substring(0, slash);
        String cls = s.substring(slash + 1);
        return new ComponentName(pkg, cls.startsWith(".") ? pkg + cls : cls);
    }

    static List<String> tokens(String s) {
        List<String> list = new ArrayList<>();
        StringBuilder b = null;
        char quote = 0;
        for (char c : s.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else b.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                if (b == null) b = new StringBuilder();
            } else if (Character.isWhitespace(c)) {
                if (b != null) list.add(b.toString());
                b = null;
            } else {
                if (b == null) b = new StringBuilder();
                b.append(c);
            }
        }
        if (b != null) list.add(b.toString());
        return list;
    }

    /**
     * Starts the intent, then runs for the given time: each step lets the main looper's clock and the
     * real clock advance by stepMillis, and follows what the app did in that time. The process runs
     * on after its last activity ends, as its work and threads do on Android. A null intent runs on
     * with the screens already shown.
     */
    public void run(Intent intent, long seconds, long stepMillis) {
        try {
            // The display's frames come as the clock reaches each vsync, not at once (see idle).
            ShadowChoreographer.setPaused(true);
            if (intent != null) {
                start(intent, -1);
            }
            long steps = seconds * 1000 / stepMillis;
            for (long i = 0; i < steps; i++) {
                Thread.sleep(stepMillis);
                idle(stepMillis, true);
                follow();
            }
            Entry top = top();
            if (top != null && !texts(top.activity()).equals(top.lastTexts)) {
                capture(top);
            } else {
                redraw(top);
            }
        } catch (Throwable e) {
            crash = e;
            out.println("FATAL EXCEPTION (the app would stop here):");
            e.printStackTrace(out);
        } finally {
            out.println(stack.isEmpty() ? "No activity left running." : "Still running: " + top().activity().getClass().getName());
        }
    }

    /**
     * Runs the main looper as a device's main thread runs, for up to ms of its clock: what is due runs, and each frame
     * the app asks for comes as the clock reaches the display's next vsync (every 15 ms). With whole, the clock moves
     * the whole ms; else it stops once no frame is asked for. (Unpaused, Robolectric ran each frame at once, moving the
     * clock itself, so its idle() never ended while each frame asked for the next, as a list's scroll to a group's rows
     * does while the row it waits for stays out of sight: on a device, one callback a frame.)
     */
    private static void idle(long ms, boolean whole) {
        long end = SystemClock.uptimeMillis() + ms;
        shadowOf(Looper.getMainLooper()).idle();
        while (SystemClock.uptimeMillis() < end && (whole || ShadowChoreographer.getNextVsyncTimeNanos() != 0)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                    Math.min(end - SystemClock.uptimeMillis(), ShadowChoreographer.getFrameDelay().toMillis())));
        }
    }

    /** The screen on top (the one a user sees), or null when none runs. */
    public Activity topActivity() {
        return stack.isEmpty() ? null : top().activity();
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Follows what the app asked of the system since the last step. */
    private void follow() throws IOException {
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            Map<Intent, Integer> forResult = new IdentityHashMap<>();
            for (Entry e : stack) {
                ShadowActivity.IntentForResult r;
                while ((r = shadowOf(e.activity()).getNextStartedActivityForResult()) != null) {
                    forResult.put(r.intent, r.requestCode);
                }
            }
            List<Intent> started = new ArrayList<>();
            Intent next;
            while ((next = app.getNextStartedActivity()) != null) {
                started.add(next);
            }
            Collections.reverse(started);
            for (Intent i : started) {
                Integer code = forResult.get(i);
                start(i, code == null ? -1 : code);
                changed = true;
            }
            while ((next = app.getNextStartedService()) != null) {
                startService(next);
            }
            Entry top = top();
            if (top != null && answerPermissions(top)) {
                changed = true;
            }
            // Activity.finishAffinity also ends the activities below it in the task (the app's share one affinity).
            boolean affinity = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                affinity |= Shadow.extract(stack.get(i).activity()) instanceof AffinityShadow s && s.affinity;
                if (affinity) stack.get(i).activity().finish();
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().isFinishing()) {
                    finish(i, i == 0 || !stack.get(i - 1).activity().isFinishing());
                    changed = true;
                }
            }
            if (changed) {
                idle(100, false);
            }
        }
        // The app's task as the system keeps it (ActivityManager.getAppTasks), with its top screen.
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.topActivity = stack.isEmpty() ? null : top().activity().getComponentName();
        ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
        shadowOf(appTask).setTaskInfo(task);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setAppTasks(List.of(appTask));
        reportToastsAndDialogs();
        tap();
        // After the taps, and once the app has stayed on one screen for 3 seconds (it has settled).
        if (top() != null && top().lastTexts != null && !top().equals(settledOn)) {
            settledOn = top();
            settledSince = System.currentTimeMillis();
        }
        if (!taps.isEmpty() || System.currentTimeMillis() - settledSince < 3000) {
            return;
        }
        if (then != null) {
            Intent i = then;
            then = null;
            if (thenService) {
                startService(i);
            } else {
                // As from a notification or another app: into the app's task, on top of its screens.
                start(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
            }
        }
        if (push != null) {
            deliverPush(push);
            push = null;
        }
    }

    /**
     * The system's push delivery of a high-priority message: the broadcast that the messaging library's
     * receiver (FirebaseInstanceIdReceiver, in a merged manifest) gets, handed on as that receiver does:
     * the library queues it and starts the app's messaging service, whose onMessageReceived runs.
     */
    private void deliverPush(Map<String, String> data) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        message.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        message.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        message.putExtra("from", "start");
        message.putExtra("google.message_id", "0:" + System.nanoTime());
        data.forEach(message::putExtra);
        out.println("Push message " + data);
        new com.google.firebase.messaging.FcmBroadcastProcessor(RuntimeEnvironment.getApplication()).process(message);
    }

    /**
     * The device's camera app answers a picture request: a small JPEG written where the app asked
     * (MediaStore.EXTRA_OUTPUT), then RESULT_OK to the asking screen. False if the intent is no such request.
     */
    private boolean answerCamera(Intent intent, int requestCode) throws IOException {
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || requestCode < 0 || output == null || top() == null) {
            return false;
        }
        out.println("Camera: a picture written to " + output);
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3A7CA5);
        // Something in the picture, as in a photo: a flat colour is not told from an empty box once drawn.
        new Canvas(picture).drawCircle(32, 24, 12, new android.graphics.Paint());
        try (java.io.OutputStream o = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        Entry caller = top();
        caller.controller.pause();
        shadowOf(caller.activity()).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent());
        caller.controller.resume();
        idle(100, false);
        capture(caller);
        return true;
    }

    /** Clicks the view showing the next text of taps, once it shows on the top screen. */
    private void tap() throws IOException {
        Entry top = top();
        if (taps.isEmpty() || top == null) {
            return;
        }
        String t = taps.get(0);
        // A dialog shown over the screen takes the tap first.
        Dialog d = ShadowDialog.getLatestDialog();
        if (t.equals("<back>")) {
            // The device's Back key, once the screen has stayed for 2 seconds: the dialog over it, else the screen, handles it.
            if (!top.equals(settledOn) || System.currentTimeMillis() - settledSince < 2000) return;
            redraw(top);
            out.println("Tap \"" + taps.remove(0) + "\"");
            settledSince = System.currentTimeMillis();
            if (d != null && d.isShowing()) d.onBackPressed();
            else top.activity().onBackPressed();
            idle(100, false);
            return;
        }
        View v = d != null && d.isShowing() && !t.startsWith("#") ? find(d.getWindow().getDecorView(), t) : null;
        v = v != null ? v : t.startsWith("#") ? byId(top.activity(), t.substring(1)) : find(top.activity().getWindow().getDecorView(), t);
        Menu menu = v == null && t.startsWith("#") ? menuWith(top.activity(), id(top.activity(), t.substring(1))) : null;
        if (v == null && menu == null) {
            return;
        }
        List<String> typed = new ArrayList<>();
        while (!types.isEmpty() && !typed.contains(types.get(0).split("=")[0]) && type(top.activity(), types.get(0))) {
            typed.add(types.remove(0).split("=")[0]);
        }
        redraw(top);
        out.println("Tap \"" + taps.remove(0) + "\"");
        settledSince = System.currentTimeMillis();
        if (menu != null) {
            // A menu item (action bar or overflow): its menu runs the item's action, as a user's tap on it does.
            menu.performIdentifierAction(id(top.activity(), t.substring(1)), 0);
        }
        while (v != null && !v.performClick()) {
            if (v.getParent() instanceof AdapterView) {
                // A list row: the list answers the tap (its OnItemClickListener), as on a device.
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        idle(100, false);
    }

    /** Types the text of "idName=text" into the top screen's EditText of that id, as a user would; false if none shows. */
    private boolean type(Activity a, String entry) {
        String name = entry.substring(0, entry.indexOf('='));
        View v = a.findViewById(id(a, name));
        if (!(v instanceof EditText) || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        out.println("Type \"" + entry.substring(name.length() + 1) + "\" into " + name);
        ((EditText) v).setText(entry.substring(name.length() + 1));
        return true;
    }

    /** The view id of that name: an R.id name, else a name the code gives its views (R.ViewIds). */
    private static int id(Activity a, String name) {
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        return id != 0 ? id : a.getResources().getIdentifier(name, "ViewIds", a.getPackageName());
    }

    /** "idName" or "idName/N": the top screen's shown view with that id, or its Nth child (a control with no id). */
    private static View byId(Activity a, String ref) {
        String[] p = ref.split("/");
        int id = id(a, p[0]);
        View v = id == 0 ? null : findShown(a.getWindow().getDecorView(), id);
        if (v != null && p.length > 1) {
            int n = Integer.parseInt(p[1]) - 1;
            v = v instanceof ViewGroup && n < ((ViewGroup) v).getChildCount() ? ((ViewGroup) v).getChildAt(n) : null;
        }
        return v == null || v.getVisibility() != View.VISIBLE ? null : v;
    }

    private static View findShown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findShown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The top screen's menu (a toolbar's, or the options menu) that shows an item of that id; null if none. */
    private static Menu menuWith(Activity a, int id) {
        List<Menu> menus = new ArrayList<>();
        menus(a.getWindow().getDecorView(), menus);
        menus.add(shadowOf(a).getOptionsMenu());
        for (Menu m : menus) {
            MenuItem item = id == 0 || m == null ? null : m.findItem(id);
            if (item != null && item.isVisible() && item.isEnabled()) {
                return m;
            }
        }
        return null;
    }

    private static void menus(View v, List<Menu> list) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof androidx.appcompat.widget.Toolbar) {
            list.add(((androidx.appcompat.widget.Toolbar) v).getMenu());
        } else if (v instanceof android.widget.Toolbar) {
            list.add(((android.widget.Toolbar) v).getMenu());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                menus(((ViewGroup) v).getChildAt(i), list);
            }
        }
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The user leaves the app: its task is removed, so each of its activities ends, top first. */
    public void leave() {
        while (!stack.isEmpty()) {
            stack.get(stack.size() - 1).activity().finish();
            finish(stack.size() - 1, false);
        }
        idle(100, false);
    }

    /**
     * Ends the run as a device ends a process: Android never calls Application.onTerminate on a
     * device (the app's own throws), Robolectric would at teardown.
     */
    public static void endProcess() {
        RuntimeEnvironment.application = null;
        // The app's process-wide values end with the process (a later test in this JVM is a new one).
        com.velnevio.mydefaultpname.BelraRoApplication.clearCachedInfo();
        com.velnevio.mydefaultpname.BelraRoApplication.eventToken = null;
        com.velnevio.mydefaultpname.BelraRoApplication.chatSession = null;
        app.database2.EventDatabaseHelper.instance = null;
        if (io.getstream.chat.android.client.ChatClient.Companion.isInitialized()) {
            io.getstream.chat.android.client.ChatClient.Companion.instance().disconnect(true).execute();
        }
        if (WorkManagerImpl.isInitialized()) {
            WorkManagerImpl.getInstance().cancelAllWork();
            WorkManagerImpl.setDelegate(null);
            // WorkManager keeps its first instance (with that app's context and database) in a static field:
            // it ends with the process, so that a later test's app initializes its own.
            try {
                java.lang.reflect.Field first = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
                first.setAccessible(true);
                first.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void start(Intent intent, int requestCode) throws IOException {
        Class<? extends Activity> cls = activityClass(intent);
        if (cls == null) {
            answerCamera(intent, requestCode);
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                stack.get(i).activity().finish();
                finish(i, false);
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == cls) {
                    for (int j = stack.size() - 1; j >= i; j--) {
                        stack.get(j).activity().finish();
                        finish(j, false);
                    }
                    break;
                }
            }
        }
        Entry below = top();
        if (below != null) {
            redraw(below);
            below.controller.pause();
        }
        out.println("Start " + cls.getName() + extras(intent));
        Entry entry = new Entry(Robolectric.buildActivity(cls, intent), requestCode);
        stack.add(entry);
        entry.controller.setup();
        idle(100, false);
        // As the system decides from the new screen's window theme: one that is floating or translucent
        // leaves the screens below visible (paused), an opaque one stops them.
        entry.floating = android.content.pm.ActivityInfo.isTranslucentOrFloating(entry.activity().getWindow().getWindowStyle());
        for (Entry e : stack) {
            if (e != entry && !e.stopped && !entry.floating) {
                e.controller.stop();
                e.stopped = true;
            }
        }
        if (!entry.activity().isFinishing()) {
            capture(entry);
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        String name;
        Application app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() != null) {
            if (!intent.getComponent().getPackageName().equals(app.getPackageName())) {
                out.println("Another app would open " + intent);
                return null;
            }
            name = intent.getComponent().getClassName();
            try {
                app.getPackageManager().getActivityInfo(new ComponentName(app.getPackageName(), name), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new ActivityNotFoundException("Unable to find explicit activity class {" + app.getPackageName()
                        + "/" + name + "}; have you declared this activity in your AndroidManifest.xml?");
            }
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || info.activityInfo == null) {
                out.println("No activity here handles " + intent + " (another app would open it)");
                return null;
            }
            if (!app.getPackageName().equals(info.activityInfo.packageName)) {
                out.println("Another app would open " + intent);
                return null;
            }
            name = info.activityInfo.name;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name, true, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Unable to find explicit activity class " + name, e);
        }
    }

    /** Ends the activity at index; if it was on top and resumeCaller, the one below comes back. */
    private void finish(int index, boolean resumeCaller) {
        Entry e = stack.remove(index);
        Activity a = e.activity();
        ShadowActivity sa = shadowOf(a);
        out.println("Finish " + a.getClass().getName());
        e.controller.pause().stop().destroy();
        if (resumeCaller && index == stack.size() && !stack.isEmpty()) {
            Entry caller = top();
            if (e.requestCode >= 0) {
                shadowOf(caller.activity()).callOnActivityResult(e.requestCode, sa.getResultCode(), sa.getResultIntent());
            }
            // The screens that show again come back: the caller, and those seen through it.
            for (int i = stack.size() - 1; i >= 0 && (i == stack.size() - 1 || stack.get(i + 1).floating); i--) {
                stack.get(i).controller.restart();
                stack.get(i).stopped = false;
            }
            caller.controller.resume();
            idle(100, false);
            try {
                capture(caller);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /** Answers the latest permission request as the user would on the system's dialog. */
    private boolean answerPermissions(Entry e) {
        ShadowActivity sa = shadowOf(e.activity());
        ShadowActivity.PermissionsRequest request = sa.getLastRequestedPermission();
        if (request == null || request == e.answered) {
            return false;
        }
        e.answered = request;
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grantPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        out.println((grantPermissions ? "Allow " : "Deny ") + String.join(", ", request.requestedPermissions));
        e.controller.pause();
        e.activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        e.controller.resume();
        return true;
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            out.println("No service for " + intent);
            return;
        }
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
            out.println("Start service " + name + extras(intent));
            Service s = Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1).get();
            services.add(s);
        } catch (ClassNotFoundException e) {
            out.println("Unable to start service " + name + ": not found");
        }
    }

    private void reportToastsAndDialogs() {
        int count = ShadowToast.shownToastCount();
        if (count > toasts) {
            toasts = count;
            out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<android.app.Notification> posted = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(android.app.NotificationManager.class)).getAllNotifications();
        for (int i = notifications; i < posted.size(); i++) {
            Bundle x = posted.get(i).extras;
            out.println("Notification: " + x.getCharSequence(android.app.Notification.EXTRA_TITLE) + " | "
                    + x.getCharSequence(android.app.Notification.EXTRA_TEXT) + " | " + x.getCharSequence(android.app.Notification.EXTRA_SUB_TEXT));
        }
        notifications = Math.max(notifications, posted.size());
        if (WorkManagerImpl.isInitialized()) {
            try {
                for (androidx.work.WorkInfo w : WorkManagerImpl.getInstance().getWorkInfos(androidx.work.WorkQuery.fromStates(
                        androidx.work.WorkInfo.State.SUCCEEDED, androidx.work.WorkInfo.State.FAILED)).get()) {
                    if (workDone.add(w.getId())) {
                        String name = w.getTags().stream().filter(t -> t.contains(".")).findFirst().orElse(w.getTags().toString());
                        out.println("Work " + name.substring(name.lastIndexOf('.') + 1) + ": " + w.getState());
                        works.add(name.substring(name.lastIndexOf('.') + 1) + ": " + w.getState());
                    }
                }
            } catch (Exception e) {
                out.println("Work states unreadable: " + e);
            }
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d != lastDialog && d.isShowing()) {
            lastDialog = d;
            out.println("Dialog: " + texts(d.getWindow().getDecorView()));
        }
    }

    private static String extras(Intent intent) {
        return intent.getExtras() == null ? "" : " " + intent.getExtras();
    }

    /** Prints the screen's activity and visible texts and saves it as PNG. */
    private void capture(Entry e) throws IOException {
        Activity a = e.activity();
        View root = a.getWindow().getDecorView();
        List<String> list = new ArrayList<>();
        collect(root, list);
        e.lastTexts = list.toString();
        String name = String.format("%02d-%s", screens.size() + 1, a.getClass().getSimpleName());
        screens.add(name);
        screenTexts.add(list);
        out.println("== Screen " + name + ": " + a.getClass().getName());
        for (String t : list) {
            out.println("   " + t);
        }
        if (screenDir != null) {
            File png = new File(screenDir, name + ".png");
            save(root, png);
            out.println("   -> " + png.getPath());
            e.png = png;
        }
    }

    /**
     * Saves the screen's PNG again as it is drawn now, as the user leaves it (a tap, another screen, the run's end):
     * the pictures the app loads on its own threads (the cropper's photo, list thumbnails) show after its first frame.
     */
    private static void redraw(Entry e) throws IOException {
        if (e != null && e.png != null) {
            save(e.activity().getWindow().getDecorView(), e.png);
        }
    }

    private static String texts(Activity a) {
        List<String> list = new ArrayList<>();
        collect(a.getWindow().getDecorView(), list);
        return list.toString();
    }

    private static String texts(View v) {
        List<String> list = new ArrayList<>();
        collect(v, list);
        return list.toString();
    }

    public static void collect(View v, List<String> list) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText() == null ? "" : t.getText().toString().trim();
            if (s.isEmpty() && v instanceof EditText && t.getHint() != null) {
                s = "[" + t.getHint() + "]";
            }
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), list);
            }
        }
    }

    static void save(View root, File png) throws IOException {
        int w = root.getWidth();
        int h = root.getHeight();
        if (w == 0 || h == 0) {
            android.util.DisplayMetrics m = root.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, m.widthPixels, m.heightPixels);
            w = m.widthPixels;
            h = m.heightPixels;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
    }
}
