/*
 * Keeps every Fresco buffer as a plain Java byte array. The factory methods allocate, copy, or
 * drain an InputStream through Stream. Stream.toByteBuffer snapshots its ByteArrayOutputStream
 * into a Buffer. Buffer serves reads by offset from that array and only tracks a closed flag, and
 * nothing here is pooled or returned anywhere.
 */
package com.wellaren.context;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferFactory;
import com.facebook.common.memory.PooledByteBufferOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fresco's byte buffers on the Java heap, for the app under Robolectric. Fresco's own factory
 * needs its native library, which Robolectric cannot load, and without one no image request
 * finishes.
 */
public final class HeapByteBuffers implements PooledByteBufferFactory {

    @Override
    public PooledByteBuffer newByteBuffer(int size) {
        // The new array is zero-filled, and the buffer's size is the full requested length.
        return new Buffer(new byte[size], size);
    }

    @Override
    public PooledByteBuffer newByteBuffer(InputStream in) throws IOException {
        Stream out = newOutputStream();
        // Copies in 8192-byte chunks until read returns -1. A 20000-byte stream takes three
        // writes, of 8192, 8192 and 3616 bytes.
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteBuffer();
    }

    @Override
    public PooledByteBuffer newByteBuffer(byte[] bytes) {
        // The clone keeps later changes to the caller's array from showing through the buffer.
        return new Buffer(bytes.clone(), bytes.length);
    }

    @Override
    public PooledByteBuffer newByteBuffer(InputStream in, int initialCapacity) throws IOException {
        // The capacity hint is ignored because the output stream grows as needed.
        return newByteBuffer(in);
    }

    @Override
    public Stream newOutputStream() {
        return new Stream();
    }

    @Override
    public Stream newOutputStream(int initialCapacity) {
        // The capacity hint is ignored here too, and every stream starts empty.
        return new Stream();
    }

    static final class Stream extends PooledByteBufferOutputStream {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        @Override
        public void write(int b) {
            bytes.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            bytes.write(b, off, len);
        }

        @Override
        public PooledByteBuffer toByteBuffer() {
            // toByteArray returns a copy, so writes after this call do not change a buffer already
            // handed out.
            return new Buffer(bytes.toByteArray(), bytes.size());
        }

        @Override
        public int size() {
            return bytes.size();
        }
    }

    static final class Buffer implements PooledByteBuffer {
        private final byte[] bytes;
        private final int size;
        private boolean closed;

        Buffer(byte[] bytes, int size) {
            this.bytes = bytes;
            this.size = size;
        }

        @Override
        public int size() {
            return size;
        }

        @Override
        public byte read(int offset) {
            return bytes[offset];
        }

        @Override
        public int read(int offset, byte[] buffer, int bufferOffset, int length) {
            // Reads are clamped to the bytes left after offset. With size 10, offset 7 and length
            // 5, only 3 bytes are copied and 3 is returned. An offset past size gives a negative
            // count, and arraycopy throws.
            int count = Math.min(length, size - offset);
            System.arraycopy(bytes, offset, buffer, bufferOffset, count);
            return count;
        }

        @Override
        public long getNativePtr() {
            // No native memory backs these buffers, so any caller that asks for a pointer fails
            // here.
            throw new UnsupportedOperationException("heap buffer");
        }

        @Override
        public void close() {
            // Closing only sets the flag, and the array stays readable afterwards.
            closed = true;
        }

        @Override
        public boolean isClosed() {
            return closed;
        }
    }
}
