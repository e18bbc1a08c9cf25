/*
 * Draws a rectangular crop frame inside the view and lets the user edit it: setMode sizes and
 * centres the frame for an aspect ratio, onDraw paints it, and onTouchEvent drags it or pulls its
 * edges and corners. The frame lives in cropRect, which every path reads and writes. Resize
 * candidates are built in tempRect and copied back only if they pass a minimum-size check.
 * onLayout records the editor size that setMode and all clamping depend on, so setMode gives a
 * usable frame only once a layout has run.
 */
package vip.qnjx.v.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.media.ViewSnapshot;

import vip.qnjx.v.R;

public class DimensionCropEditor extends View {

    /**
     * Holds one of the FREE..LANDSCAPE_16_9 codes; setMode stores it and resizeToAspect reads it,
     * and setMode gives any value outside 1..5 the full 80% box.
     */
    private int aspectMode;
    /**
     * moving and resizing are set on ACTION_DOWN and cleared only on ACTION_UP or ACTION_CANCEL.
     */
    private boolean moving;
    private boolean resizing;
    /**
     * Finger position from the previous event, used by the move branch as the start of each delta;
     * it is written after every event, ACTION_DOWN included.
     */
    private float lastX;
    private float lastY;
    private final float strokeWidth;
    private boolean touching;
    private final int dimColor;
    private final int borderColor;
    /**
     * Serves three purposes: the gap kept between the frame and the editor bounds, the stroke
     * width of the corner marks, and the outset added back by getDimenRect.
     */
    private final float margin;
    private final float guideStrokeWidth;
    /**
     * Which edge or corner a resize drags; set on ACTION_DOWN before resizing turns on, and read
     * by both onTouchEvent and resizeToAspect.
     */
    private int handle;
    private float editorWidth;
    private float editorHeight;
    private final Paint paint;
    private final RectF cropRect;
    /**
     * Scratch rectangle for resize candidates, so cropRect is left untouched when a candidate
     * fails the size check.
     */
    private final RectF tempRect;
    private final Path cornerPath;

    // 类型
    private static final int FREE = 0;
    private static final int SQUARE = 1;
    private static final int PORTRAIT_3_4 = 2;
    private static final int LANDSCAPE_4_3 = 3;
    private static final int PORTRAIT_9_16 = 4;
    private static final int LANDSCAPE_16_9 = 5;

    // 手柄
    private static final int TOP_LEFT = 1;
    private static final int TOP_CENTER = 2;
    private static final int TOP_RIGHT = 3;
    private static final int LEFT_CENTER = 4;
    private static final int RIGHT_CENTER = 5;
    private static final int BOTTOM_LEFT = 6;
    private static final int BOTTOM_CENTER = 7;
    private static final int BOTTOM_RIGHT = 8;

    /**
     * Corner marks, their inset and the minimum size are used as plain canvas units, unlike
     * strokeWidth and margin, which come from ViewSnapshot.dp.
     */
    private static final int CORNER_LENGTH = 30;
    private static final int CORNER_OFFSET = 5;
    private static final int MIN_CROP_SIZE = 30;
    /**
     * Fraction of the frame's width or height, measured from each side, that counts as an edge
     * band for resizing; an 800 px wide frame has 80 px bands.
     */
    private static final float EDGE_GUEST = 0.1F;

    public DimensionCropEditor(Context ctx, AttributeSet a) {
        super(ctx, a);

        this.aspectMode = FREE;
        this.strokeWidth = ViewSnapshot.dp(3F);
        this.margin = ViewSnapshot.dp(1.5F);
        this.guideStrokeWidth = ViewSnapshot.dp(1F);
        this.handle = TOP_CENTER;
        this.paint = new Paint();
        this.cropRect = new RectF();
        this.tempRect = new RectF();
        this.cornerPath = new Path();

        paint.setAntiAlias(true);
        paint.setColor(ctx.getColor(R.color.white));
        dimColor = ctx.getColor(R.color.color80000000);
        borderColor = ctx.getColor(R.color.colorffb3b3b2);
    }

    /**
     * Stores the mode and replaces the frame with the largest box of that ratio that fits in 80%
     * of the editor, centred. Each ratio case caps the width by the height budget, then derives
     * the height from that width. Example: a 1000 x 800 editor gives an 800 x 640 budget;
     * LANDSCAPE_16_9 gives w = min(800, 640*16/9 = 1137.8) = 800 and h = min(640, 800*9/16 = 450)
     * = 450, so the frame is (100, 175)-(900, 625). Before the first layout both sizes are zero
     * and the frame collapses to a point at the origin.
     */
    public void setMode(int mode) {
        this.aspectMode = mode;
        float maxW = editorWidth * 0.8f, maxH = editorHeight * 0.8f, w, h;
        switch (mode) {
            case SQUARE:
                w = h = Math.min(maxW, maxH);
                break;
            case LANDSCAPE_4_3:
                w = Math.min(maxW, maxH * 4f / 3f);
                h = Math.min(maxH, w * 3 / 4f);
                break;
            case PORTRAIT_3_4:
                w = Math.min(maxW, maxH * 3f / 4f);
                h = Math.min(maxH, w * 4 / 3f);
                break;
            case LANDSCAPE_16_9:
                w = Math.min(maxW, maxH * 16f / 9f);
                h = Math.min(maxH, w * 9 / 16f);
                break;
            case PORTRAIT_9_16:
                w = Math.min(maxW, maxH * 9f / 16f);
                h = Math.min(maxH, w * 16 / 9f);
                break;
            default:
                // FREE and any unknown mode take the whole 80% box, whatever its ratio.
                w = maxW;
                h = maxH;
                break;
        }

        cropRect.set(
                (editorWidth - w) / 2,
                (editorHeight - h) / 2,
                (editorWidth - w) / 2 + w,
                (editorHeight - h) / 2 + h
        );
        invalidate();
    }

    /**
     * Paints in a fixed order: the translucent dim colour fills the frame's own area, then the
     * border, then the white corner marks, and only while a finger is down, a 3 x 3 grid. Each
     * stage sets its own style, colour and width on the shared paint, so those setters must move
     * with their stage if stages are reordered.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 阴影
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dimColor);
        canvas.drawRect(cropRect, paint);

        // 描边
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(cropRect, paint);

        // 4角
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(margin);
        cornerPath.reset();
        // The corner marks are inset by the border's stroke width and then by CORNER_OFFSET, so
        // they sit inside the border rather than on it.
        float left = cropRect.left + strokeWidth, top = cropRect.top + strokeWidth, right = cropRect.right - strokeWidth,
                bottom = cropRect.bottom - strokeWidth;
        // - 左上
        cornerPath.moveTo(left + CORNER_OFFSET, top + CORNER_OFFSET + CORNER_LENGTH);
        cornerPath.lineTo(left + CORNER_OFFSET, top + CORNER_OFFSET);
        cornerPath.lineTo(left + CORNER_OFFSET + CORNER_LENGTH, top + CORNER_OFFSET);
        // - 左下
        cornerPath.moveTo(left + CORNER_OFFSET, bottom - CORNER_OFFSET - CORNER_LENGTH);
        cornerPath.lineTo(left + CORNER_OFFSET, bottom - CORNER_OFFSET);
        cornerPath.lineTo(left + CORNER_OFFSET + CORNER_LENGTH, bottom - CORNER_OFFSET);
        // - 右上
        cornerPath.moveTo(right - CORNER_OFFSET - CORNER_LENGTH, top + CORNER_OFFSET);
        cornerPath.lineTo(right - CORNER_OFFSET, top + CORNER_OFFSET);
        cornerPath.lineTo(right - CORNER_OFFSET, top + CORNER_OFFSET + CORNER_LENGTH);
        // - 右下
        cornerPath.moveTo(right - CORNER_OFFSET, bottom - CORNER_OFFSET - CORNER_LENGTH);
        cornerPath.lineTo(right - CORNER_OFFSET, bottom - CORNER_OFFSET);
        cornerPath.lineTo(right - CORNER_OFFSET - CORNER_LENGTH, bottom - CORNER_OFFSET);
        canvas.drawPath(cornerPath, paint);

        // 九宫格 Guide Lines
        if (touching) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(guideStrokeWidth);
            // 3x3 Grid
            canvas.drawLine(
                    cropRect.left, cropRect.top + cropRect.height() / 3,
                    cropRect.right, cropRect.top + cropRect.height() / 3,
                    paint
            );
            canvas.drawLine(
                    cropRect.left, cropRect.top + cropRect.height() * 2 / 3,
                    cropRect.right, cropRect.top + cropRect.height() * 2 / 3,
                    paint
            );
            canvas.drawLine(
                    cropRect.left + cropRect.width() / 3, cropRect.top,
                    cropRect.left + cropRect.width() / 3, cropRect.bottom,
                    paint
            );
            canvas.drawLine(
                    cropRect.left + cropRect.width() * 2 / 3, cropRect.top,
                    cropRect.left + cropRect.width() * 2 / 3, cropRect.bottom,
                    paint
            );
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Sizes come from the layout bounds, so the clamps and getEditorRect work in the view's
        // own coordinates.
        float w = right - left, h = bottom - top;
        if (w == editorWidth && h == editorHeight) return;
        editorWidth = w;
        editorHeight = h;
        // The frame is rebuilt from aspectMode only when the editor size changes. A move or resize
        // by the user is replaced only then.
        setMode(aspectMode);
    }

    /**
     * Always returns true, so the view receives the whole gesture even when ACTION_DOWN lands
     * outside the frame; in that case nothing moves but the grid shows. Every event, whatever its
     * action, ends by storing the finger position and requesting a redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float touchX = e.getX(), touchY = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // 获取触摸点在裁剪区内的相对位置
                float x = touchX - cropRect.left, y = touchY - cropRect.top;
                // 判断触摸区域（裁剪区外不处理）
                if (x > 0 && x < cropRect.width() && y > 0 && y < cropRect.height()) {
                    // The inner 80% of each axis moves the frame, and a touch in any 10% band
                    // resizes it. The strict comparisons above treat a touch exactly on the border
                    // line as outside the frame.
                    if (x > cropRect.width() * EDGE_GUEST && x < cropRect.width() * (1 - EDGE_GUEST)
                            && y > cropRect.height() * EDGE_GUEST
                            && y < cropRect.height() * (1 - EDGE_GUEST)) {
                        // 裁剪区内部 -> 移动
                        moving = true;
                    } else {
                        // 边缘区域 -> 缩放
                        resizing = true;
                        // Example: in an 800 x 450 frame the bands are 80 px wide and 45 px tall.
                        // A touch at (50, 300) falls in the left column and lies between 45 and
                        // 405 vertically, so it picks LEFT_CENTER.
                        if (x < cropRect.width() * EDGE_GUEST) {
                            handle = y < cropRect.height() * EDGE_GUEST ? TOP_LEFT :
                                    y < cropRect.height() * (1 - EDGE_GUEST) ? LEFT_CENTER : BOTTOM_LEFT;
                        } else if (x < cropRect.width() * (1 - EDGE_GUEST)) {
                            // In the middle column only the top or bottom band can be hit, so a
                            // split at half the height picks between the two edge handles.
                            handle = y < cropRect.height() / 2 ? TOP_CENTER : BOTTOM_CENTER;
                        } else {
                            handle = y < cropRect.height() * EDGE_GUEST ? TOP_RIGHT :
                                    y < cropRect.height() * (1 - EDGE_GUEST) ? RIGHT_CENTER : BOTTOM_RIGHT;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动裁剪区
                if (moving) {
                    // The delta is measured from the previous event, so the first move after
                    // ACTION_DOWN is taken relative to the down point stored at the end of that
                    // event.
                    float newLeft = cropRect.left + touchX - lastX;
                    float newTop = cropRect.top + touchY - lastY;
                    // 限制不能超出 Editor 边界
                    newLeft = newLeft < margin ? margin :
                            (newLeft > editorWidth - cropRect.width() - margin
                                    ? editorWidth - cropRect.width() - margin : newLeft);
                    // Each axis is clamped to [margin, editor size - frame size - margin]. For
                    // example, an 800 px frame in a 1000 px editor can only place its left edge
                    // between margin and 200 - margin. A move never changes the frame's size.
                    newTop = newTop < margin ? margin :
                            (newTop > editorHeight - cropRect.height() - margin
                                    ? editorHeight - cropRect.height() - margin : newTop);
                    cropRect.set(newLeft, newTop, newLeft + cropRect.width(), newTop + cropRect.height());
                }
                // 缩放裁剪区
                if (resizing) {
                    // Corner handles pass the distance from the finger to the fixed opposite
                    // corner as the wanted size. Edge handles take the one dimension the finger
                    // controls and scale the other by the frame's current ratio; resizeToAspect
                    // uses that second value only outside FREE mode.
                    switch (handle) {
                        case TOP_LEFT:
                            resizeToAspect(cropRect.right - touchX, cropRect.bottom - touchY);
                            break;
                        case TOP_CENTER: {
                            float h = cropRect.bottom - touchY, w = cropRect.width() * h / cropRect.height();
                            resizeToAspect(w, h);
                            break;
                        }
                        case TOP_RIGHT:
                            resizeToAspect(touchX - cropRect.left, cropRect.bottom - touchY);
                            break;
                        case RIGHT_CENTER: {
                            float w = touchX - cropRect.left, h = cropRect.height() * w / cropRect.width();
                            resizeToAspect(w, h);
                            break;
                        }
                        case BOTTOM_RIGHT:
                            resizeToAspect(touchX - cropRect.left, touchY - cropRect.top);
                            break;
                        case BOTTOM_CENTER: {
                            float h = touchY - cropRect.top, w = cropRect.width() * h / cropRect.height();
                            resizeToAspect(w, h);
                            break;
                        }
                        case BOTTOM_LEFT:
                            resizeToAspect(cropRect.right - touchX, touchY - cropRect.top);
                            break;
                        case LEFT_CENTER: {
                            float w = cropRect.right - touchX, h = cropRect.height() * w / cropRect.width();
                            resizeToAspect(w, h);
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing all three flags ends the gesture, and the frame keeps its last accepted
                // position.
                touching = false;
                moving = false;
                resizing = false;
                break;
        }

        lastX = touchX;
        lastY = touchY;
        invalidate();

        return true;
    }

    /**
     * Turns a wanted width and height into a new frame in three steps. It fits them to the aspect
     * ratio, places them against the handle's fixed side while clamping to the editor inset by
     * margin, and copies the result into cropRect only if it is large enough. Outside FREE mode,
     * whenever clamping shortens one side, the other is rebuilt from the ratio w/h from step 1, so
     * a clamped frame keeps that ratio.
     */
    private void resizeToAspect(float w, float h) {
        tempRect.set(cropRect);

        // 1. 应用比例约束
        switch (aspectMode) {
            // SQUARE grows to the larger side, while ratio modes shrink to fit. For LANDSCAPE_4_3,
            // a 500 x 300 request becomes w = min(500, 400) = 400 and h = min(300, 300) = 300, and
            // a 300 x 300 request becomes 300 x 225. FREE has no case here and keeps both values.
            case SQUARE:
                w = h = Math.max(w, h);
                break;
            case LANDSCAPE_4_3:
                w = Math.min(w, h * 4f / 3);
                h = Math.min(h, w * 3 / 4f);
                break;
            case PORTRAIT_3_4:
                w = Math.min(w, h * 3f / 4);
                h = Math.min(h, w * 4 / 3f);
                break;
            case LANDSCAPE_16_9:
                w = Math.min(w, h * 16f / 9);
                h = Math.min(h, w * 9 / 16f);
                break;
            case PORTRAIT_9_16:
                w = Math.min(w, h * 9f / 16);
                h = Math.min(h, w * 16 / 9f);
                break;
        }

        // 2. 根据控制点更新矩形
        switch (handle) {
            // Corner handles keep the opposite corner fixed. If the top passes margin, it is
            // pinned and the left is recomputed from the clamped height times w/h. The left check
            // then runs on that result, and pinning the left recomputes the top the same way.
            case TOP_LEFT:
                tempRect.top = tempRect.bottom - h;
                tempRect.left = tempRect.right - w;
                if (tempRect.top < margin) {
                    tempRect.top = margin;
                    if (aspectMode != FREE) tempRect.left = tempRect.right - tempRect.height() * w / h;
                }
                if (tempRect.left < margin) {
                    tempRect.left = margin;
                    if (aspectMode != FREE) tempRect.top = tempRect.bottom - tempRect.width() * h / w;
                }
                break;
            // Edge handles move one side. Outside FREE they also rebuild the other axis
            // symmetrically about its current centre at ratio w/h. If that spills past a margin,
            // the spilling side is pinned and mirrored about the centre, and the moved side is
            // recomputed from the narrower span.
            case TOP_CENTER: {
                tempRect.top = tempRect.bottom - h;
                if (tempRect.top < margin) tempRect.top = margin;
                if (aspectMode != FREE) {
                    float centerX = tempRect.left + (tempRect.right - tempRect.left) / 2;
                    tempRect.left = centerX - tempRect.height() * w / h / 2;
                    tempRect.right = centerX + tempRect.height() * w / h / 2;
                    if (tempRect.left < margin) {
                        tempRect.left = margin;
                        tempRect.right = centerX * 2 - margin;
                        tempRect.top = tempRect.bottom - tempRect.width() * h / w;
                    }
                    if (tempRect.right > editorWidth - margin) {
                        tempRect.right = editorWidth - margin;
                        tempRect.left = centerX * 2 - tempRect.right;
                        tempRect.top = tempRect.bottom - tempRect.width() * h / w;
                    }
                }
                break;
            }
            case TOP_RIGHT:
                tempRect.top = tempRect.bottom - h;
                tempRect.right = tempRect.left + w;
                if (tempRect.top < margin) {
                    tempRect.top = margin;
                    if (aspectMode != FREE) tempRect.right = tempRect.left + tempRect.height() * w / h;
                }
                if (tempRect.right > editorWidth - margin) {
                    tempRect.right = editorWidth - margin;
                    if (aspectMode != FREE) tempRect.top = tempRect.bottom - tempRect.width() * h / w;
                }
                break;
            case LEFT_CENTER: {
                tempRect.left = tempRect.right - w;
                if (tempRect.left < margin) tempRect.left = margin;
                if (aspectMode != FREE) {
                    float centerY = tempRect.top + (tempRect.bottom - tempRect.top) / 2;
                    tempRect.top = centerY - tempRect.width() * h / w / 2;
                    tempRect.bottom = centerY + tempRect.width() * h / w / 2;
                    if (tempRect.top < margin) {
                        tempRect.top = margin;
                        tempRect.bottom = centerY * 2 - margin;
                        tempRect.left = tempRect.right - tempRect.height() * w / h;
                    }
                    if (tempRect.bottom > editorHeight - margin) {
                        tempRect.bottom = editorHeight - margin;
                        tempRect.top = centerY * 2 - tempRect.bottom;
                        tempRect.left = tempRect.right - tempRect.height() * w / h;
                    }
                }
                break;
            }
            case BOTTOM_RIGHT:
                tempRect.right = tempRect.left + w;
                tempRect.bottom = tempRect.top + h;
                if (tempRect.right > editorWidth - margin) {
                    tempRect.right = editorWidth - margin;
                    if (aspectMode != FREE) tempRect.bottom = tempRect.top + tempRect.width() * h / w;
                }
                if (tempRect.bottom > editorHeight - margin) {
                    tempRect.bottom = editorHeight - margin;
                    if (aspectMode != FREE) tempRect.right = tempRect.left + tempRect.height() * w / h;
                }
                break;
            case BOTTOM_CENTER: {
                tempRect.bottom = tempRect.top + h;
                if (tempRect.bottom > editorHeight - margin) tempRect.bottom = editorHeight - margin;
                if (aspectMode != FREE) {
                    float centerX = tempRect.left + (tempRect.right - tempRect.left) / 2;
                    tempRect.left = centerX - tempRect.height() * w / h / 2;
                    tempRect.right = centerX + tempRect.height() * w / h / 2;
                    if (tempRect.left < margin) {
                        tempRect.left = margin;
                        tempRect.right = centerX * 2 - margin;
                        tempRect.bottom = tempRect.top + tempRect.width() * h / w;
                    }
                    if (tempRect.right > editorWidth - margin) {
                        tempRect.right = editorWidth - margin;
                        tempRect.left = centerX * 2 - tempRect.right;
                        tempRect.bottom = tempRect.top + tempRect.width() * h / w;
                    }
                }
                break;
            }
            case BOTTOM_LEFT:
                tempRect.left = tempRect.right - w;
                tempRect.bottom = tempRect.top + h;
                if (tempRect.left < margin) {
                    tempRect.left = margin;
                    if (aspectMode != FREE) tempRect.bottom = tempRect.top + tempRect.width() * h / w;
                }
                if (tempRect.bottom > editorHeight - margin) {
                    tempRect.bottom = editorHeight - margin;
                    if (aspectMode != FREE) tempRect.left = tempRect.right - tempRect.height() * w / h;
                }
                break;
            case RIGHT_CENTER: {
                tempRect.right = tempRect.left + w;
                if (tempRect.right > editorWidth - margin) tempRect.right = editorWidth - margin;
                if (aspectMode != FREE) {
                    float centerY = tempRect.top + (tempRect.bottom - tempRect.top) / 2;
                    tempRect.top = centerY - tempRect.width() * h / w / 2;
                    tempRect.bottom = centerY + tempRect.width() * h / w / 2;
                    if (tempRect.top < margin) {
                        tempRect.top = margin;
                        tempRect.bottom = centerY * 2 - margin;
                        tempRect.right = tempRect.left + tempRect.height() * w / h;
                    }
                    if (tempRect.bottom > editorHeight - margin) {
                        tempRect.bottom = editorHeight - margin;
                        tempRect.top = centerY * 2 - tempRect.bottom;
                        tempRect.right = tempRect.left + tempRect.height() * w / h;
                    }
                }
                break;
            }
        }

        // 3. 更新裁剪区
        boolean validX = tempRect.left < tempRect.right && tempRect.width() > (margin + CORNER_OFFSET + MIN_CROP_SIZE) * 2,
                validY = tempRect.top < tempRect.bottom && tempRect.height() > (margin + CORNER_OFFSET + MIN_CROP_SIZE) * 2;
        // A side passes only if it is not inverted and is longer than (margin + CORNER_OFFSET +
        // MIN_CROP_SIZE) * 2; with margin 3 that is (3 + 5 + 30) * 2 = 76. Ratio modes accept the
        // candidate only when both axes pass. FREE applies each passing axis on its own, so a drag
        // below the minimum on one axis still updates the other. A rejected axis keeps its
        // previous edges, so the frame stops at its last accepted size.
        if (aspectMode != FREE) {
            if (validX && validY) cropRect.set(tempRect);
        } else {
            if (validX) {
                cropRect.left = tempRect.left;
                cropRect.right = tempRect.right;
            }
            if (validY) {
                cropRect.top = tempRect.top;
                cropRect.bottom = tempRect.bottom;
            }
        }
    }

    /**
     * Returns a new copy of the frame grown by margin on every side; changing it leaves cropRect
     * untouched.
     */
    public RectF getDimenRect() {
        RectF rect = new RectF(cropRect);
        rect.left -= margin;
        rect.top -= margin;
        rect.right += margin;
        rect.bottom += margin;
        return rect;
    }

    /**
     * Returns the editor bounds from (0, 0) to the size last recorded by onLayout, which is all
     * zero before the first layout.
     */
    public RectF getEditorRect() {
        RectF editorRect = new RectF();
        editorRect.right = editorWidth;
        editorRect.bottom = editorHeight;
        return editorRect;
    }
}
