package app.exhibitor;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.config.ribbons.Ribbon;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.Regex;

/**
 * The value of order picks what is compared, and each case casts its arguments to its own type, so
 * the elements must match that mode.
 */
public final class BoothComparator implements Comparator {
    public final int order;

    public BoothComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        switch (order) {
        default:
            throw new IllegalArgumentException("BoothComparator order " + order);
        case 0:
            return compareNatural((String) arg0, (String) arg1);
        case 1: {
            BoothData data1 = (BoothData) arg0;
            BoothData data2 = (BoothData) arg1;
            // Booth numbers compare as text, so "10" sorts before "9".
            return data1.getCompanyBoothNumber()
                    .compareToIgnoreCase(data2.getCompanyBoothNumber());
        }
        case 5:
            // Company name order, by the key the booth list sections on: nameSort, else the
            // display name.
            return sortName((BoothData) arg0).compareToIgnoreCase(sortName((BoothData) arg1));
        case 2:
            // Cases 2 to 4 are the same. Arguments are swapped, so titles with a character outside
            // letters, digits and space sort first. Titles are otherwise left in their order.
            return ComparisonsKt.compareValues(
                    new Regex("[^A-Za-z0-9 ]").containsMatchIn(((Ribbon) arg1).getTitle()),
                    new Regex("[^A-Za-z0-9 ]").containsMatchIn(((Ribbon) arg0).getTitle()));
        case 3:
            return ComparisonsKt.compareValues(
                    new Regex("[^A-Za-z0-9 ]").containsMatchIn(((Ribbon) arg1).getTitle()),
                    new Regex("[^A-Za-z0-9 ]").containsMatchIn(((Ribbon) arg0).getTitle()));
        case 4:
            return ComparisonsKt.compareValues(
                    new Regex("[^A-Za-z0-9 ]").containsMatchIn(((Ribbon) arg1).getTitle()),
                    new Regex("[^A-Za-z0-9 ]").containsMatchIn(((Ribbon) arg0).getTitle()));
        }
    }

    private static String sortName(BoothData data) {
        String nameSort = data.getNameSort();
        return nameSort != null && !nameSort.isEmpty() ? nameSort : data.getCompanyDisplayName(false);
    }

    /**
     * Compares two strings quasi-naturally; allows for runs of digits, within
     * strings, to be compared as integers; otherwise fall back to usual string
     * comparison
     *
     * @param s1
     *            One string
     * @param s2
     *            Another string
     * @return int that's < 0 if s1 < s2 lexigraphically, 0 if s1 is == s2,
     *         else > 0
     */
    public static int compareNatural(String s1, String s2) {
        int l1 = s1.length(), l2 = s2.length();
        int i1 = 0, i2 = 0;
        String chunk1, chunk2;
        int result = 0;
        while (i1 < l1 && i2 < l2) {
            chunk1 = nextChunk(l1, i1, s1);
            i1 += chunk1.length();
            chunk2 = nextChunk(l2, i2, s2);
            i2 += chunk2.length();

            // Digit runs are compared by length first, then digit by digit. For example "a12"
            // versus "a9": run length 2 beats 1, so "a12" sorts after "a9". Leading zeros make a
            // run longer, so "007" sorts after "7".
            if (isDigit(chunk1.charAt(0)) && isDigit(chunk2.charAt(0))) {
                // Two numbers, compare by value
                result = chunk1.length()
                        - chunk2.length();
                if (result == 0) {
                    for (int i = 0; i < chunk1.length(); ++i) {
                        if ((result = (chunk1.charAt(i)
                                - chunk2.charAt(i))) != 0) {
                            break;
                        }
                    } // for()
                }
            }
            else {
                result = chunk1.compareTo(chunk2);
            }

            if (result != 0)
                return result;
        }

        // When one string is a chunk-wise prefix of the other, the shorter one sorts first; equal
        // strings return 0.
        return l1 - l2;
    } // compareNatural()

    /**
     * Helper for compareNatural
     *
     * @param len
     *            length of string
     * @param i
     *            Position to begin searching from
     * @param s
     *            String to search
     * @return The run of digits or of non-digits starting at i
     */
    public static String nextChunk(int len, int i, String s) {
        StringBuilder buf = new StringBuilder();
        // i must be less than len; an empty string never reaches this because the caller's loop
        // does not run.
        char c = s.charAt(i);
        buf.append(c);
        ++i;

        if (isDigit(c)) {
            for (; i < len; ++i) {
                c = s.charAt(i);
                if (isDigit(c))
                    buf.append(c);
                else
                    break;
            }
        }
        else {
            for (; i < len; ++i) {
                c = s.charAt(i);
                if (isDigit(c))
                    break;
                else
                    buf.append(c);
            }
        }

        return buf.toString();
    } // nextChunk()

    /**
     * Helper for nextChunk and compareNatural
     *
     * @param c
     *            A char
     * @return true if c is between 0 and 9, else false
     */
    public static boolean isDigit(char c) {
        // Only ASCII digits count; other Unicode digits are treated as text.
        return c >= '0' && c <= '9';
    }
}
