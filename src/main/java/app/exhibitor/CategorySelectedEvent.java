/*
 * Immutable event payload that holds one name string set at construction.
 */
package app.exhibitor;

public final class CategorySelectedEvent {
    public final String name;

    public CategorySelectedEvent(String name) {
        this.name = name;
    }
}
