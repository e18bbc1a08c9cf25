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
      // Action 0 starts the erase job; any other action switches between h() and o() depending on
      // d().
      switch (action) {
         case 0: {
            // h() is called before f() and e() are read as the task's range.
            activity.getPlayer().h();
            activity.shouldResume = false;
            SimpleDialog dialog = new SimpleDialog(activity);
            dialog.setMessage(activity.getString(R.string.common_in_process));
            dialog.listener = new EraseDialogListener();
            dialog.show();
            int startX = activity.getPlayer().f();
            int endY = activity.getPlayer().e();
            // Mode 1 routes VideoProcessTask to the erase path on the shared executor; the dialog
            // is shown first and handed to the task.
            AppExecutors.executor().execute(new VideoProcessTask(activity, startX, endY, dialog, 1));
            return;
         }
         default: {
            activity.shouldResume = false;
            if (activity.getPlayer().d()) {
               activity.getPlayer().h();
            } else {
               activity.getPlayer().o();
            }
            return;
         }
      }
   }
}
