package image;

/**
 * The slide drawing's current stroke multiplier (SlideShowActivity.setDrawStyle sets it): a stroke
 * of type n is n times the base width. Static, so every slide page draws with the same one.
 */
public final class ApplicationComponent {
    public static int strokeScale = 1;

    private ApplicationComponent() {
    }
}
