/*
 * Draws and records erase marks on top of an ImageEraseEditor, sharing its steps list and
 * curStepIndex. In erase mode 1 a gesture records a freehand line of gestureWidth; in mode 2 it
 * records a lasso outline; other modes record nothing. Each stroke becomes a new step added at
 * curStepIndex, which is then advanced. Move events extend the current stroke with quadratic
 * segments. Lifting or cancelling reports the index and steps to the editor's listener, an
 * ImageEraseActivity. onDraw replays the steps below curStepIndex, starting from the last one that
 * carries a snapshot.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.ImageEraseActivity;
import vip.qnjx.v.widget.ImageEraseEditor;

public final class StrokeEraserView extends View {
    public final Paint paint = new Paint();
    public final Path erasePath = new Path();
    /**
     * Ten pixels on, ten off; used only for a lasso that has not been closed.
     */
    public final DashPathEffect dashEffect = new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
    /**
     * The stroke being extended by move events, replaced on each down in its mode.
     */
    public LineStroke currentLine;
    public CircleStroke currentCircle;
    /**
     * Last recorded touch point; a move is recorded only if it differs from this by at least 3
     * pixels on either axis.
     */
    public float lastX;
    public float lastY;
    /**
     * Read when a line starts, so changing it leaves strokes already recorded at their old width.
     */
    public float gestureWidth = 55.0F;
    /**
     * When true every stroke is painted white (color -1) instead of red or the primary color.
     */
    public boolean colorBeWhite;
    public final int colorRed;
    public final int colorPrimary;
    public final ImageEraseEditor editor;

    public StrokeEraserView(ImageEraseEditor editor, Context context) {
       super(context);
       Intrinsics.checkNotNullParameter(context, "context");
       this.editor = editor;
       paint.setAntiAlias(true);
       paint.setStyle(Paint.Style.STROKE);
       colorRed = context.getColor(R.color.color80ff2d43);
       colorPrimary = context.getColor(R.color.primary);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        ImageEraseEditor editor = this.editor;
        Iterator iterator = editor.steps.iterator();
        int index = 0;
        int startIndex = 0;
        // drawing starts at the last applied step that carries a snapshot
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // A step at index i counts only if curStepIndex is at least i + 1. Example: with steps
            // A, B (snapshot), C, D and curStepIndex 3, drawing starts at index 1 and draws B and
            // C; with curStepIndex 1, B is skipped and drawing starts at 0.
            if (((EditStep) item).snapshot != null && editor.curStepIndex >= nextIndex) {
                startIndex = index;
            }
            index = nextIndex;
        }
        int stepCount = editor.curStepIndex;
        for (; startIndex < stepCount; startIndex++) {
            EditStep step = (EditStep) editor.steps.get(startIndex);
            LineStroke line = step.line;
            Paint paint = this.paint;
            // Effect, color and cap are reset for every step because an open lasso before it
            // leaves the dash effect and primary color on the shared paint.
            paint.setPathEffect(null);
            paint.setColor(colorBeWhite ? -1 : this.colorRed);
            paint.setStrokeCap(Paint.Cap.BUTT);
            Path path = this.erasePath;
            if (line != null) {
                path.reset();
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawPath(path, paint);
                path.reset();
                // Each stored point holds a control point and an end point, so the path is a chain
                // of quadratic curves from the start.
                path.moveTo(line.startX, line.startY);
                for (float[] point : (List<float[]>) line.points) {
                    path.quadTo(point[0], point[1], point[2], point[3]);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(line.width);
                canvas.drawPath(path, paint);
            } else {
                CircleStroke circle = step.circle;
                if (circle != null) {
                    path.reset();
                    path.moveTo(circle.startX, circle.startY);
                    for (float[] point : (List<float[]>) circle.points) {
                        path.quadTo(point[0], point[1], point[2], point[3]);
                    }
                    paint.setStrokeWidth(4.0F);
                    // A closed lasso is joined back to its start through its end point and filled;
                    // an open one is outlined with dashes in the primary color.
                    if (circle.closed) {
                        path.quadTo(circle.endX, circle.endY, circle.startX, circle.startY);
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    } else {
                        paint.setPathEffect(dashEffect);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(colorBeWhite ? -1 : colorPrimary);
                    }
                    canvas.drawPath(path, paint);
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Action codes are MotionEvent's: 0 down, 1 up, 2 move, 3 cancel. Every event is consumed
        // and triggers a redraw, whatever the mode.
        float x = event.getX();
        float y = event.getY();
        ImageEraseEditor editor = this.editor;
        int mode = editor.eraseMode;
        StepList steps = editor.steps;
        handled: {
            if (mode != 1) {
                if (mode == 2) {
                    int actionMasked = event.getActionMasked();
                    if (actionMasked != 0) {
                        if (actionMasked != 1) {
                            if (actionMasked == 2) {
                                CircleStroke circle = this.currentCircle;
                                // Reading the lasso before any down in this mode has created one
                                // throws.
                                if (circle == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("curCircle");
                                    throw null;
                                }
                                float lastX = this.lastX;
                                float lastY = this.lastY;
                                float dx = Math.abs(x - lastX);
                                float dy = Math.abs(y - lastY);
                                // Moves under 3 pixels on both axes are dropped and lastX and
                                // lastY stay put, so small jitter adds up until it crosses the
                                // threshold.
                                if (!(dx >= 3.0F) && !(dy >= 3.0F)) {
                                    break handled;
                                }
                                // The previous point is the control and the midpoint the end:
                                // going from (10, 10) to (20, 14) adds {10, 10, 15, 12}.
                                float[] point = {lastX, lastY, (lastX + x) / 2.0F, (lastY + y) / 2.0F};
                                circle.points.add(point);
                                this.lastX = x;
                                this.lastY = y;
                                break handled;
                            }
                            if (actionMasked != 3) {
                                break handled;
                            }
                        }
                        CircleStroke circle = this.currentCircle;
                        if (circle == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("curCircle");
                            throw null;
                        }
                        // Up and cancel both close the lasso at the last recorded point, not at
                        // the event's own position.
                        circle.endX = this.lastX;
                        circle.endY = this.lastY;
                        circle.closed = true;
                        EraseCallback callback = editor.listener;
                        if (callback != null) {
                            int stepIndex = editor.curStepIndex;
                            ((ImageEraseActivity) callback).updateStepButtons(stepIndex, steps);
                        }
                    } else {
                        CircleStroke circle = new CircleStroke(0.0F, 0.0F, null, false, 0.0F, 0.0F, 63, null);
                        this.currentCircle = circle;
                        // Added at position min(curStepIndex, size), then curStepIndex is
                        // incremented so the new step falls inside the range onDraw replays.
                        steps.add(Math.min(editor.curStepIndex, steps.size()), new EditStep(null, circle, null, 5, null));
                        this.lastX = x;
                        this.lastY = y;
                        circle.startX = x;
                        circle.startY = y;
                        ++editor.curStepIndex;
                    }
                }
            } else {
                int actionMasked = event.getActionMasked();
                if (actionMasked != 0) {
                    if (actionMasked != 1) {
                        if (actionMasked == 2) {
                            LineStroke line = this.currentLine;
                            if (line == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("curLine");
                                throw null;
                            }
                            float lastX = this.lastX;
                            float lastY = this.lastY;
                            float dx = Math.abs(x - lastX);
                            float dy = Math.abs(y - lastY);
                            if (!(dx >= 3.0F) && !(dy >= 3.0F)) {
                                break handled;
                            }
                            float[] point = {lastX, lastY, (lastX + x) / 2.0F, (lastY + y) / 2.0F};
                            line.points.add(point);
                            this.lastX = x;
                            this.lastY = y;
                            break handled;
                        }
                        if (actionMasked != 3) {
                            break handled;
                        }
                    }
                    // A line needs no closing, so up or cancel only reports the step state to the
                    // listener.
                    EraseCallback callback = editor.listener;
                    if (callback != null) {
                        int stepIndex = editor.curStepIndex;
                        ((ImageEraseActivity) callback).updateStepButtons(stepIndex, steps);
                    }
                } else {
                    LineStroke line = new LineStroke(0.0F, 0.0F, gestureWidth, null, 11, null);
                    this.currentLine = line;
                    // Added at the same capped position as a lasso step.
                    steps.add(Math.min(editor.curStepIndex, steps.size()), new EditStep(line, null, null, 6, null));
                    this.lastX = x;
                    this.lastY = y;
                    line.startX = x;
                    line.startY = y;
                    ++editor.curStepIndex;
                }
            }
        }
        invalidate();
        return true;
    }

    public final boolean getMColorBeWhite() {
       return colorBeWhite;
    }

    public final void setGestureWidth(float width) {
       gestureWidth = width;
    }

    /**
     * Does not invalidate, so the new color shows only on the next redraw.
     */
    public final void setMColorBeWhite(boolean colorBeWhite) {
       this.colorBeWhite = colorBeWhite;
    }
}
