/*
 * Holds a single shared Defaults instance and no state or behavior of its own.
 */
package util;

public final class Defaults {

    public static final Defaults INSTANCE = new Defaults();
}
