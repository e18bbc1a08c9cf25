/*
 * Horizontal scroll view that keeps two flags, userTouching and scrollFromUser, and a main-thread
 * Handler whose message 1 marks the end of a user gesture. Touch handling raises the flags and, on
 * release or cancel, schedules message 1. computeScroll keeps pushing that message back while
 * scrolling goes on, and handleMessage then notifies the cancel listener and clears both flags.
 * Once a scroll-state listener is set, interception and the touch result follow the listener rules
 * rather than the base class.
 */
package vip.qnjx.v.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import kotlin.jvm.internal.Intrinsics;
import app.media.OnUserCancelTouchListener;
import app.media.Constants;
import app.media.ControllerScrollStateListener;
import app.media.OnScrollStateChangeListener;

import vip.qnjx.v.R;

/**
 * Tracks whether scrolling is driven by the user. It reports the end of a user gesture once 100 ms
 * pass without the pending end message being pushed back. As the thumbnail strip of the old
 * ThumbPlayerControllerView (a scroll-state listener set), any drag pauses playback, and touches
 * near the top are left to the clipping view.
 */
public final class CustomHorizontalScrollView extends HorizontalScrollView implements Handler.Callback {
    public final Handler handler;
    public boolean scrollFromUser;
    public OnUserCancelTouchListener onUserCancelTouchListener;
    public boolean userTouching;
    public int edgeThreshold;
    public OnScrollStateChangeListener scrollStateListener;
    public View clippingView;

    static {
        new Constants(null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public final void computeScroll() {
        Handler handler = this.handler;
        // Only a pending end message is postponed, so a scroll that starts without a touch
        // schedules nothing. During a fling, each call restarts the 100 ms wait, and the end fires
        // 100 ms after the last call.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 100L);
        }
        super.computeScroll();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (msg.what == 1) {
            OnUserCancelTouchListener onUserCancelTouchListener = this.onUserCancelTouchListener;
            if (onUserCancelTouchListener != null) {
                onUserCancelTouchListener.onUserCancel();
            }
            this.scrollFromUser = false;
            this.userTouching = false;
        }
        return true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the queue keeps a pending end message from calling the listener after the view
        // has left the window.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // HorizontalScrollView moves its position through onOverScrolled. Scroll changes made
        // inside super therefore read scrollFromUser true while the user is touching, and that
        // lasts through a fling until message 1 clears userTouching.
        if (this.userTouching) {
            this.scrollFromUser = true;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        this.scrollFromUser = false;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        clippingView = this.findViewById(R.id.clipping_view);
        // The threshold is eight times the dp3 dimension in pixels, truncated; for example, 9.0 px
        // gives 72.
        edgeThreshold = (int) (8 * getResources().getDimension(R.dimen.dp3));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a scroll-state listener the strip intercepts as a plain scroll view does.
        if (scrollStateListener == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // With no clipping view, or one that is not visible, every event is intercepted. When it
        // is visible, touches with y below edgeThreshold (under 72 px in the example above) go to
        // the children.
        if (clippingView == null || clippingView.getVisibility() != View.VISIBLE) {
            return true;
        }
        //顶部区域的触摸交给截取界面处理
        return !(ev.getY() < edgeThreshold);
    }

    public void setOnScrollStateChangeListener(OnScrollStateChangeListener listener) {
        scrollStateListener = listener;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        // scrollFromUser is raised only around super.onTouchEvent, so the scroll callbacks it
        // triggers read true. userTouching stays set until message 1 clears it.
        this.userTouching = true;
        this.scrollFromUser = true;

        boolean onTouchEvent = super.onTouchEvent(ev);

        this.scrollFromUser = false;
        // Action 3 is ACTION_CANCEL and action 1 is ACTION_UP; either one restarts the 100 ms end
        // timer.
        if (ev.getActionMasked() == 3 || ev.getActionMasked() == 1) {
            Handler handler = this.handler;
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 100L);
        }
        // The listener is cast to ControllerScrollStateListener, so any other implementation fails
        // with ClassCastException.
        if (scrollStateListener != null) {
            // getAction keeps the pointer index, so secondary-pointer events and ACTION_CANCEL
            // reach the default branch and return false. Down, move and up pause playback and
            // report the event as consumed, whatever the base class returned.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    ((ControllerScrollStateListener) scrollStateListener).controller.pausePlayback();
                    return true;
                default:
                    return false;
            }
        }
        return onTouchEvent;
    }

    public final OnUserCancelTouchListener getOnUserCancelTouchListener() {
        return this.onUserCancelTouchListener;
    }

    /**
     * True only inside the super calls of onTouchEvent and onOverScrolled, so it is meaningful
     * only to code run synchronously from them.
     */
    public final boolean getScrollFromUser() {
        return this.scrollFromUser;
    }

    public final void setOnUserCancelTouchListener(OnUserCancelTouchListener onUserCancelTouchListener) {
        this.onUserCancelTouchListener = onUserCancelTouchListener;
    }

    public final void setScrollFromUser(boolean scrollFromUser) {
        this.scrollFromUser = scrollFromUser;
    }
}
