/*
 * Lets the base colour view handle each touch, then reads the colour it now holds and passes it to
 * the listener, if one is set. The base class does the tracking and drawing. This class only
 * forwards getCurColor after each touch.
 */
package android.ui.bundle.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import vip.qnjx.v.widget.BaseColorView;

/**
 * The colour bar of the old watermark screen: the program's hue slider, telling its listener the
 * colour under the finger.
 */
public class HorizontalSlideColorPicker extends BaseColorView {

    public interface OnColorChangeListener {
        void onColorChange(int selectedColor);
    }

    public OnColorChangeListener onColorChangeListener;

    public HorizontalSlideColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    public int getSelectedColor() {
        return getCurColor();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first, so any colour change it makes is already visible to the
        // getSelectedColor call below.
        super.onTouchEvent(event);
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChange(getSelectedColor());
        }
        // Returning true keeps the rest of the gesture coming to this view, even when no listener
        // is set.
        return true;
    }
}
