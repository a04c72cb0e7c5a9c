/*
 * Write-side contract layered on Sink and WritableByteChannel. Each write method returns a
 * BufferedSink so calls can be chained, writeAll returns a long count taken from a Source, and
 * buffer() exposes a PresentationRepository.
 */
package io.buffer;

import java.nio.channels.WritableByteChannel;

import okio.ByteString;

public interface BufferedSink extends Sink, WritableByteChannel {
    BufferedSink write(byte[] source);
    BufferedSink write(byte[] source, int offset, int byteCount);
    long writeAll(Source source);
    BufferedSink writeByte(int b);
    BufferedSink writeByteString(ByteString byteString);
    BufferedSink writeDecimalLong(long v);
    BufferedSink writeHexadecimalLong(long v);
    BufferedSink writeInt(int i);
    BufferedSink writeShort(int s);
    BufferedSink writeUtf8(String string);
    BufferedSink writeUtf8Range(int beginIndex, int endIndex, String string);
    BufferedSink emit();
    PresentationRepository buffer();
    @Override
    void flush();
}
