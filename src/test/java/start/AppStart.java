package start;

import android.app.Application;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app under Robolectric as Android would, see Launcher.
 * Not a test: its name keeps it out of surefire's default includes, so it runs only when named:
 *
 *   mvn -q -B test -Dtest=AppStart [-Dstart="AM START ARGS"] [-Dstart.seconds=20] [-Dstart.permissions=deny]
 *       [-Dstart.tap="TEXT|TEXT"]  (taps the view showing each text, in turn, once it shows; "#idName": the view
 *           or menu item with that id; "#idName/N": that view's Nth child)
 *       [-Dstart.type="idName=TEXT|idName=TEXT"]  (types each text into the EditText of that view id before the next tap)
 *       [-Dstart.then="AM START ARGS" [-Dstart.then.service=true]]  (after the taps: started on top of the app, or handed to its service)
 *       [-Dstart.push="key=value|key=value"]  (after the taps: a push message with that data to the app's messaging service)
 *
 * -Dstart takes am-start arguments, e.g. "-n com.velnevio.hmpevents/com.velnevio.mydefaultpname.X
 * --es key value --ei n 3"; without it the manifest's launcher activity starts. The backend
 * stand-in (backend.BackendServer, when the build holds it) starts first and sets backend.url,
 * unless -Dbackend.url already names a server or -Dbackend=off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Throwable {
        startBackend();
        Launcher launcher = new Launcher(screenDir(),
                !"deny".equals(System.getProperty("start.permissions")), System.out);
        Application app = launcher.application();
        String args = System.getProperty("start", "").trim();
        Intent intent = args.isEmpty() ? Launcher.launcherIntent(app) : Launcher.parseIntent(args, app.getPackageName());
        String tap = System.getProperty("start.tap", "");
        if (!tap.isEmpty()) {
            launcher.taps.addAll(java.util.Arrays.asList(tap.split("\\|")));
        }
        String type = System.getProperty("start.type", "");
        if (!type.isEmpty()) {
            launcher.types.addAll(java.util.Arrays.asList(type.split("\\|")));
        }
        String then = System.getProperty("start.then", "").trim();
        if (!then.isEmpty()) {
            launcher.then = Launcher.parseIntent(then, app.getPackageName());
            launcher.thenService = Boolean.getBoolean("start.then.service");
        }
        String push = System.getProperty("start.push", "");
        if (!push.isEmpty()) {
            launcher.push = new java.util.LinkedHashMap<>();
            for (String kv : push.split("\\|")) {
                launcher.push.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
        }
        launcher.run(intent, Long.getLong("start.seconds", 20), 100);
        Launcher.endProcess();
        if (launcher.crash != null) {
            throw launcher.crash;
        }
    }

    static File screenDir() {
        File dir = new File("target/screens");
        File[] old = dir.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        dir.mkdirs();
        return dir;
    }

    /** Starts the backend stand-in if the build holds it; it points the app at itself through backend.url. */
    static void startBackend() throws Exception {
        if (System.getProperty("backend.url") != null || "off".equals(System.getProperty("backend"))) {
            return;
        }
        Class<?> server;
        try {
            server = Class.forName("backend.BackendServer");
        } catch (ClassNotFoundException e) {
            System.out.println("Backend stand-in: not in this build");
            return;
        }
        Object url = server.getMethod("startAndPoint", int.class).invoke(null, 0);
        System.out.println("Backend stand-in: " + url);
    }
}
