/*
 * Relays SurfaceHolder lifecycle events: surfaceCreated, surfaceChanged and surfaceDestroyed go to
 * the SurfaceListener when one was given. An async redraw request goes to the renderer instead,
 * wrapped in a RedrawCallback that keeps this object as owner. The renderer field is not final,
 * and RedrawCallback reads it through the owner when b() fires, not when the callback was made.
 * The constructor picks the slot index and the starting alpha from the API level.
 */
package app.surface;

import android.os.Build;
import android.view.SurfaceHolder;

import io.flutter.embedding.android.FlutterSurfaceView;
import pk.SurfaceListener;

public final class SurfaceHolderCallback implements SurfaceHolder.Callback2 {

    public final io.flutter.embedding.engine.renderer.a_2 scheduler;
    public io.flutter.embedding.engine.renderer.i_2 renderer;
    public final SurfaceListener surfaceListener;
    public final RenderSlot slot;
    public final FlutterSurfaceView surfaceView;

    public SurfaceHolderCallback(SurfaceListener surfaceListener, FlutterSurfaceView surfaceView, io.flutter.embedding.engine.renderer.i_2 flutterRenderer) {
        this.scheduler = new io.flutter.embedding.engine.renderer.a_2(this, 3);
        // Under API 26 (O) the slot index is 1, so it is 0 on API 26 and later.
        this.slot = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? new RenderSlot(this, 1) : new RenderSlot(this, 0);
        this.surfaceListener = surfaceListener;
        this.renderer = flutterRenderer;
        this.surfaceView = surfaceView;
        // Below API 26 the view starts out transparent
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            surfaceView.setAlpha(0.0f);
        }
    }

    @Override // Callback2
    public void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder surfaceHolder, Runnable runnable) {
        // With no renderer the method returns without wrapping or running the given runnable.
        if (this.renderer == null) {
            return;
        }
        // A new wrapper is made per request, so each runnable is tied to its own callback object.
        this.renderer.a(new RedrawCallback(this, runnable));
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        SurfaceListener surfaceListener = this.surfaceListener;
        if (surfaceListener != null) {
            surfaceListener.surfaceCreated(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        SurfaceListener surfaceListener = this.surfaceListener;
        if (surfaceListener != null) {
            surfaceListener.surfaceChanged(surfaceHolder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        SurfaceListener surfaceListener = this.surfaceListener;
        if (surfaceListener != null) {
            surfaceListener.surfaceDestroyed(surfaceHolder);
        }
    }
}
