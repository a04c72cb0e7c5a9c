/*
 * Pairs a label with an int value; toString yields just the label for display.
 */
package recycler.binding;

public final class LabeledItem {
    public final String label;

    public final int value;

    public LabeledItem(String label, int value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
