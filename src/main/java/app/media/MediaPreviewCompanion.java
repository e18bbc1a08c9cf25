package app.media;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.DefaultConstructorMarker;

import vip.qnjx.v.ui.activity.MediaPreviewActivity;

/**
 * Companion of MediaPreviewActivity: opens the preview of a tool's output for a result. The type
 * is "video", "image" or "audio"; the preview answers 2 when it saved the file.
 */
public final class MediaPreviewCompanion {
    public MediaPreviewCompanion(DefaultConstructorMarker marker) {
    }

    public static void start(ActivityResultLauncher<Intent> launcher, Context context, String path, String type) {
        Intent intent = new Intent(context, MediaPreviewActivity.class);
        intent.putExtra("VIDEO_FILE_PATH_EXTRA", path);
        intent.putExtra("MEDIA_TYPE_EXTRA", type);
        launcher.launch(intent);
    }

    public static void launch(ActivityResultLauncher<Intent> launcher, Context context, String path, String type) {
        start(launcher, context, path, type);
    }
}
