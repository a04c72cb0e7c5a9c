package app.model;

/** Posted when a download of the given kind (its index) failed. */
public class IndexedItem {

    public final int index;

    public IndexedItem(int index) {
        this.index = index;
    }
}
