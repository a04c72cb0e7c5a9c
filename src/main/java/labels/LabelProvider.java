package labels;

/**
 * The configured labels, one "@@@"-separated string, read by position.
 */
public final class LabelProvider {

    public final String[] labels;

    public LabelProvider(String labels) {
        this.labels = labels == null ? new String[0] : labels.split("@@@");
    }

    // The trimmed label at the position, or "" when there is none.
    public String getLabel(int index) {
        if (index < 0 || index >= labels.length || labels[index] == null) {
            return "";
        }
        return labels[index].trim();
    }

    public String u(int index) {
        return getLabel(index);
    }
}
