/*
 * Window controller that toggles system UI bit 8192 for light status bars and reports whether that
 * bit is set on the decor view.
 */
package app.media;

import android.view.Window;

public class LightStatusBarController extends SystemBarsController {
    @Override
    public final void setLightStatusBars(boolean z) {
        if (z) {
            Window window = this.window;
            // Enabling clears one window flag and adds another before setting the bit; disabling
            // only clears the bit.
            window.clearFlags(67108864);
            window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlag(8192);
            return;
        }
        clearSystemUiFlag(8192);
    }

    @Override
    public final boolean isLightStatusBars() {
        return (this.window.getDecorView().getSystemUiVisibility() & 8192) != 0;
    }

    public LightStatusBarController(Window window, KeyboardController keyboardController) {
        super(window, keyboardController);
    }
}
