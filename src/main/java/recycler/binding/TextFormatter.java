/*
 * Callback that turns a given object into a String.
 */
package recycler.binding;

public interface TextFormatter {
    String call(Object obj);
}
