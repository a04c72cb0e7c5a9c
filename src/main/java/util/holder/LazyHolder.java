/*
 * A mutable cell whose volatile value is visible to other threads once written.
 */
package util.holder;

public final class LazyHolder {
    public volatile Object value;
}
