// Stand-in for the Flutter engine (io.flutter, not served on Maven Central), not rebuilt from it:
// only the members the app calls. An engine that renders nothing: it holds its Dart executor (the channels' messenger).
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this(context, null);
    }

    public FlutterEngine(Context context, String[] dartVmArgs) {
        this(context, dartVmArgs, true);
    }

    public FlutterEngine(Context context, String[] dartVmArgs, boolean automaticallyRegisterPlugins) {
        this(context, dartVmArgs, automaticallyRegisterPlugins, false);
    }

    public FlutterEngine(Context context, String[] dartVmArgs, boolean automaticallyRegisterPlugins,
            boolean waitForRestorationData) {
        if (context == null) {
            throw new IllegalArgumentException("context");
        }
        this.context = context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void destroy() {
        destroyed = true;
    }
}
