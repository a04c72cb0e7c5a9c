/*
 * Holds search text in its single mutable field.
 */
package app.exhibitor;

public final class SearchTextEvent {
    public String text;
}
