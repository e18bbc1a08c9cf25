package app.media;

import android.media.MediaPlayer;
import android.ui.bundle.compat.AudioRecordView;

/**
 * A recorded segment played to its end: its player is released so the next segment can play.
 */
public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioRecordView view;

    public AudioCompletionListener(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        if (this.view.player == mediaPlayer) {
            this.view.player = null;
        }
    }
}
