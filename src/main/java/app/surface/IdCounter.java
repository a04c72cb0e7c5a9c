/*
 * One static AtomicLong starting at zero, shared by every caller, updated atomically.
 */
package app.surface;

import java.util.concurrent.atomic.AtomicLong;

public final class IdCounter {
    public static final AtomicLong nextId = new AtomicLong(0);
}
