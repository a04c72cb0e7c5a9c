/*
 * Builds one shared Takt.Program when the class loads and exposes it as fpsFormat.
 */
package debug.fps;

import java.text.DecimalFormat;

import jp.wasabeef.takt.Takt;

public abstract class FrameRateFormats {

    public static final Takt.Program fpsFormat;

    static {
        Takt.Program factory = new Takt.Program();
        new DecimalFormat("#.0' fps'");
        fpsFormat = factory;
    }
}
