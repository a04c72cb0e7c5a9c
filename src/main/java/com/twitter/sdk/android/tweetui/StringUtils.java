package com.twitter.sdk.android.tweetui;

/**
 * The text and flag checks of {@link l_2} under their plain names.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence text) {
        return l_2.z(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return l_2.u(text);
    }

    // Has at least one character that is not whitespace.
    public static boolean hasText(CharSequence text) {
        return l_2.z(text) && text.toString().trim().length() > 0;
    }

    public static boolean isTrue(String flag) {
        return l_2.y(flag);
    }

    public static boolean isFlagSet(String flag) {
        return !l_2.v(flag);
    }

    public static int parseColor(int defaultColor, String hex) {
        return l_2.g(defaultColor, hex);
    }

    public static String valueOrDefault(String value, String fallback) {
        return l_2.F(value, fallback);
    }
}
