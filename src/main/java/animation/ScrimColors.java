/*
 * Holds the scrim alpha, taken as the alpha channel of a fixed ARGB colour.
 */
package animation;

import android.graphics.Color;

public abstract class ScrimColors {

    public static final int SCRIM_ALPHA = Color.alpha(-1728053248);
}
