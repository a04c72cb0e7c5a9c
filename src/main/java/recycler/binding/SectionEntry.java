/*
 * Section title and sticky flag for one adapter position, read by SectionHeaderDecoration.
 */
package recycler.binding;

public final class SectionEntry {
    public final CharSequence title;

    public final boolean sticky;

    public SectionEntry(CharSequence title, boolean sticky) {
        this.title = title;
        this.sticky = sticky;
    }
}
