/*
 * Codec query that lists codecs through MediaCodecList and answers feature checks by fixed rules.
 * Secure playback is reported only for the "secure-playback" feature on "video/avc", tunneling is
 * never reported, and the probe never claims to be software-only.
 */
package app.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class SecureCodecProbe implements CodecQuery {
    /**
     * The marker argument is ignored; this constructor only passes through to the private one.
     */
    public SecureCodecProbe(CodecProbeMarker marker) {
        this();
    }

    private SecureCodecProbe() {
    }

    @Override // app.media.CodecQuery
    public final boolean isSecurePlaybackSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override // app.media.CodecQuery
    public final boolean isTunnelingSupported(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override // app.media.CodecQuery
    public final boolean isSoftwareOnly() {
        return false;
    }

    @Override // app.media.CodecQuery
    public final int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override // app.media.CodecQuery
    public final MediaCodecInfo getCodecInfo(int index) {
        return MediaCodecList.getCodecInfoAt(index);
    }
}
