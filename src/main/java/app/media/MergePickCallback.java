/*
 * Starts a merge once the gallery returns. The first picked item and the current video become
 * files, and playback pauses. The activity is then marked busy and shows a progress dialog. Last,
 * a MergeVideosCoroutine runs in the activity's lifecycle scope, with the two files ordered by
 * first.
 */
package app.media;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import kotlinx.coroutines.Dispatchers;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoMergeActivity;

/**
 * The second video picked on the merge screen: it is joined before (first) or after the current
 * video (the last merge result, else the source) on the io dispatcher, under a processing dialog.
 */
public final class MergePickCallback implements OnResultCallbackListener<LocalMedia> {
    public final VideoMergeActivity activity;
    public final boolean first;

    public MergePickCallback(VideoMergeActivity activity, boolean first) {
        this.activity = activity;
        this.first = first;
    }

    @Override
    public final void onResult(ArrayList<LocalMedia> result) {
        // A cancelled or empty pick leaves the screen and the processing flag untouched.
        if (result == null || result.isEmpty()) {
            return;
        }
        VideoMergeActivity activity = this.activity;
        File picked = BindingAdapters.toFile(MediaUris.toUri(result.get(0)));
        // Once mergedFile is set, a new pick is joined to that result, so merges can be chained.
        // Before that, the screen's source uri is used.
        File current = activity.mergedFile != null ? activity.mergedFile : BindingAdapters.toFile(activity.uri);
        activity.getMediaPlayService().pause();
        // MergeObserver clears this flag when the command finishes, is cancelled or fails.
        activity.isProcessing = true;
        SimpleDialog dialog = new SimpleDialog(activity);
        dialog.setMessage(activity.getString(R.string.common_in_process));
        dialog.listener = new ProgressCancelListener();
        dialog.show();
        // With first true, picked A and current B give A then B. With first false, the same files
        // give B then A.
        MergeVideosCoroutine block = this.first
                ? new MergeVideosCoroutine(activity, picked, current, dialog, null)
                : new MergeVideosCoroutine(activity, current, picked, dialog, null);
        BindingAdapters.launch(ViewSnapshot.getLifecycleScope(activity), Dispatchers.getIO(), block, 2);
    }

    @Override
    public final void onCancel() {
    }
}
