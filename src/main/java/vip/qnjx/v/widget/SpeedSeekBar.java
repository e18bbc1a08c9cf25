/*
 * Draws a horizontal speed slider: a thin track filled from the left up to progress out of max
 * (100), five dots at 0, 25, 50, 75 and 100 percent that turn primaryColor once progress reaches
 * them, and a bitmap thumb centred on the progress point. Touch down and move set progress from
 * the touch x, clamped to 0..100. If a listener is set, they then update the hint text on the
 * listener's activity and send that activity's current speed to its player unless the controller
 * is released. The view's height is the thumb bitmap's height.
 */
package vip.qnjx.v.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.media.PlayerController;
import app.media.SpeedChangeBridge;
import app.media.ActivityVideoSpeedBinding;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.VideoSpeedActivity;

public final class SpeedSeekBar extends View {
  public final Bitmap thumb;

  public final int primaryColor;

  public final int inactiveColor;

  public final float trackHeight;

  public final float thumbRadius;

  public final int thumbOffColor;

  public final Paint paint = new Paint();
  public final RectF trackRect = new RectF();

  public final float max = 100f;
  public float progress = 50f;
  public SpeedChangeBridge listener;

  public SpeedSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    Drawable thumbDrawable = context.getDrawable(R.drawable.ic_speed);
    // thumb is null when the drawable is missing; the view then measures to zero height and passes
    // every touch to the default handler.
    thumb = thumbDrawable != null ? ViewSnapshot.toBitmap(thumbDrawable) : null;
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    primaryColor = context.getColor(R.color.primary);
    inactiveColor = context.getColor(R.color.colorfffeecee);
    trackHeight = ViewSnapshot.dp(2f);
    thumbRadius = ViewSnapshot.dp(4f);
    thumbOffColor = context.getColor(R.color.colorfffe7483);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    float w = getWidth();
    float h = getHeight();
    trackRect.set(0f, h / 2 - trackHeight / 2, w, h / 2 + trackHeight / 2);
    paint.setColor(inactiveColor);
    canvas.drawRect(trackRect, paint);
    // Filled part ends at the progress fraction of the width; for example, progress 50 on a 400px
    // view fills 0..200.
    trackRect.set(0f, h / 2 - trackHeight / 2, progress * w / max, h / 2 + trackHeight / 2);
    paint.setColor(primaryColor);
    canvas.drawRect(trackRect, paint);
    // The dot for 0 is primary for any progress that touch input can produce, because touch clamps
    // progress to at least 0.
    paint.setColor(progress >= 0f ? primaryColor : thumbOffColor);
    // The end dots are inset by thumbRadius so the whole circle stays inside the view.
    canvas.drawCircle(thumbRadius, h / 2, thumbRadius, paint);
    paint.setColor(progress >= 25 ? primaryColor : thumbOffColor);
    canvas.drawCircle(w / 4, h / 2, thumbRadius, paint);
    paint.setColor(progress >= 50 ? primaryColor : thumbOffColor);
    canvas.drawCircle(w / 2, h / 2, thumbRadius, paint);
    paint.setColor(progress >= 75 ? primaryColor : thumbOffColor);
    canvas.drawCircle(3 * w / 4, h / 2, thumbRadius, paint);
    paint.setColor(progress >= 100 ? primaryColor : thumbOffColor);
    canvas.drawCircle(w - thumbRadius, h / 2, thumbRadius, paint);
    if (thumb != null) {
      // Left edge of the thumb is the progress x minus half the bitmap width, then clamped into
      // 0..w-thumbWidth; progress 0 gives a negative value, which is clamped to 0.
      float cx = progress * w / max - thumb.getWidth() / 2;
      if (cx < 0f) {
        cx = 0f;
      }
      if (cx > w - thumb.getWidth()) {
        cx = w - thumb.getWidth();
      }
      canvas.drawBitmap(thumb, cx, 0, paint);
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Width follows the parent's spec; height comes from the thumb bitmap alone, or 0 if there is
    // none.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), thumb != null ? thumb.getHeight() : 0);
  }

  public final float getMax() {
    return max;
  }

  public final SpeedChangeBridge getOnSeekBarChangeListener() {
    return listener;
  }

  public final float getProgress() {
    return progress;
  }

  public final void setOnSeekBarChangeListener(SpeedChangeBridge speedChangeListener) {
    this.listener = speedChangeListener;
  }

  /**
   * Only stores the value; it is drawn on the next onDraw pass.
   */
  public final void setProgress(float progress) {
    this.progress = progress;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    if (thumb != null) {
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
          // Maps the touch x linearly onto 0..max; x=300 on a 400px view gives 75.
          progress = x * max / getWidth();
          if (progress < 0f) {
            progress = 0f;
          }
          if (progress > max) {
            progress = max;
          }
          if (listener != null) {
            VideoSpeedActivity activity = listener.activity;
            ActivityVideoSpeedBinding binding = activity.binding;
            binding.tvHint.setText(activity.getString(R.string.vs_hint_value, activity.formatSpeed()));
            PlayerController playerController = activity.getMediaPlayService();
            double speed = activity.currentSpeed();
            // Speed is only pushed while the controller is not released; any exception from
            // setPlaybackSpeed is dropped so the drag carries on.
            if (!playerController.released) {
              try {
                playerController.player.setPlaybackSpeed((float) speed);
              } catch (Exception ignored) {
              }
            }
          }
          invalidate();
          // Consuming ACTION_DOWN makes the view receive the following MOVE events.
          return true;
      }
    }
    // ACTION_UP, ACTION_CANCEL and, when thumb is null, every event fall through to the default
    // View handling.
    return super.onTouchEvent(event);
  }
}
