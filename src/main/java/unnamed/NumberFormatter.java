package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Shared helpers for building strings from numbers and text parts, reading list items counted
 * from the end, and reporting an element that a list was expected not to hold.
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(int value, String suffix) {
        return value + suffix;
    }

    public static StringBuilder format(String prefix, int first, int second, String separator, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(suffix);
        return sb;
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    public static String concat(int value, String suffix) {
        return value + suffix;
    }

    public static StringBuilder createBuilder(String first, String second) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb;
    }

    public static StringBuilder startBuilder(String s1, String s2, String s3, String s4, String s5) {
        StringBuilder sb = new StringBuilder(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        sb.append(s5);
        return sb;
    }

    public static StringBuilder concatParts(String s1, String s2, String s3, String s4, String s5) {
        return startBuilder(s1, s2, s3, s4, s5);
    }

    public static void appendAll(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static String appendAndBuild(StringBuilder sb, String s1, String s2, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    public static String appendSeconds(StringBuilder sb, long seconds, String suffix) {
        sb.append(seconds);
        sb.append(suffix);
        return sb.toString();
    }

    /** prefix + first + separator + second + next, left open for more parts. */
    public static StringBuilder appendPair(String prefix, int first, int second, String separator, String next) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(next);
        return sb;
    }

    public static String formatPair(String prefix, int first, int second, String separator, String suffix) {
        return appendPair(prefix, first, second, separator, suffix).toString();
    }

    /** One step of a field-by-field hash: (hash of value + hash so far) * multiplier. */
    public static int combineHash(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    public static Object getItem(int index, List<?> list) {
        return list.get(index);
    }

    /** The item at position fromEnd counted back from the end: 1 is the last item. */
    public static Object fromEnd(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }

    public static Object getFromEnd(int fromEnd, List<?> list) {
        return fromEnd(fromEnd, list);
    }

    /** The error for an element found where none was expected; the element is read and named. */
    public static IllegalStateException unexpected(Iterator<?> iterator) {
        return new IllegalStateException("Unexpected element: " + iterator.next());
    }

    public static IllegalStateException unexpectedElement(Iterator<?> iterator) {
        return unexpected(iterator);
    }

    public static IllegalStateException errorFrom(Iterator<?> iterator) {
        return unexpected(iterator);
    }
}
