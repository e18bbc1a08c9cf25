package android.ui.bundle.compat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.media.GraffitiView;

/**
 * The pen layer of the old watermark screen: the program's drawing view, which takes strokes only
 * in draw mode and lets other touches through to the layers below.
 */
public class TuyaView extends GraffitiView {

    public boolean drawMode;

    public TuyaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
    }

    /** Later strokes take the colour with its alpha. */
    public void setNewPaintColor(int color) {
        setPaintColor(color);
        setPaintAlpha(Color.alpha(color));
    }

    /** Takes back the last stroke. */
    public void backPath() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drawMode && super.onTouchEvent(event);
    }
}
