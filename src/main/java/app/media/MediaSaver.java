/*
 * Copies an input stream into a shared media collection and returns the URI of the stored copy.
 * The three public methods differ only in the collection they pass to save. save first tries a
 * MediaStore row and its output stream. If there is no row or no stream, it writes under the
 * external storage directory and returns a file URI. The input stream is closed on every path.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a downloaded file into the shared gallery folders through MediaStore. Where MediaStore
 * gives no output stream the file is written to the public directory itself.
 */
public final class MediaSaver {

    public static Uri saveVideo(InputStream in, Context context, String relativePath, String displayName, String title) throws IOException {
        return save(in, context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, relativePath, displayName, title);
    }

    public static Uri saveImage(InputStream in, Context context, String relativePath, String displayName, String title) throws IOException {
        return save(in, context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, relativePath, displayName, title);
    }

    public static Uri saveAudio(InputStream in, Context context, String relativePath, String displayName, String title) throws IOException {
        return save(in, context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, relativePath, displayName, title);
    }

    private static Uri save(InputStream in, Context context, Uri collection, String relativePath, String displayName, String title) throws IOException {
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            Uri uri = null;
            try {
                // A failed insert is swallowed and leaves uri null, which sends the copy to the
                // direct file path below.
                uri = resolver.insert(collection, values);
            } catch (Exception ignored) {
            }
            OutputStream out = null;
            if (uri != null) {
                try {
                    // If opening the stream throws, out stays null, so the same direct-file branch
                    // runs after the row is deleted.
                    out = resolver.openOutputStream(uri);
                } catch (Exception e) {
                    // The row has no file behind it: drop it and write the file directly
                    resolver.delete(uri, null, null);
                }
            }
            if (out == null) {
                // No media provider: the file goes straight into the public folder
                File file = new File(Environment.getExternalStorageDirectory(), relativePath + File.separator + displayName);
                file.getParentFile().mkdirs();
                out = new FileOutputStream(file);
                // In this branch the caller gets a file URI, not a content URI.
                uri = Uri.fromFile(file);
            }
            try {
                byte[] buffer = new byte[8192];
                int n;
                // The loop copies up to 8192 bytes at a time until read returns -1 at the end of
                // the stream.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The output is closed even when a read or write throws.
                out.close();
            }
            return uri;
        } finally {
            // This outer finally also covers failures while opening the output file.
            in.close();
        }
    }
}
