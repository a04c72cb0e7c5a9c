/*
 * Declares an empty interface with no methods for implementers to supply.
 */
package chat.ui.util;

public interface ChatMarker {
}
