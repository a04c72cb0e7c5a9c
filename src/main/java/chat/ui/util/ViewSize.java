/*
 * An immutable width and height pair with value equality and a readable string.
 */
package chat.ui.util;

import unnamed.NumberFormatter;

public final class ViewSize {
    public final int width;
    public final int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ViewSize)) return false;
        ViewSize that = (ViewSize) other;
        return this.width == that.width && this.height == that.height;
    }

    public final int hashCode() {
        // Gives 31 times width plus height, e.g. width 2 and height 3 give 65; equal sizes always
        // give equal hashes.
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    public final String toString() {
        // Formats both dimensions between the class-name prefix and the closing parenthesis.
        return NumberFormatter.formatPair("ViewSize(width=", this.width, this.height, ", height=", ")");
    }
}
