/*
 * Lists the files directly inside one folder and turns each into a MediaFileInfo. It filters by
 * media type, by the allowed MIME list and by the excluded types, and drops empty files as well as
 * video or audio with no duration. Each file is probed for width, height and duration before being
 * recorded. buildMediaSummary builds on the scan: it sorts the result and describes the folder
 * using the first entry.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;

public final class MediaScanner {

    /**
     * Returns null only for a null or empty path. A folder that is missing or cannot be listed
     * gives an empty list instead.
     */
    public static ArrayList scanMediaFiles(Context context, String folderPath) {
        if (TextUtils.isEmpty(folderPath)) return null;

        ArrayList<MediaFileInfo> mediaFiles = new ArrayList<>();
        File folder = new File(folderPath);
        if (!folder.exists()) {
            return mediaFiles;
        }

        // listFiles returns null when the path is not a directory or cannot be read, so that case
        // also ends with an empty list.
        File[] files = folder.listFiles(new MediaFileFilter());
        if (files == null) return mediaFiles;

        ScanSettings settings = ScanSettingsProvider.getInstance().getSettings();
        // Stays null if MD5 is unavailable; ids then fall back to the modification time.
        MessageDigest md5Digest = null;
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        for (File file : files) {
            String mimeType = MediaInspector.getMimeType(file.getAbsolutePath());
            boolean mediaTypeMatch = true;
            // Setting 1 keeps images, 2 keeps videos and 3 keeps audio. Any other value lets every
            // type through this check.
            if (settings.mediaType == 1) mediaTypeMatch = FileTypeChecker.isImage(mimeType);
            else if (settings.mediaType == 2) mediaTypeMatch = FileTypeChecker.isVideo(mimeType);
            else if (settings.mediaType == 3) mediaTypeMatch = FileTypeChecker.isAudio(mimeType);
            if (!mediaTypeMatch) continue;

            // A null or empty allowed list accepts every MIME type. Otherwise the file's type must
            // appear in it.
            boolean mimeTypeAllowed = settings.allowedNames == null || settings.allowedNames.size() <= 0 || settings.allowedNames.contains(mimeType);
            if (!mimeTypeAllowed) continue;

            if (FileTypeChecker.isExcluded(mimeType)) continue;

            String filePath = file.getAbsolutePath();
            long fileSize = file.length();
            if (fileSize <= 0) continue;

            long fileId;
            if (md5Digest != null) {
                // digest() resets the digest after each call, so each file's hash covers only its
                // own path. The id is the low 64 bits of the MD5 of the absolute path, so the same
                // path always yields the same id.
                md5Digest.update(filePath.getBytes());
                fileId = new BigInteger(1, md5Digest.digest()).longValue();
            } else {
                // Fallback id is the modification time in seconds, so two files modified in the
                // same second share an id.
                fileId = file.lastModified() / 1000;
            }

            // Every file in one scan gets the same folderId, derived from the folder name's hash
            // code.
            long folderId = NumberParser.parseLong(folder.getName().hashCode());
            long lastModified = file.lastModified() / 1000;
            long duration = 0;
            int width = 0;
            int height = 0;

            if (FileTypeChecker.isVideo(mimeType)) {
                MediaProbeResult videoInfo = MediaInspector.getVideoInfo(context, filePath);
                width = videoInfo.width;
                height = videoInfo.height;
                duration = videoInfo.duration;
            } else if (FileTypeChecker.isAudio(mimeType)) {
                MediaProbeResult audioInfo = MediaInspector.getAudioInfo(context, filePath);
                width = audioInfo.width;
                height = audioInfo.height;
                duration = audioInfo.duration;
            } else {
                MediaProbeResult imageInfo = MediaInspector.getImageInfo(context, filePath);
                width = imageInfo.width;
                height = imageInfo.height;
            }

            // A video or audio file whose probe reports zero duration is left out of the result.
            if ((FileTypeChecker.isVideo(mimeType) || FileTypeChecker.isAudio(mimeType)) && duration == 0) {
                continue;
            }

            MediaFileInfo mediaFileInfo = new MediaFileInfo();
            mediaFileInfo.id = fileId;
            mediaFileInfo.path = filePath;
            mediaFileInfo.absolutePath = filePath;
            mediaFileInfo.fileName = file.getName();
            mediaFileInfo.folderName = folder.getName();
            mediaFileInfo.duration = duration;
            mediaFileInfo.mediaType = settings.mediaType;
            mediaFileInfo.mimeType = mimeType;
            mediaFileInfo.width = width;
            mediaFileInfo.height = height;
            mediaFileInfo.size = fileSize;
            mediaFileInfo.folderId = folderId;
            mediaFileInfo.dateModified = lastModified;
            // Set only when StorageHelper reports that paths are accessible; otherwise it is null.
            mediaFileInfo.accessiblePath = StorageHelper.canAccessPaths() ? filePath : null;

            mediaFiles.add(mediaFileInfo);
        }
        return mediaFiles;
    }

    /**
     * Returns null when the scan finds nothing or the path is empty. Otherwise the folder's name,
     * path, MIME type and id come from whichever file sorts first under OrderedComparator(21).
     */
    public static MediaFolder buildMediaSummary(Context context, String folderPath) {
        ArrayList mediaFiles = scanMediaFiles(context, folderPath);
        if (mediaFiles == null || mediaFiles.size() <= 0) return null;

        Collections.sort(mediaFiles, new OrderedComparator(21));
        MediaFileInfo firstFile = (MediaFileInfo) mediaFiles.get(0);
        MediaFolder mediaFolder = new MediaFolder();
        mediaFolder.name = firstFile.folderName;
        mediaFolder.path = firstFile.path;
        mediaFolder.mimeType = firstFile.mimeType;
        mediaFolder.id = firstFile.folderId;
        mediaFolder.count = mediaFiles.size();
        mediaFolder.items = mediaFiles;
        return mediaFolder;
    }
}
