package app.media;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import vip.qnjx.v.ui.activity.MediaPlayActivity;

/**
 * Companion of MediaPlayActivity: starts it for a remote file.
 */
public final class MediaPlayCompanion {
    public MediaPlayCompanion(DefaultConstructorMarker marker) {
    }

    /**
     * 播放远程文件, headers go with every request of the url (null means none).
     *
     * @param mediaType audio video live
     */
    public static void play(Context context, String url, HashMap headers, String mediaType) {
        Intent intent = new Intent(context, MediaPlayActivity.class);
        intent.putExtra("URL_EXTRA", url);
        intent.putExtra("HEADER_MAP_EXTRA", headers);
        intent.putExtra("MEDIA_TYPE_EXTRA", mediaType);
        context.startActivity(intent);
    }

    /**
     * 播放网页中嗅探到的资源. The page it came from is sent as Referer; rtmp sources play as live,
     * all others as video.
     */
    public static void start(Context context, String url, String pageUrl, String title) {
        HashMap headers = new HashMap();
        if (pageUrl != null) {
            headers.put("Referer", pageUrl);
        }
        play(context, url, headers, url.startsWith("rtmp") ? "live" : "video");
    }
}
