package widgets;

/**
 * The set of widget actions a tile wall hands to its tiles' click listeners, picked by kind
 * (ContainerTileWallActivity passes 6 for the container's tile wall).
 */
public final class WidgetActions {
    public final int kind;

    public WidgetActions(int kind) {
        this.kind = kind;
    }
}
