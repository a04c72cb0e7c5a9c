package util;

/**
 * Text helpers for the XML handlers.
 */
public final class Strings {
    private Strings() {
    }

    /**
     * The text of an element as the handler's buffer collected it, without the whitespace that
     * stood between the tags (the buffers are cleared at end tags only); null stays null.
     */
    public static String clean(String text) {
        return text == null ? null : text.trim();
    }
}
