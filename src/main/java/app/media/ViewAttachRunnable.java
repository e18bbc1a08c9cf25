/*
 * Calls e on the pl2 owner only when the owner's view o exists and has a window token, so a run
 * after that view is detached does nothing.
 */
package app.media;

import android.view.View;

public final class ViewAttachRunnable implements Runnable {
   public final pl2 owner;

   @Override
   public final void run() {
      pl2 owner = this.owner;
      View view = owner.o;
      if (view != null && view.getWindowToken() != null) {
         owner.e();
      }
   }

   public ViewAttachRunnable(pl2 owner) {
      this.owner = owner;
   }
}
