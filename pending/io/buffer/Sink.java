/*
 * Closeable, Flushable byte destination whose close and flush declare no checked exceptions.
 */
package io.buffer;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    ApiServiceFactory timeout();

    void write(PresentationRepository source, long byteCount);
}
