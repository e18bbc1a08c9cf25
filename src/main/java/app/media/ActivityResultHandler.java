package app.media;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result of the preview screen opened by an editing screen (kind 25: MD5 change, 26: video compress,
 * 27: dimension crop, 28: duration selection, 29: video erase). Result code 2 means the preview saved the file and asks its caller to close as well.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final Activity activity;
    public final int kind;

    public ActivityResultHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Both kinds close the same way.
        if (result.getResultCode() == 2) {
            activity.finish();
        }
    }
}
