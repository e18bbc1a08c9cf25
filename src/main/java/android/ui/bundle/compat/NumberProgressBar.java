/*
 * Draws a horizontal bar as a reached line, then the progress number, then an unreached line, and
 * lets a touch set the value. onDraw lays the three pieces out left to right inside the padding.
 * onTouchEvent maps the finger's x back to a value in 0..max. It redraws and notifies the listener
 * only when that value differs from the current one. Both methods share max and progress, so a
 * change to either alters both the drawing and the touch mapping.
 */
package android.ui.bundle.compat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar from 0 to max with the progress number drawn where the reached part ends. A touch or drag
 * sets the progress from the finger's x and tells the listener. It starts in the middle, which on
 * the speed screen is normal speed.
 */
public class NumberProgressBar extends View {

    public interface OnProgressBarListener {
        void onProgressChange(int current, int max);
    }

    public int max = 100;
    public int progress = 50;
    public OnProgressBarListener listener;
    public final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        reachedPaint.setStrokeWidth(3 * density);
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(reachedPaint.getColor());
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        String text = String.valueOf(progress);
        float textWidth = textPaint.measureText(text);
        float centerY = getHeight() / 2f;
        // The text's width is taken off the track, so the number can sit right after the reached
        // part without pushing the unreached line past the right padding. Example: width 300,
        // padding 10 on each side and text 20 give a 260 px track.
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        // Example: with that 260 px track and progress 50 of 100, the reached line ends at 10 +
        // 130 = 140, where the text starts.
        float reachedEnd = getPaddingLeft() + barWidth * progress / max;
        canvas.drawLine(getPaddingLeft(), centerY, reachedEnd, centerY, reachedPaint);
        // Ascent is negative, so subtracting half of descent plus ascent centres the digits
        // vertically on the line.
        canvas.drawText(text, reachedEnd, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.drawLine(reachedEnd + textWidth, centerY, getWidth() - getPaddingRight(), centerY, unreachedPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Uses the padded width without the text width, so x at the right padding edge maps to
        // max. Example: width 300, padding 10 and x 160 give round(150 / 280 * 100) = 54.
        int newProgress = Math.round((event.getX() - getPaddingLeft()) / width * max);
        // Drags past either end are clamped to 0..max.
        newProgress = Math.max(0, Math.min(max, newProgress));
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
            if (listener != null) {
                listener.onProgressChange(progress, max);
            }
        }
        return true;
    }
}
