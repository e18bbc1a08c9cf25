/*
 * On click, rewinds the player by 3000 progress units, clamped at zero, then updates the time
 * label and seeks to the new progress.
 */
package app.media;

import android.view.View;

public final class RewindClickListener implements View.OnClickListener {
    public final PlayerControls binding;

    public RewindClickListener(PlayerControls playerControls) {
        this.binding = playerControls;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerControls playerControls = this.binding;
        long progress = playerControls.progressBar.getProgress() - 3000L;
        // Example: a progress of 2000 clamps to 0, and a progress of 10000 becomes 7000. The
        // player seeks to the bar's value, so the bar and the player stay aligned.
        if (progress <= 0) {
            playerControls.progressBar.setProgress(0);
        } else {
            playerControls.progressBar.setProgress((int) progress);
        }
        String format = TimeFormatter.format(playerControls.progressBar.getProgress());
        playerControls.timeText.setText(format);
        playerControls.player.seekTo(playerControls.progressBar.getProgress());
    }
}
