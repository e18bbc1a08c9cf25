package app.media;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a screen's root: a tap outside the inputs hides the soft keyboard. action tells which
 * screen set it (2 bind phone, 4 login, 5 redeem).
 */
public final class ActivityTouchListener implements View.OnTouchListener {
    public final Activity activity;
    public final int action;

    public ActivityTouchListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                ViewSnapshot.hideSoftInput(focus);
                focus.clearFocus();
            }
        }
        return false;
    }
}
