/*
 * Creates a MediaCodec adapter by codec name and gives it two HandlerThreads, one from each
 * provider. The adapter is configured through AsyncCodecAdapter.initialize with the format,
 * surface, crypto and flags of the configuration. The two-argument constructor builds both
 * providers as CodecThreadProvider for the track type, with indexes 0 and 1.
 */
package app.media;

import android.media.MediaCodec;
import android.os.HandlerThread;

import java.io.IOException;

public final class CodecFactory implements CodecAdapterFactory {

    public final ValueProvider callbackThreadProvider;
    public final ValueProvider codecThreadProvider;
    public final boolean asyncMode;

    public CodecFactory(int trackType, boolean asyncMode) {
        this(new CodecThreadProvider(trackType, 0), new CodecThreadProvider(trackType, 1), asyncMode);
    }

    @Override
    public final AsyncCodecAdapter createAdapter(CodecConfiguration configuration) throws IOException {
        String codecName = configuration.codecInfo.name;
        AsyncCodecAdapter codec = null;
        MediaCodec mediaCodec = null;

        try {
            TraceUtil.beginSection("createCodec:" + codecName);
            mediaCodec = MediaCodec.createByCodecName(codecName);

            Object callbackThread = this.callbackThreadProvider.get();
            HandlerThread callbackHandlerThread = (HandlerThread) callbackThread;

            Object codecThread = this.codecThreadProvider.get();
            HandlerThread codecHandlerThread = (HandlerThread) codecThread;

            codec = new AsyncCodecAdapter(mediaCodec, callbackHandlerThread, codecHandlerThread, asyncMode, null);

            // The trace section ends before initialize, so it covers only codec and adapter
            // creation.
            TraceUtil.endSection();
            AsyncCodecAdapter.initialize(codec, configuration.format, configuration.surface, configuration.crypto, configuration.flags);

            return codec;
        } catch (Exception e) {
            // Cleans up whatever was built before the failure. If the adapter exists it is
            // released; otherwise the raw codec is released if it was created. If
            // createByCodecName itself threw, both are null and nothing is released. The exception
            // is rethrown either way.
            if (codec == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                codec.release();
            }

            throw e;
        }
    }

    public CodecFactory(ValueProvider callbackThreadProvider, ValueProvider codecThreadProvider, boolean asyncMode) {
        this.callbackThreadProvider = callbackThreadProvider;
        this.codecThreadProvider = codecThreadProvider;
        this.asyncMode = asyncMode;
    }
}
