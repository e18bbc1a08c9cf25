package lib.app.base.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import vip.qnjx.v.bean.DirInfo;

import java.io.File;

/**
 * Where the old code keeps the files it downloads.
 */
public final class AlbumUtils {

    private AlbumUtils() {
    }

    /** The file an update apk at the url is saved to, named after the url's last segment. */
    public static File getApkFile(Context context, String apkUrl) {
        String name = Uri.parse(apkUrl).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) {
            name = "update.apk";
        }
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "apk");
        dir.mkdirs();
        return new File(dir, name);
    }

    /** The album folder that downloads and results are saved to (DCIM/qnqsy, as the download manager saves), made if missing. */
    public static DirInfo getAlbumStoragePath(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "qnqsy");
        dir.mkdirs();
        return new DirInfo(dir.getAbsolutePath(), Environment.DIRECTORY_DCIM + File.separator + "qnqsy");
    }
}
