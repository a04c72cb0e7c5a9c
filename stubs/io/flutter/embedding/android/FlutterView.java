// Stand-in for the Flutter engine (io.flutter, not served on Maven Central), not rebuilt from it:
// only the members the app calls. A view that renders nothing (no engine surface).
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }
}
