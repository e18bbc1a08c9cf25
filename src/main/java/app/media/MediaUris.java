package app.media;

import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

/**
 * The uri of a picked media: a file uri of its real path, so that ffmpeg can read it; a content
 * uri only when no real path is known.
 */
public final class MediaUris {

    private MediaUris() {
    }

    public static Uri getUri(LocalMedia media) {
        String realPath = media.getRealPath();
        if (!TextUtils.isEmpty(realPath)) {
            return Uri.fromFile(new File(realPath));
        }
        String path = media.getPath();
        if (path.startsWith("content://") || path.startsWith("file://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    public static Uri toUri(LocalMedia media) {
        return getUri(media);
    }
}
