/*
 * Horizontal scroller that takes every touch for itself except touches in a thin top band while a
 * descendant with id clipping_view is visible. Any press, drag or release pauses playback through
 * the scroll listener.
 */
package android.ui.bundle.compat;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.media.ControllerScrollStateListener;
import app.media.OnScrollStateChangeListener;

import vip.qnjx.v.R;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public int edgeThreshold;
    public OnScrollStateChangeListener scrollStateListener;
    public View clippingView;

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        clippingView = this.findViewById(R.id.clipping_view);
        Resources resources = this.getResources();
        float dimension = resources.getDimension(R.dimen.dp3);
        // Height of the top band in pixels: eight times the dp3 dimension.
        edgeThreshold = (int) (8 * dimension);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (clippingView == null) {
            return true;
        }
        if (clippingView.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (!(ev.getY() < edgeThreshold)) {
            return true;
        }
        //顶部区域的触摸交给截取界面处理
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // super runs first, so the scroll still follows the finger before playback is paused.
        super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (scrollStateListener != null) {
                    // The listener must be a ControllerScrollStateListener; any other
                    // implementation fails this cast.
                    ControllerScrollStateListener listener = (ControllerScrollStateListener) scrollStateListener;
                    listener.controller.pausePlayback();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (scrollStateListener != null) {
                    ControllerScrollStateListener listener = (ControllerScrollStateListener) scrollStateListener;
                    listener.controller.pausePlayback();
                }
                return true;
            // Other actions, such as cancel, return false after super has handled them.
            default:
                return false;
        }
    }

    public void setOnScrollStateChangeListener(OnScrollStateChangeListener listener) {
        scrollStateListener = listener;
    }

    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
