package mathutil;

/** Small numeric helpers of the home screens. */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * The point at fraction (0..1) of the way from min to max, moved by offset: with min 0 and
     * offset 0, a weighted random pick in [0, max) from a uniform fraction (the sticky banner and
     * sponsor screen choices).
     */
    public static float interpolate(float max, float min, float fraction, float offset) {
        return min + (max - min) * fraction + offset;
    }
}
