package app.media;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the root of each style card of the watermark screen (1 text, 2 picture, 3 paint); it takes
 * every touch so that nothing falls through the card to the watermark editor below.
 */
public final class ColorTouchListener implements View.OnTouchListener {
    public final int kind;

    public ColorTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
