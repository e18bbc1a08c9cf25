package app.media;

import android.view.View;

import kotlinx.coroutines.Dispatchers;

import vip.qnjx.v.ui.activity.TextExtractActivity;

/**
 * Clicks of the text extract screen, by kind: 0 plays or pauses, 1 extracts the audio and turns
 * it into text.
 */
public final class TextExtractClickListener implements View.OnClickListener {
    public final TextExtractActivity activity;
    public final int kind;

    public TextExtractClickListener(TextExtractActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            PlayerController player = activity.getMediaPlayService();
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.resume();
            }
            return;
        }
        // A conversion already running is not started twice.
        if (Boolean.TRUE.equals(activity.getViewModel().converting.getValue())) {
            return;
        }
        // A video has its audio cut out by FFmpeg first; an audio file is copied as it is.
        if (activity.isVideo()) {
            SimpleDialog progressDialog = new SimpleDialog(activity);
            progressDialog.setMessage(activity.getString(vip.qnjx.v.R.string.te_extracting_audio));
            progressDialog.show();
            String end = String.format(java.util.Locale.US, "%.3f", activity.getMediaPlayService().getDuration() / 1000.0);
            AppExecutors.io().execute(new TaskRunnable(activity, "0", end, progressDialog, 1));
            return;
        }
        BindingAdapters.launch(LifecycleScopes.lifecycleScope(activity), Dispatchers.getIO(), new ExtractAudioCoroutine(activity, null), 2);
    }
}
