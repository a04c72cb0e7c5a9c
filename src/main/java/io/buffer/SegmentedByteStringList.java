/*
 * Read-only list view over an array of ByteString segments, which also keeps an int directory
 * array passed in alongside it. getSize and get read the segments array directly. contains,
 * indexOf and lastIndexOf reject any argument that is not a ByteString, null included, before
 * falling back to the AbstractList searches.
 */
package io.buffer;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

import okio.ByteString;

public final class SegmentedByteStringList extends AbstractList implements RandomAccess {
    public static final int START;
    public final ByteString[] segments;
    public final int[] directory;

    static {
        START = 0;
    }

    public SegmentedByteStringList(ByteString[] segments, int[] directory) {
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains(obj);
    }

    @Override
    public final Object get(int i) {
        // There is no bounds check beyond the array's own, so an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return this.segments[i];
    }

    @Override
    public final int getSize() {
        return this.segments.length;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf(obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf(obj);
    }
}
