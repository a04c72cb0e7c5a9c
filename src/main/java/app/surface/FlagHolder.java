/*
 * Holds one public mutable boolean that stays false until a caller sets it.
 */
package app.surface;

public final class FlagHolder {
    public boolean enabled;
}
