package labels;

/**
 * The screen texts a config string carries, joined with "@@@" (ConfigInfo labels, tasksText):
 * label i is the i-th part, or "" when the string has fewer parts.
 */
public final class LabelProvider {
    public final String[] labels;

    public LabelProvider(String joined) {
        this.labels = joined != null ? joined.split("@@@", -1) : new String[0];
    }

    public String getLabel(int index) {
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
