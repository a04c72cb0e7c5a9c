package strings;

/**
 * Joins values into one text, in order, as StringBuilder.append writes them.
 */
public final class StringJoinHelper {

    private StringJoinHelper() {
    }

    public static StringBuilder builderOf(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static String join(Object... parts) {
        return builderOf(parts).toString();
    }

    public static String concat(Object... parts) {
        return builderOf(parts).toString();
    }

    public static String appendSuffix(String text, String suffix) {
        return builderOf(text, suffix).toString();
    }
}
