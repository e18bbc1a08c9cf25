/*
 * Handles the Back key only on key release, calling host.onBackPressed and reporting it handled;
 * every other key or action returns false.
 */
package app.media;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final BackKeyHost host;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }

        host.onBackPressed();
        return true;
    }

    public BackKeyListener(BackKeyHost host) {
        this.host = host;
    }
}
