/*
 * Wraps a CacheInputStream and, once mark(n) is called, lets at most n further bytes be read or
 * skipped until reset lifts the cap. remaining holds the bytes still allowed, with
 * Integer.MIN_VALUE meaning no cap. read and skip first ask allowedBytes how much they may take,
 * then pass the amount actually taken to consume.
 */
package app.imagecache;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {

    public LimitedInputStream(CacheInputStream in) {
        super(in);
    }

    /**
     * Maximum number of bytes allowed.
     */
    public int remaining = Integer.MIN_VALUE;

    /**
     * Returns -1 when the cap is used up, otherwise the request cut to the cap. With remaining 5,
     * a request for 8 gives 5 and a request for 3 gives 3.
     */
    public final long allowedBytes(long bytesCount) {
        if (remaining == 0) {
            return -1;
        } else if (remaining != Integer.MIN_VALUE && bytesCount > remaining) {
            return remaining;
        } else {
            return bytesCount;
        }
    }

    @Override
    public final int available() throws IOException {
        if (remaining == Integer.MIN_VALUE) {
            return super.available();
        } else {
            return Math.min(remaining, super.available());
        }
    }

    public final void consume(long byteCount) {
        // A -1 count from end of stream is ignored so it cannot raise remaining.
        if (remaining == Integer.MIN_VALUE || byteCount == -1) {
            return;
        }

        remaining -= (int) byteCount;
    }

    @Override
    public final synchronized void mark(int readlimit) {
        super.mark(readlimit);
        // Starts the cap at readlimit, the number of bytes the mark must be able to rewind.
        remaining = readlimit;
    }

    @Override
    public final int read() throws IOException {
        long allowed = allowedBytes(1);
        if (allowed == -1) {
            return -1;
        } else {
            int result = super.read();
            consume(1);
            return result;
        }
    }

    @Override
    public synchronized final void reset() throws IOException {
        super.reset();
        remaining = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        byteCount = allowedBytes(byteCount);
        if (byteCount == -1) {
            return 0;
        } else {
            long skipped = super.skip(byteCount);
            consume(skipped);
            return skipped;
        }
    }

    @Override
    public final int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int allowed = (int) allowedBytes(byteCount);
        if (allowed == -1) {
            return -1;
        } else {
            int result = super.read(buffer, byteOffset, allowed);
            consume(result);
            return result;
        }
    }
}
