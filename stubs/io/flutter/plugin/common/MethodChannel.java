// Stand-in for the Flutter engine (io.flutter, not served on Maven Central), not rebuilt from it:
// only the members the app calls. A channel on a messenger; without Dart code to run, an invoked method is delivered, in process
// and on the caller's thread, to the call handler set on the same messenger under the same channel
// name, and its answer goes to the given Result. With no handler set, the answer is notImplemented.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MethodChannel {

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** Call handlers by messenger and channel name. */
    private static final Map<BinaryMessenger, Map<String, MethodCallHandler>> HANDLERS = new WeakHashMap<>();

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        synchronized (HANDLERS) {
            Map<String, MethodCallHandler> byName = HANDLERS.get(messenger);
            if (handler == null) {
                if (byName != null) {
                    byName.remove(name);
                }
                return;
            }
            if (byName == null) {
                byName = new HashMap<>();
                HANDLERS.put(messenger, byName);
            }
            byName.put(name, handler);
        }
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        MethodCallHandler handler;
        synchronized (HANDLERS) {
            Map<String, MethodCallHandler> byName = HANDLERS.get(messenger);
            handler = byName == null ? null : byName.get(name);
        }
        Result result = callback != null ? callback : new Result() {
            @Override
            public void success(Object value) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }
        };
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            result.error("error", e.getMessage(), null);
        }
    }
}
