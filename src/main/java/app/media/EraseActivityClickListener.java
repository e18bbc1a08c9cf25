/*
 * Click handler for a VideoEraseActivity; the action code given at construction decides what a
 * click does. Action 0 pauses playback, shows a progress dialog and passes the video's width and
 * height to a VideoProcessTask queued on the shared executor. Other codes toggle the player
 * between paused and playing. Both paths clear the activity's wasPlaying flag.
 */
package app.media;

import android.view.View;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoEraseActivity;

public final class EraseActivityClickListener implements View.OnClickListener {
   public final int action;
   public final VideoEraseActivity activity;

   public EraseActivityClickListener(VideoEraseActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      VideoEraseActivity activity = this.activity;
      // Action 0 starts the erase job; any other action pauses or resumes the player.
      switch (action) {
         case 0: {
            // The player is paused before the video size is read for the task.
            activity.getMediaPlayService().pause();
            activity.wasPlaying = false;
            SimpleDialog dialog = new SimpleDialog(activity);
            dialog.setMessage(activity.getString(R.string.common_in_process));
            dialog.listener = new ProgressCancelListener();
            dialog.show();
            // startX receives the video width and endY the height, so the task's parameter names
            // don't match what they hold.
            int startX = activity.getMediaPlayService().getVideoWidth();
            int endY = activity.getMediaPlayService().getVideoHeight();
            // Mode 1 sends VideoProcessTask.run to eraseRun, which reads the activity's uri,
            // localMedia and binding. The handler returns right after queuing and leaves the
            // dialog open.
            AppExecutors.executor().execute(new VideoProcessTask(activity, startX, endY, dialog, 1));
            return;
         }
         default: {
            // The flag is cleared before the toggle whether the player ends up paused or resumed.
            activity.wasPlaying = false;
            if (activity.getMediaPlayService().isPlaying()) {
               activity.getMediaPlayService().pause();
            } else {
               activity.getMediaPlayService().resume();
            }
            return;
         }
      }
   }
}
