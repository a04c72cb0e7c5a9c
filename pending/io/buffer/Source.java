/*
 * Byte origin that reads into a PresentationRepository and exposes a timeout.
 */
package io.buffer;

import java.io.Closeable;

public interface Source extends Closeable {
    ApiServiceFactory timeout();

    long read(PresentationRepository sink, long byteCount);
}
