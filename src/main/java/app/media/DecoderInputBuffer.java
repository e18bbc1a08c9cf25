package app.media;

import java.nio.ByteBuffer;

/**
 * Holds input for a decoder.
 */
public class DecoderInputBuffer extends DecoderBuffer {

    static {
        // Runs once, when the class is first loaded.
        MediaLibraryInfo.registerModule("media3.decoder");
    }

    /**
     * The buffer replacement mode: 1 allocates heap buffers, 2 allocates direct buffers, any other
     * value makes a replacement fail.
     */
    public final int bufferReplacementMode;

    public long timeUs;

    public ByteBuffer supplementalData;

    public boolean decodeOnly;

    /**
     * The ByteBuffer into which sample data can be written for decoding.
     *
     * <p>When writing data into this buffer, ensure to call {@link #ensureSpaceForWrite(int)} first.
     */
    public ByteBuffer data;

    /**
     * The number of bytes reserved in addition to every length passed to
     * {@link #ensureSpaceForWrite(int)}.
     */
    public final int paddingSize;

    public Format format;

    public final CryptoInfo cryptoInfo;

    /**
     * @param bufferReplacementMode The buffer replacement mode.
     */
    public DecoderInputBuffer(int bufferReplacementMode) {
        this(bufferReplacementMode, 0);
    }

    /**
     * @param bufferReplacementMode The buffer replacement mode.
     * @param paddingSize The number of extra bytes reserved on each write.
     */
    public DecoderInputBuffer(int bufferReplacementMode, int paddingSize) {
        this.cryptoInfo = new CryptoInfo();
        this.bufferReplacementMode = bufferReplacementMode;
        this.paddingSize = paddingSize;
    }


    /**
     * The new buffer is empty. ensureSpaceForWrite copies the old contents into it.
     */
    public final ByteBuffer createReplacementByteBuffer(int requiredCapacity) {
        if (bufferReplacementMode == 1) {
            return ByteBuffer.allocate(requiredCapacity);
        } else if (bufferReplacementMode == 2) {
            return ByteBuffer.allocateDirect(requiredCapacity);
        } else {
            int currentCapacity = (data == null) ? 0 : data.capacity();
            // Reports the current capacity, or 0 when data is null, together with the capacity
            // that was needed.
            throw new InsufficientCapacityException(currentCapacity, requiredCapacity);
        }
    }

    public void clearData() {
        // Resets flags, buffer contents and decodeOnly; timeUs, format and cryptoInfo are left as
        // they were.
        flags = 0;
        if (data != null) {
            data.clear();
        }
        if (supplementalData != null) {
            supplementalData.clear();
        }
        decodeOnly = false;
    }

    public final void flipData() {
        if (data != null) {
            // Switches both buffers from writing to reading; a null buffer is skipped.
            data.flip();
        }
        if (supplementalData != null) {
            supplementalData.flip();
        }
    }

    /**
     * Ensures that {@link #data} can take {@code length} more bytes plus {@link #paddingSize}.
     *
     * <p>If the {@link ByteBuffer} currently held in {@link #data} is not large enough, a
     * replacement {@link ByteBuffer} is obtained and the bytes written so far are copied into it.
     *
     * @param length The length in bytes of data that will be written to {@link #data}.
     */
    public final void ensureSpaceForWrite(int length) {
        length += paddingSize;
        ByteBuffer currentData = data;
        if (currentData == null) {
            // With no buffer yet, the new one is sized to length plus padding, measured from
            // position 0.
            this.data = createReplacementByteBuffer(length);
            return;
        }
        // Check whether the current buffer is sufficient.
        int capacity = currentData.capacity();
        int position = currentData.position();
        int requiredCapacity = position + length;
        // Example: capacity 100, position 80, length 30 and padding 0 need 110, so the buffer is
        // replaced.
        if (capacity >= requiredCapacity) {
            this.data = currentData;
            return;
        }
        // Allocate a new buffer and populate it with data from the current buffer.
        ByteBuffer newData = createReplacementByteBuffer(requiredCapacity);
        // Byte order is carried over so that readers see the same multi-byte values.
        newData.order(currentData.order());
        if (position > 0) {
            // Flip limits the copy to the bytes written so far. After the put, newData's position
            // equals the old position.
            currentData.flip();
            newData.put(currentData);
        }
        this.data = newData;
    }
}
