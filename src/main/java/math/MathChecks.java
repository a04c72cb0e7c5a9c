package math;

import java.math.RoundingMode;

/**
 * Argument and overflow checks of the integer arithmetic helpers (the checks Guava keeps in its
 * package-private MathPreconditions, which callers outside Guava cannot reach).
 */
public final class MathChecks {

    private MathChecks() {
    }

    /** Throws when a value that may not be negative is. */
    public static long checkNonNegative(long value, String role) {
        if (value < 0) {
            throw new IllegalArgumentException(role + " (" + value + ") must be >= 0");
        }
        return value;
    }

    /** Throws when a division had a remainder although RoundingMode.UNNECESSARY was asked for. */
    public static void checkRoundingUnnecessary(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was " + RoundingMode.UNNECESSARY + ", but rounding was necessary");
        }
    }

    /** Throws when an operation on a and b overflowed. */
    public static void verifyNoOverflow(String methodName, int a, int b, boolean noOverflow) {
        verifyNoOverflow(methodName, (long) a, (long) b, noOverflow);
    }

    public static void verifyNoOverflow(String methodName, long a, long b, boolean noOverflow) {
        if (!noOverflow) {
            throw new ArithmeticException("overflow: " + methodName + "(" + a + ", " + b + ")");
        }
    }
}
