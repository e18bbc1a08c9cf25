package app.media;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies picked pictures into the app's cache, so later steps read a file of their own.
 */
public final class ImageCache {

    /**
     * The picked picture of scope copied into the cache folder; the copy's file Uri, or the
     * picture's own Uri when it can't be copied.
     */
    public static Uri saveImageToCache(PermissionScope scope) {
        Context context = scope.context;
        Uri source = ToolPickCallback.uriOf(scope.media);
        File dir = new File(context.getCacheDir(), "image");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".img");
        try (InputStream in = context.getContentResolver().openInputStream(source); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return source;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return source;
        }
        return Uri.fromFile(file);
    }
}
