/*
 * A javax.inject Provider of untyped objects, which DoubleCheck implements and wraps.
 */
package app.inject;

import javax.inject.Provider;

public interface DependencyProvider extends Provider<Object> {
}
