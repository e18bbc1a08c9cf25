package app.media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import androidx.core.content.FileProvider;

import app.shared.core.util.FileNameUtils;
import app.shared.core.util.ToastUtils;
import main.app.core.model.FileType;

/**
 * File copy and delete for the download code.
 */
public final class FileUtils {

    public static void copyFile(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Deletes a file or a directory with its content; a missing file counts as deleted.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Lets the media scanner add a saved video to the gallery. */
    public static void notifyVideoInsert(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Lets the media scanner add a saved image to the gallery. */
    public static void notifyImageInsert(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void copy(File src, File dest) throws IOException {
        copyFile(src, dest);
    }

    /**
     * A file name made from the source (url or path): the same source always gives the same name,
     * so a file made before under it can be found again. No dot when the extension is empty.
     */
    public static String filenameGenerate(String source, String extension) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(source).getBytes(StandardCharsets.UTF_8));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return extension == null || extension.isEmpty() ? name : name + "." + extension;
    }

    /** The extension of the url's last path segment, lower case; "" when it has none. */
    public static String getUrlExtension(String url) {
        String segment = url == null ? null : Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : FileNameUtils.getExtension(segment).toLowerCase();
    }

    /** The file extension for a video content type; mp4 when the type names none. */
    public static String getVideoExtension(String contentType) {
        String subtype = subtypeOf(contentType, "video/");
        return subtype == null ? "mp4" : subtype;
    }

    /** The file extension for an image content type; jpg when the type names none. */
    public static String getImageExtension(String contentType) {
        String subtype = subtypeOf(contentType, "image/");
        return subtype == null || subtype.equals("jpeg") ? "jpg" : subtype;
    }

    private static String subtypeOf(String contentType, String prefix) {
        if (contentType == null || !contentType.toLowerCase().startsWith(prefix)) {
            return null;
        }
        String subtype = contentType.substring(prefix.length()).split(";")[0].trim().toLowerCase();
        return subtype.isEmpty() ? null : subtype;
    }

    /** Threads for a multi-thread download: one per 10 MB, 1 to 3; 1 when the size is unknown. */
    public static int getThreadNum(Long size) {
        if (size == null || size <= 0) {
            return 1;
        }
        return (int) Math.min(3, size / (10L * 1024 * 1024) + 1);
    }

    public static boolean isFileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean greaterThan10MB(Long size) {
        return size != null && size > 10L * 1024 * 1024;
    }

    /**
     * The two bitmaps side by side, left then right, at one height: the larger of the two when
     * isBaseMax, else the smaller; the other is scaled to it.
     */
    public static Bitmap mergeBitmapLR(Bitmap left, Bitmap right, boolean isBaseMax) {
        int height = isBaseMax ? Math.max(left.getHeight(), right.getHeight()) : Math.min(left.getHeight(), right.getHeight());
        Bitmap l = scaleToHeight(left, height);
        Bitmap r = scaleToHeight(right, height);
        Bitmap merged = Bitmap.createBitmap(l.getWidth() + r.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(l, 0, 0, null);
        canvas.drawBitmap(r, l.getWidth(), 0, null);
        return merged;
    }

    private static Bitmap scaleToHeight(Bitmap bitmap, int height) {
        if (bitmap.getHeight() == height) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(1f * bitmap.getWidth() * height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Writes the bitmap as PNG; false when the file can't be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** IMAGE, VIDEO or AUDIO by the mime type's first part; FILE for any other or none. */
    public static FileType getFileTypeByMimeType(String mimeType) {
        if (mimeType == null) {
            return FileType.FILE;
        }
        if (mimeType.startsWith("image/")) {
            return FileType.IMAGE;
        }
        if (mimeType.startsWith("video/")) {
            return FileType.VIDEO;
        }
        if (mimeType.startsWith("audio/")) {
            return FileType.AUDIO;
        }
        return FileType.FILE;
    }

    /** Opens the file with an app that views its type (any app when the type is unknown). */
    public static void openAnyFile(Context context, File file, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, "vip.qnjx.v.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.shortCenterToast(context, "没有可以打开此文件的应用");
        }
    }
}
