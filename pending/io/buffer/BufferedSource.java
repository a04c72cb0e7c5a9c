/*
 * Read-side contract layered on Source and ReadableByteChannel, offering typed reads, searches,
 * lookahead and skipping. The fixed-size reads for long, int, short and byte declare EOFException,
 * each multi-byte one paired with an Le-suffixed variant. readByteArray, readByteString, readAll
 * and readString declare none.
 */
package io.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

public interface BufferedSource extends Source, ReadableByteChannel {
    long indexOf(ByteString bytes);
    long indexOfElement(ByteString targetBytes);
    String readUtf8(long byteCount) throws EOFException;
    int select(SegmentedByteStringList options);
    long readAll(BufferedSink sink);
    String readString(Charset charset);
    long readLong() throws EOFException;
    long readLongLe() throws EOFException;
    int readInt() throws EOFException;
    int readIntLe() throws EOFException;
    short readShort() throws EOFException;
    short readShortLe() throws EOFException;
    byte readByte() throws EOFException;
    byte[] readByteArray();
    void readFully(byte[] sink) throws EOFException;
    void readInto(PresentationRepository sink, long byteCount) throws EOFException;
    ByteString readByteString();
    String readUtf8LineStrict() throws EOFException;
    boolean rangeEquals(long offset, ByteString bytes);
    /**
     * request reports through a boolean, while require returns nothing and declares EOFException,
     * so callers pick between checking a result and catching an exception.
     */
    boolean request(long byteCount);
    void require(long byteCount) throws EOFException;
    /**
     * peek returns an InvalidateMapEvent rather than a BufferedSource.
     */
    InvalidateMapEvent peek();
    PresentationRepository getBuffer();
    void skip(long byteCount);
    ByteString readByteStringOf(long byteCount) throws EOFException;
    long readDecimalLong() throws EOFException;
    InputStream inputStream();
    PresentationRepository buffer();
}
