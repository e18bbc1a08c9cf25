package main.app.core.web.http.mapping;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import app.media.ApplicationHolder;
import lib.app.base.util.AlbumUtils;

/**
 * The folder that file transfer serves (the app's album folder) and the files under it that a
 * request names by a path relative to it.
 */
final class FFTFiles {

    private FFTFiles() {
    }

    static File root() {
        return new File(AlbumUtils.getAlbumStoragePath(ApplicationHolder.getApplication()).getAbsolutePath());
    }

    /** The file at the relative path, or null when the path leaves the folder. */
    static File resolve(String path) {
        File root = root();
        File file = TextUtils.isEmpty(path) ? root : new File(root, path);
        try {
            String rootPath = root.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.equals(rootPath) || filePath.startsWith(rootPath + File.separator) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
