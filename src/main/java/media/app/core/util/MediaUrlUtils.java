package media.app.core.util;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import app.media.FileUtils;
import app.media.MediaSniffService;

/**
 * Whether a request of a page looks like a video or a live stream, by its url.
 */
public class MediaUrlUtils {

    /** The url's extension is a media one (mp4, m3u8, flv, ...), or its request asks for a byte range of a media type. */
    public static boolean isLikeVideoOrLive(String url, Map<String, String> requestHeaders) {
        if (MediaSniffService.MEDIA_EXTENSIONS.contains(FileUtils.getUrlExtension(url))) {
            return true;
        }
        if (requestHeaders != null) {
            for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                if ("accept".equalsIgnoreCase(header.getKey()) && header.getValue() != null
                        && (header.getValue().startsWith("video/") || header.getValue().startsWith("audio/"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The url holds one of the live features that the config names. */
    public static boolean isLikeLive(String url, List<String> liveFeatureList) {
        if (TextUtils.isEmpty(url) || liveFeatureList == null) {
            return false;
        }
        for (String feature : liveFeatureList) {
            if (!TextUtils.isEmpty(feature) && url.contains(feature)) {
                return true;
            }
        }
        return false;
    }
}
