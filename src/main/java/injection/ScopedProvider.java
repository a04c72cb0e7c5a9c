/*
 * Marker Provider subtype that DoubleCheck.provider accepts for once-only caching.
 */
package injection;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {
}
