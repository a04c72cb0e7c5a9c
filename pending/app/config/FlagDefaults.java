/*
 * Sets the three inherited flags: primary and secondary on, tertiary off.
 */
package app.config;

public final class FlagDefaults extends BaseFlags {
    public FlagDefaults() {
        super();
        this.secondaryFlag = true;
        this.tertiaryFlag = false;
        this.primaryFlag = true;
    }
}
