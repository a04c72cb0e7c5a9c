/*
 * Passes its context and class unchanged to the superclass constructor, adding nothing.
 */
package image.loader;

import android.content.Context;

public final class ContextClassMenu extends androidx.appcompat.view.menu.OptionsMenuHelper {

    public ContextClassMenu(Context context, Class cls) {
        super(context, cls);
    }
}
