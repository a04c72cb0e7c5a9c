/*
 * An immutable four-sided padding in start, top, end and bottom order, with equality, hashing and
 * a readable string built from all four values.
 */
package chat.ui.util;

import unnamed.NumberFormatter;

public final class ViewPadding {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    public ViewPadding(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    /**
     * Equal only to another ViewPadding with the same four values; subclasses cannot exist since
     * the class is final.
     */
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ViewPadding)) return false;
        ViewPadding that = (ViewPadding) other;
        return this.start == that.start && this.top == that.top && this.end == that.end && this.bottom == that.bottom;
    }

    public final int hashCode() {
        // Builds the hash from all four fields, the same fields equals compares, so equal paddings
        // hash alike.
        return Integer.hashCode(this.bottom) + NumberFormatter.combineHash(this.end, NumberFormatter.combineHash(this.top, Integer.hashCode(this.start) * 31, 31), 31);
    }

    public final String toString() {
        // The prefix call covers start and top; end and bottom are appended after it, then the
        // closing parenthesis.
        return NumberFormatter.appendPair("ViewPadding(start=", this.start, this.top, ", top=", ", end=").append(this.end).append(", bottom=").append(this.bottom).append(")").toString();
    }
}
