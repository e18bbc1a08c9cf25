/*
 * Base for audio processors that stores the configured formats and the output buffer, while
 * subclasses supply behaviour through the onConfigure, onFlush, onQueueEndOfStream and onReset
 * hooks. configure asks onConfigure for an output format, and the processor is active only when
 * that format is not NOT_SET. flush drops pending output and snapshots the formats, and reset
 * flushes and then puts every format back to NOT_SET. Output is handed over one buffer at a time
 * through getOutput.
 */
package app.media;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioProcessor {
    public ByteBuffer buffer;
    public AudioFormat inputAudioFormat;
    public boolean inputEnded;
    public ByteBuffer outputBuffer;
    public AudioFormat outputAudioFormat;
    public AudioFormat pendingOutputAudioFormat;
    public AudioFormat outputFormatCache;

    public BaseAudioProcessor() {
        ByteBuffer byteBuffer = AudioProcessor.EMPTY_BUFFER;
        buffer = byteBuffer;
        outputBuffer = byteBuffer;
        AudioFormat notSet = AudioFormat.NOT_SET;
        inputAudioFormat = notSet;
        outputAudioFormat = notSet;
        pendingOutputAudioFormat = notSet;
        outputFormatCache = notSet;
    }

    /**
     * Reuses the current buffer when its capacity is at least size, and otherwise allocates a
     * direct buffer in native byte order. Either way, that buffer becomes the pending output.
     */
    public final ByteBuffer replaceOutputBuffer(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        ByteBuffer byteBuffer = buffer;
        outputBuffer = byteBuffer;
        return byteBuffer;
    }

    public AudioFormat onConfigure(AudioFormat inputFormat) throws UnhandledAudioFormatException {
        // The default leaves the processor inactive, because isActive compares against NOT_SET.
        return AudioFormat.NOT_SET;
    }

    public void onFlush() {
    }

    public void onQueueEndOfStream() {
    }

    public void onReset() {
    }

    @Override
    public boolean isActive() {
        return outputAudioFormat != AudioFormat.NOT_SET;
    }

    @Override
    public final AudioFormat configure(AudioFormat inputFormat) throws UnhandledAudioFormatException {
        inputAudioFormat = inputFormat;
        outputAudioFormat = onConfigure(inputFormat);
        return isActive() ? outputAudioFormat : AudioFormat.NOT_SET;
    }

    @Override
    public final void flush() {
        // Discards any output that getOutput has not yet taken.
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        inputEnded = false;
        pendingOutputAudioFormat = inputAudioFormat;
        outputFormatCache = outputAudioFormat;
        onFlush();
    }

    @Override
    public final void reset() {
        flush();
        buffer = AudioProcessor.EMPTY_BUFFER;
        AudioFormat notSet = AudioFormat.NOT_SET;
        inputAudioFormat = notSet;
        outputAudioFormat = notSet;
        pendingOutputAudioFormat = notSet;
        outputFormatCache = notSet;
        onReset();
    }

    @Override
    public boolean isEnded() {
        // Compares by identity with EMPTY_BUFFER, so ended means end of stream was queued and
        // getOutput has taken the last buffer.
        return inputEnded && outputBuffer == AudioProcessor.EMPTY_BUFFER;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = outputBuffer;
        // Each buffer is handed out once; a second call before new output returns EMPTY_BUFFER.
        outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public final void queueEndOfStream() {
        inputEnded = true;
        onQueueEndOfStream();
    }
}
