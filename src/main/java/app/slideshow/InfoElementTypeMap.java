/*
 * Builds a lookup table from InfoElementTypes ordinals to the case numbers 1 to 4 for HTML, Link,
 * PDF and Action. Every other constant keeps the default 0.
 */
package app.slideshow;

import com.velnevio.mydefaultpname.config.InfoElementTypes;

/**
 * Maps the ordinals of {@link InfoElementTypes} to switch case numbers.
 */
public abstract class InfoElementTypeMap {
    public static final int[] $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes = new int[InfoElementTypes.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the loaded enum leaves only
        // its own entry at 0 and the rest are still filled.
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.HTML.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.Link.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.PDF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.Action.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
