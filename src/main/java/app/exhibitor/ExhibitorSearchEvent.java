/*
 * Bus message carrying the exhibitor name text to search for.
 */
package app.exhibitor;

public final class ExhibitorSearchEvent {
    public String text;
}
