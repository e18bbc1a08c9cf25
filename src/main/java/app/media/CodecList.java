/*
 * Exposes the platform codec list through CodecListCompat, building the MediaCodecInfo array on
 * the first count or index request and reusing it on later calls, while feature checks go straight
 * to the given capabilities.
 */
package app.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public final class CodecList implements CodecListCompat {
    public final int codecListType;

    public MediaCodecInfo[] codecInfos;

    public CodecList(boolean includeSecondary, boolean includeHidden) {
        // Either flag selects list kind 1; only when both are false is REGULAR_CODECS used.
        codecListType = includeSecondary || includeHidden ? 1 : MediaCodecList.REGULAR_CODECS;
    }


    @Override
    public int getCodecCount() {
        ensureCodecInfos();
        return codecInfos.length;
    }

    @Override
    public MediaCodecInfo getCodecInfo(int index) {
        ensureCodecInfos();
        // Valid indexes run from 0 to getCodecCount() - 1; any other index throws
        // ArrayIndexOutOfBoundsException.
        return codecInfos[index];
    }

    @Override
    public boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureRequired(feature);
    }

    @Override
    public boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // The mime type is not consulted; only the capabilities object decides.
        return capabilities.isFeatureSupported(feature);
    }

    @Override
    public boolean secureDecodersExplicit() {
        return true;
    }

    private void ensureCodecInfos() {
        // The array is fetched once, so later calls see the codecs present at first use.
        if (codecInfos == null) {
            codecInfos = new MediaCodecList(codecListType).getCodecInfos();
        }
    }
}
