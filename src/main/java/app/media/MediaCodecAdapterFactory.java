/*
 * Chooses a codec adapter by platform level. Below SDK 31 it delegates to the synchronous factory.
 * From 31 on, it derives the track type from the format's MIME type, logs it and builds an
 * asynchronous codec factory for that type.
 */
package app.media;

import java.io.IOException;

public final class MediaCodecAdapterFactory implements CodecAdapterFactory {
    @Override
    public final CodecAdapter createAdapter(CodecConfig codecConfig) throws IOException {
        int i = MediaUtil.SDK_INT;
        if (i < 23 || i < 31) {
            return new SynchronousCodecAdapterFactory().createAdapter(codecConfig);
        }
        int trackType = TrackTypes.getTrackType(codecConfig.format.mimeType);
        LogUtils.info("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + MediaUtil.getTrackTypeString(trackType));
        return new CodecFactory(trackType, false).createAdapter(codecConfig);
    }
}
