package graphics;

/**
 * Pixel size of a slide bitmap; the slide pager sizes each slide's drawing overlay with it
 * (SlideShowActivity.getDrawingBitmap).
 */
public final class BitmapSize {
    public final int width;
    public final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
