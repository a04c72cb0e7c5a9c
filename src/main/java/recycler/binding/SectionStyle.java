/*
 * Mutable header style read by SectionHeaderDecoration; the int constructor sets sticky and sets
 * top to the given space.
 */
package recycler.binding;

public final class SectionStyle {
    public int left;
    public boolean sticky;
    public int color;
    public int size;
    public int top;

    public SectionStyle(int spaceHeight) {
        this.sticky = true;
        this.color = -16777216;
        this.size = -1;
        this.top = spaceHeight;
    }

    public int getMinimumGap() {
        // Color 10, left 4, size 9 and top 7 give min(6, 2) = 2.
        return Math.min(this.color - this.left, this.size - this.top);
    }

    public SectionStyle() {
    }
}
