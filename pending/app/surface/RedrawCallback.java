/*
 * Wraps a Runnable in the renderer's callback interface. a() does nothing, while b() runs the
 * runnable and then passes this object to c on the owner's current renderer.
 */
package app.surface;

public final class RedrawCallback implements io.flutter.embedding.engine.renderer.j_2 {

    public final SurfaceHolderCallback owner;
    public final Runnable callback;

    public RedrawCallback(SurfaceHolderCallback owner, Runnable runnable) {
        this.owner = owner;
        this.callback = runnable;
    }

    @Override
    public final void a() {
        // empty
    }

    @Override
    public final void b() {
        // The runnable runs before the renderer is read, so it runs even if the owner's renderer
        // is null by then.
        this.callback.run();
        // Unregister once the redraw has been signalled
        io.flutter.embedding.engine.renderer.i_2 renderer = this.owner.renderer;
        if (renderer != null) {
            renderer.c(this);
        }
    }
}
