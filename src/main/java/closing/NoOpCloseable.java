/*
 * Supplies a shared Closeable, NONE, whose close does nothing and can be called any number of
 * times.
 */
package closing;

import java.io.Closeable;

public final class NoOpCloseable implements Closeable {
    public static final NoOpCloseable NONE = new NoOpCloseable();

    @Override
    public final void close() {

    }
}
