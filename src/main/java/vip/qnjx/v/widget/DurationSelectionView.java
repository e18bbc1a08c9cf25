/*
 * Draws a trim bar with two draggable handle bitmaps and maps their positions to fractions of a
 * video's length. onLayout places the right handle at the far end and fixes the track width once.
 * onTouchEvent moves one handle per gesture and clamps it; when a listener is set, it also pauses,
 * seeks and resumes playback and updates the time labels through the listener's activity. onDraw
 * shades the unselected parts.
 */
package vip.qnjx.v.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.media.DurationChangeListener;
import app.media.DurationListener;
import app.media.TimeFormatter;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoDurationSelectionActivity;

// 视频时长选择器
public final class DurationSelectionView extends View {

    /**
     * Left edge of each handle bitmap; the selected span runs from the left bitmap's right edge to
     * the right bitmap's left edge.
     */
    private float leftHandleX;
    private float rightHandleX;
    /**
     * Where inside the grabbed handle the finger went down; it is subtracted on each move so the
     * handle does not jump under the finger.
     */
    private float touchOffset;
    /**
     * Chooses which handle a move drags. It is false by default, so moves drive the right handle
     * until the left one is grabbed.
     */
    private boolean draggingLeft;
    private boolean firstLayout;
    /**
     * View width minus one handle width on each side, set on the first layout only.
     */
    private float trackWidth;
    private final Bitmap leftHandleBitmap;
    private final Bitmap rightHandleBitmap;
    /**
     * Taken from the left bitmap only and used for both handles; it is zero if that drawable is
     * missing.
     */
    private final float handleWidth;
    private DurationListener listener;
    private final int primaryColor;
    private final Paint paint;
    private final RectF selectionRect;

    public DurationSelectionView(Context ctx, AttributeSet a) {
        super(ctx, a);

        this.firstLayout = true;
        this.paint = new Paint();
        this.selectionRect = new RectF();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ctx.getColor(R.color.white));
        paint.setStrokeWidth(ViewSnapshot.dp(3F));

        Drawable left = ContextCompat.getDrawable(ctx, R.drawable.ic_crop_selection_left);
        this.leftHandleBitmap = left != null ? ViewSnapshot.toBitmap(left) : null;
        Drawable right = ContextCompat.getDrawable(ctx, R.drawable.ic_crop_selection_right);
        this.rightHandleBitmap = right != null ? ViewSnapshot.toBitmap(right) : null;
        this.handleWidth = leftHandleBitmap != null ? leftHandleBitmap.getWidth() : 0F;

        this.primaryColor = ctx.getColor(R.color.primary);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight();
        paint.setColor(Color.WHITE);
        // 手柄
        if (leftHandleBitmap != null)
            canvas.drawBitmap(leftHandleBitmap, leftHandleX, 0, paint);
        if (rightHandleBitmap != null)
            canvas.drawBitmap(rightHandleBitmap, rightHandleX, 0, paint);

        // 选区线条
        paint.setColor(primaryColor);
        canvas.drawLine(
                leftHandleX + handleWidth, 0,
                rightHandleX, 0,
                paint
        );
        canvas.drawLine(
                leftHandleX + handleWidth, height,
                rightHandleX, height, paint
        );

        // 未选区阴影
        paint.setColor(0x80000000);
        // 左
        selectionRect.set(handleWidth, 0, leftHandleX, height);
        if (selectionRect.right > selectionRect.left)
            canvas.drawRect(selectionRect, paint);
        // 右
        selectionRect.set(rightHandleX + handleWidth, 0, width - handleWidth, height);
        if (selectionRect.right > selectionRect.left)
            canvas.drawRect(selectionRect, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs once, so later layouts neither move the right handle nor recompute trackWidth.
        if (firstLayout) {
            firstLayout = false;
            // Starts with the full span selected. With a 1000 px view and both handles 40 px wide,
            // rightHandleX = 960 and trackWidth = 920, so getRightPercent() = (960 - 40) / 920 = 1
            // and getLeftPercent() = 0.
            rightHandleX = right - left - (rightHandleBitmap != null ? rightHandleBitmap.getWidth() : 0);
            trackWidth = getWidth() - handleWidth * 2;
        }
    }

    /**
     * ACTION_DOWN claims the gesture by returning true only when it lands in a handle's horizontal
     * band. The vertical position is not checked, and the left handle is tested first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final float TOUCH_BUFFER = 10;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                if (x > leftHandleX && x < (leftHandleX + handleWidth)) {
                    touchOffset = x - leftHandleX;
                    draggingLeft = true;
                    // Playback is reached through a cast, so a listener that is not a
                    // DurationChangeListener throws ClassCastException here.
                    if (listener != null) ((DurationChangeListener) listener).activity.getMediaPlayService().pause();
                    return true;
                }
                if (x > rightHandleX && x < (rightHandleX + handleWidth)) {
                    touchOffset = x - rightHandleX;
                    draggingLeft = false;
                    if (listener != null) ((DurationChangeListener) listener).activity.getMediaPlayService().pause();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                if (draggingLeft) {
                    x -= touchOffset;
                    // The left handle stays in [0, rightHandleX - handleWidth - 10], which keeps
                    // TOUCH_BUFFER pixels between the two bitmaps; the right handle mirrors this
                    // with [leftHandleX + handleWidth + 10, width - handleWidth].
                    if (x < 0) x = 0;
                    else if (x > (rightHandleX - handleWidth - TOUCH_BUFFER)) {
                        x = rightHandleX - handleWidth - TOUCH_BUFFER;
                    }
                    leftHandleX = x;
                } else {
                    x -= touchOffset;
                    if (x > (getWidth() - handleWidth)) {
                        x = getWidth() - handleWidth;
                    } else if (x < (leftHandleX + handleWidth + TOUCH_BUFFER)) {
                        x = leftHandleX + handleWidth + TOUCH_BUFFER;
                    }
                    rightHandleX = x;
                }
                if (listener != null) {
                    // 通知更新
                    float position = getLeftPercent(), endPosition = getRightPercent();
                    // Each move seeks to the new start and refreshes the labels. For example, a
                    // 60000 ms duration with 0.25 and 0.75 seeks to 15000 and shows 30000 as the
                    // length, 15000 as the start and 45000 as the end.
                    VideoDurationSelectionActivity activity = ((DurationChangeListener) listener).activity;
                    activity.getMediaPlayService().seekTo(Math.round(activity.getMediaPlayService().getDuration() * position), false);
                    activity.binding.durationText.setText(TimeFormatter.formatMillis(Math.round((endPosition - position) * activity.getMediaPlayService().getDuration())));
                    activity.binding.startText.setText(TimeFormatter.formatMillis(Math.round(activity.getMediaPlayService().getDuration() * position)));
                    activity.binding.endText.setText(TimeFormatter.formatMillis(Math.round(activity.getMediaPlayService().getDuration() * endPosition)));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    float position2 = getLeftPercent();
                    getRightPercent();
                    VideoDurationSelectionActivity activity = ((DurationChangeListener) listener).activity;
                    // 定位到指定帧
                    activity.getMediaPlayService().seekTo(Math.round(activity.getMediaPlayService().getDuration() * position2), false);
                    activity.getMediaPlayService().resume();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The left handle's position as a fraction of trackWidth. getRightPercent subtracts
     * handleWidth first because the right bitmap starts one handle width further along the track.
     */
    public float getLeftPercent() {
        return leftHandleX / trackWidth;
    }

    public float getRightPercent() {
        return (rightHandleX - handleWidth) / trackWidth;
    }

    public void setListener(DurationListener listener) {
        this.listener = listener;
    }
}
