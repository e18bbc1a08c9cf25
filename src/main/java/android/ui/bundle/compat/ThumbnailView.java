/*
 * Shades the parts of the view outside two vertical edges and lets a drag move whichever edge was
 * nearer when the finger went down. Edges are stored as x offsets. A negative rightInterval means
 * the right edge is not placed yet and is read as the view's width, so a fresh view selects
 * everything. A drag never moves the left edge past the right one or the right edge before the
 * left.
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
 * Range selector over the thumbnail strip: two edges, dragged with the finger, whose x offsets
 * (px from the view's left) mark the start and end of the selected time.
 */
public class ThumbnailView extends View {

    public float leftInterval;
    /**
     * -1 marks the right edge as unplaced; getRightInterval then returns the full width, which
     * follows later size changes.
     */
    public float rightInterval = -1;
    public final Paint shadePaint = new Paint();
    public final Paint edgePaint = new Paint();
    public boolean draggingLeft;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        edgePaint.setColor(Color.YELLOW);
        edgePaint.setStrokeWidth(6);
    }

    public float getLeftInterval() {
        return leftInterval;
    }

    public float getRightInterval() {
        return rightInterval < 0 ? getWidth() : rightInterval;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = getRightInterval();
        canvas.drawRect(0, 0, leftInterval, getHeight(), shadePaint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), shadePaint);
        canvas.drawLine(leftInterval, 0, leftInterval, getHeight(), edgePaint);
        canvas.drawLine(right, 0, right, getHeight(), edgePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The finger is clamped into the view, so neither edge is stored outside 0..width.
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        // The edge is chosen only on ACTION_DOWN; later moves keep moving that same edge. When
        // both edges are equally near, the strict comparison picks the right one.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The nearer edge follows the finger.
            draggingLeft = Math.abs(x - leftInterval) < Math.abs(x - getRightInterval());
        }
        if (draggingLeft) {
            leftInterval = Math.min(x, getRightInterval());
        } else {
            rightInterval = Math.max(x, leftInterval);
        }
        invalidate();
        return true;
    }
}
