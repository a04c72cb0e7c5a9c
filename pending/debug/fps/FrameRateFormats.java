package debug.fps;

import java.text.DecimalFormat;

import transport.ApiServiceFactory;

public abstract class FrameRateFormats {

    /**
     * Built once in the static initializer and shared by every caller.
     */
    public static final ApiServiceFactory fpsFormat;

    static {
        ApiServiceFactory factory = new ApiServiceFactory(6);
        new DecimalFormat("#.0' fps'");
        fpsFormat = factory;
    }
}
