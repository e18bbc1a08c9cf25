package app.media;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.MediaPreviewActivity;

/**
 * Runs once the storage permission is granted: copies the previewed file into the gallery (audio
 * into Music), notes the time of the save and marks the preview saved.
 */
public final class SaveCallback extends Lambda implements Function0 {
    public final MediaPreviewActivity activity;

    public SaveCallback(MediaPreviewActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        File file = new File(this.activity.mediaFilePath);
        String type = this.activity.mediaType;
        try {
            FileInputStream in = new FileInputStream(file);
            String name = file.getName();
            if ("audio".equals(type)) {
                MediaSaver.saveAudio(in, this.activity, Environment.DIRECTORY_MUSIC + File.separator + "qnqsy", name, name);
            } else if ("image".equals(type)) {
                MediaSaver.saveImage(in, this.activity, Environment.DIRECTORY_DCIM + File.separator + "qnqsy", name, name);
            } else {
                MediaSaver.saveVideo(in, this.activity, Environment.DIRECTORY_DCIM + File.separator + "qnqsy", name, name);
            }
            PreferenceStore.getInstance().putLong("LAST_SAVE_MEDIA_TIME", System.currentTimeMillis());
            this.activity.saved = true;
            this.activity.showToast(this.activity.getString(R.string.common_save_success));
        } catch (Exception e) {
            this.activity.showToast(e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
