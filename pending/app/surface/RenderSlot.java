/*
 * Pairs an integer index with its owning SurfaceHolderCallback, which passes 1 below API 26 and 0
 * otherwise.
 */
package app.surface;

public final class RenderSlot {

    public final int index;
    public final SurfaceHolderCallback owner;

    public RenderSlot(SurfaceHolderCallback owner, int n) {
        this.index = n;
        this.owner = owner;
    }

    private final void reset(){
    }

}
