/*
 * Pairs a final value with a mutable enabled flag that starts false.
 */
package app.holder;

public final class ValueHolder {

    public boolean enabled;
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
