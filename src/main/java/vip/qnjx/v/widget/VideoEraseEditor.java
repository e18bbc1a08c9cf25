/*
 * Lets the user draw, select, move, resize and delete rectangles over the view; the rectangles are
 * kept in rects and drawn as translucent fills with white outlines. On touch down the view checks
 * in order: the close icon of the current selection (which deletes it), then each rectangle's
 * interior (move) or its edge and corner bands (resize, with resizeMode picking the handle). If
 * nothing is hit, the selection stays empty so a drag creates a new rectangle. Moves apply deltas
 * from the last accepted point. Resizes go through resizeSelected, and up or cancel swaps inverted
 * edges. Adding or deleting a rectangle notifies the listener through an EraseExportUpdater cast.
 */
package vip.qnjx.v.widget;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.List;

import app.media.EraseEditListener;
import app.media.Constants;
import app.media.EraseExportUpdater;
import androidx.core.content.ContextCompat;
import app.media.ViewSnapshot;

import vip.qnjx.v.R;

public final class VideoEraseEditor extends View {
  /**
   * Rectangles in view pixel coordinates, in drawing and hit-test order; getRectList hands out
   * this same list.
   */
  public final ArrayList<RectF> rects;

  /**
   * Scratch rectangle where resizeSelected builds a candidate before copying the accepted axes
   * back.
   */
  public final RectF tempRect;

  public final Paint paint;

  public final int fillColor;

  /**
   * Either an element of rects or null; ACTION_MOVE moves it, resizes it or extends it.
   */
  public RectF selectedRect;

  /**
   * Positioned only in onDraw, so the close hit test in ACTION_DOWN uses where the icon was last
   * drawn.
   */
  public final RectF closeButtonRect;

  public final Bitmap closeIcon;

  /**
   * Last accepted touch point; it is reset after each applied move so that move deltas are
   * incremental.
   */
  public float downX;

  public float downY;

  /**
   * 拖动模式标识位
   * 1-左上顶点，2-上边线，3-右上顶点，4-左边线，5-右边线，6-左下顶点，7-下边线，8-右下顶点。
   */
  public int resizeMode = 2;

  /**
   * Radius of the handle dots.
   */
  public final float handleRadius;

  /**
   * Half-width of the grab band around each edge; 3 × 4dp = 12dp.
   */
  public final float hitMargin;

  /**
   * Gap that resizing keeps between the rectangle and the view's edges.
   */
  public final float minSize;

  /**
   * A resized width or height must exceed 2 × minEdge, or that axis keeps its old values.
   */
  public final float minEdge;

  /**
   * Set on a down press inside a rectangle's interior and cleared on up or cancel; it takes
   * priority over resizing.
   */
  public boolean moving;

  public boolean resizing;

  public EraseEditListener listener;

  static {
    new Constants(null);
  }

  public VideoEraseEditor(Context context, AttributeSet attrs) {
    super(context, attrs);
    rects = new ArrayList<>();
    tempRect = new RectF();
    paint = new Paint();
    closeButtonRect = new RectF();
    handleRadius = ViewSnapshot.dp(4F);
    hitMargin = handleRadius * 3F;
    minSize = ViewSnapshot.dp(1.5F);
    minEdge = ViewSnapshot.dp(1F);
    paint.setAntiAlias(true);
    fillColor = context.getColor(R.color.color80ff2d43);
    paint.setStrokeWidth(ViewSnapshot.dp(1f));
    Drawable closeIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_ve_close);
    closeIcon = closeIconDrawable != null ? ViewSnapshot.toBitmap(closeIconDrawable) : null;
  }

  /**
   * 按指定宽高调整已选中矩形.
   */
  public final void resizeSelected(float wx, float wy) {
    // wx and wy are the new width and height, measured from the side that stays fixed: mode 1 sets
    // top = bottom − wy and left = right − wx. For example, with bottom 300 and wy 250 the new top
    // is 50; with wy 320 it would be −20, which is clamped to minSize. Each axis is then accepted
    // or rejected on its own.
    int width = getWidth();
    int height = getHeight();
    RectF bounds = selectedRect;
    RectF overlay = tempRect;
    // Working on a copy lets a rejected axis leave the selected rectangle unchanged.
    overlay.set(bounds);
    float bottom;
    float right;
    float left;
    float top;
    switch (resizeMode) {
      case 1:
        top = bounds.bottom - wy;
        overlay.top = top;
        left = bounds.right - wx;
        overlay.left = left;
        if (top < minSize) {
          overlay.top = minSize;
        }
        if (left < minSize) {
          overlay.left = minSize;
        }
        break;
      case 2:
        top = bounds.bottom - wy;
        overlay.top = top;
        if (top < minSize) {
          overlay.top = minSize;
        }
        break;
      case 3:
        top = bounds.bottom - wy;
        overlay.top = top;
        right = bounds.left + wx;
        overlay.right = right;
        if (top < minSize) {
          overlay.top = minSize;
        }
        if (right > width - minSize) {
          overlay.right = width - minSize;
        }
        break;
      case 4:
        left = bounds.right - wx;
        overlay.left = left;
        if (left < minSize) {
          overlay.left = minSize;
        }
        break;
      case 5:
        right = bounds.left + wx;
        overlay.right = right;
        if (right > width - minSize) {
          overlay.right = width - minSize;
        }
        break;
      case 6:
        left = bounds.right - wx;
        overlay.left = left;
        bottom = bounds.top + wy;
        overlay.bottom = bottom;
        if (left < minSize) {
          overlay.left = minSize;
        }
        if (bottom > height - minSize) {
          overlay.bottom = height - minSize;
        }
        break;
      case 7:
        bottom = bounds.top + wy;
        overlay.bottom = bottom;
        if (bottom > height - minSize) {
          overlay.bottom = height - minSize;
        }
        break;
      case 8:
        right = bounds.left + wx;
        overlay.right = right;
        bottom = bounds.top + wy;
        overlay.bottom = bottom;
        if (right > width - minSize) {
          overlay.right = width - minSize;
        }
        if (bottom > height - minSize) {
          overlay.bottom = height - minSize;
        }
        break;
    }
    // Rejects inverted or too-thin results; with minEdge 2px the new width must be over 4px.
    boolean validWidth = overlay.left < overlay.right && overlay.width() > 2 * minEdge;
    boolean validHeight = overlay.top < overlay.bottom && overlay.height() > 2 * minEdge;
    if (validWidth) {
      bounds.left = overlay.left;
      bounds.right = overlay.right;
    }
    if (validHeight) {
      bounds.top = overlay.top;
      bounds.bottom = overlay.bottom;
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {
    for (RectF rect : rects) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(fillColor);
      canvas.drawRect(rect, paint);
      paint.setColor(Color.WHITE);
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawRect(rect, paint);
      // The selection gets handle dots on three corners; the top-right corner holds the close icon
      // instead.
      if (rect.equals(selectedRect)) {
        // 绘制选框上的操作点
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(rect.left, rect.top, handleRadius, paint);
        canvas.drawCircle(rect.left, rect.bottom, handleRadius, paint);
        canvas.drawCircle(rect.right, rect.bottom, handleRadius, paint);
        // 绘制删除按钮
        if (closeIcon != null) {
          // The close rectangle is centred on the top-right corner, and both its sides are twice
          // the half-width (integer division), so it is a square.
          int closeOffset = closeIcon.getWidth() / 2;
          closeButtonRect.left = rect.right - closeOffset;
          closeButtonRect.right = rect.right + closeOffset;
          closeButtonRect.top = rect.top - closeOffset;
          closeButtonRect.bottom = rect.top + closeOffset;
          canvas.drawBitmap(closeIcon, null, closeButtonRect, null);
        }
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // The down point is stored first because every later move measures its delta from it; a
        // press strictly inside the close rectangle of the current selection then deletes that
        // rectangle and ends handling.
        downX = x;
        downY = y;
        // 当前已选中框中的删除按钮
        if (selectedRect != null
          && x > closeButtonRect.left
          && x < closeButtonRect.right
          && y > closeButtonRect.top
          && y < closeButtonRect.bottom) {
          rects.remove(selectedRect);
          selectedRect = null;
          invalidate();
          if (listener != null) {
            ((EraseExportUpdater) listener).updateExportButton();
          }
          return true;
        }
        // The selection is cleared before hit testing; if nothing matches, it stays null so a drag
        // draws a new rectangle.
        selectedRect = null;
        // 点按且未触达不及选框顶点时取消选择.
        for (RectF rect : rects) {
          // Offsets are relative to the top-left corner, and the first rectangle in the list that
          // matches wins. For a rectangle 100 wide with hitMargin 12, offsetX between 12 and 88 is
          // interior, between −12 and 12 is the left band, and between 88 and 112 is the right
          // band.
          float offsetX = x - rect.left;
          float offsetY = y - rect.top;
          if (offsetX > hitMargin
            && offsetX < rect.width() - hitMargin
            && offsetY > hitMargin
            && offsetY < rect.height() - hitMargin) {
            /* 拖动选框移动选框 */
            moving = true;
            selectedRect = rect;
            break;
          } else if (offsetX > -hitMargin && offsetX < hitMargin) {
            if (offsetY > -hitMargin && offsetY < hitMargin) {
              // 拖动左上顶点改变选框大小
              resizeMode = 1;
            } else if (offsetY > hitMargin && offsetY < rect.height() - hitMargin) {
              // 拖动左边线改变选框大小
              resizeMode = 4;
            } else if (offsetY > rect.height() - hitMargin
              && offsetY < rect.height() + hitMargin) {
              // 拖动左下顶点改变选框大小
              resizeMode = 6;
            } else {
              resizeMode = 0;
            }
          } else if (offsetX > hitMargin && offsetX < rect.width() - hitMargin) {
            if (offsetY > -hitMargin && offsetY < hitMargin) {
              // 拖动上边线改变选框大小
              resizeMode = 2;
            } else if (offsetY > rect.height() - hitMargin
              && offsetY < rect.height() + hitMargin) {
              // 拖动下边线改变选框大小
              resizeMode = 7;
            } else {
              resizeMode = 0;
            }
          } else if (offsetX > rect.width() - hitMargin && offsetX < rect.width() + hitMargin) {
            if (offsetY > -hitMargin && offsetY < hitMargin) {
              // 拖动右上顶点改变选框大小
              resizeMode = 3;
            } else if (offsetY > hitMargin && offsetY < rect.height() - hitMargin) {
              // 拖动右边线改变选框大小
              resizeMode = 5;
            } else if (offsetY > rect.height() - hitMargin
              && offsetY < rect.height() + hitMargin) {
              // 拖动右下顶点改变选框大小
              resizeMode = 8;
            } else {
              resizeMode = 0;
            }
          } else {
            resizeMode = 0;
          }
          // Mode 0 means this rectangle was missed, and the loop moves on to the next one.
          if (resizeMode != 0) {
            selectedRect = rect;
            resizing = true;
            break;
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = x - downX;
        float dy = y - downY;
        // Moves under 3px on both axes are ignored without resetting the down point, so small
        // moves add up until they pass the threshold.
        if (Math.abs(dx) >= 3 || Math.abs(dy) >= 3) {
          if (moving) {
            if (selectedRect != null) {
              // The size is kept; if an edge would leave the view, the rectangle is shifted back
              // inside rather than shrunk.
              float xi = selectedRect.width();
              float yi = selectedRect.height();
              float left = selectedRect.left + dx;
              float right = selectedRect.right + dx;
              float top = selectedRect.top + dy;
              float bottom = selectedRect.bottom + dy;
              selectedRect.left = left;
              selectedRect.right = right;
              selectedRect.top = top;
              selectedRect.bottom = bottom;
              if (left < 0) {
                selectedRect.left = 0;
                selectedRect.right = 0 + xi;
              }
              if (right > getWidth()) {
                selectedRect.right = getWidth();
                selectedRect.left = selectedRect.right - xi;
              }
              if (top < 0) {
                selectedRect.top = 0;
                selectedRect.bottom = 0 + yi;
              }
              if (bottom > getHeight()) {
                selectedRect.bottom = getHeight();
                selectedRect.top = selectedRect.bottom - yi;
              }
            }
          } else if (resizing) {
            // Corner modes pass both distances from the pointer. Edge modes scale the other axis
            // to keep the aspect ratio: mode 5 on a 100×50 rectangle with left 0 and x 150 gives
            // wx 150 and wy 75.
            RectF bounds = selectedRect;
            switch (resizeMode) {
              case 1:
                resizeSelected(bounds.right - x, bounds.bottom - y);
                break;
              case 2:
                float heightDelta = bounds.bottom - y;
                resizeSelected(bounds.width() * heightDelta / bounds.height(), heightDelta);
                break;
              case 3:
                resizeSelected(x - bounds.left, bounds.bottom - y);
                break;
              case 4:
                float widthDelta1 = bounds.right - x;
                resizeSelected(widthDelta1, bounds.height() * widthDelta1 / bounds.width());
                break;
              case 5:
                float widthDelta2 = x - bounds.left;
                resizeSelected(widthDelta2, bounds.height() * widthDelta2 / bounds.width());
                break;
              case 6:
                resizeSelected(bounds.right - x, y - bounds.top);
                break;
              case 7:
                float heightDelta2 = y - bounds.top;
                resizeSelected(bounds.width() * heightDelta2 / bounds.height(), heightDelta2);
                break;
              case 8:
                resizeSelected(x - bounds.left, y - bounds.top);
                break;
            }
          } else if (selectedRect == null) {
            // The new rectangle spans from the stored down point to the pointer; it becomes the
            // selection, so later moves take the branch below.
            RectF newRect = new RectF();
            newRect.left = downX;
            newRect.right = x;
            newRect.top = downY;
            newRect.bottom = y;
            rects.add(newRect);
            if (listener != null) {
              ((EraseExportUpdater) listener).updateExportButton();
            }
            selectedRect = newRect;
          } else {
            // While drawing, the bottom-right corner follows the finger and may cross the
            // top-left, leaving an inverted rectangle until release.
            selectedRect.right = x;
            selectedRect.bottom = y;
          }
          // Resetting the reference point makes the next delta relative to this event.
          downX = x;
          downY = y;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (selectedRect != null) {
          // Swaps inverted edges so that left ≤ right and top ≤ bottom hold after each gesture.
          float left = selectedRect.left;
          float right = selectedRect.right;
          if (left > right) {
            selectedRect.right = left;
            selectedRect.left = right;
          }
          float top = selectedRect.top;
          float bottom = selectedRect.bottom;
          if (top > bottom) {
            selectedRect.bottom = top;
            selectedRect.top = bottom;
          }
        }
        moving = false;
        resizing = false;
        break;
    }
    // Every event triggers a redraw and is consumed, including presses that hit nothing.
    invalidate();
    return true;
  }

  /**
   * A new rectangle covering the view's full current size, starting at the origin.
   */
  public final RectF getEditorRect() {
    return new RectF(0, 0, getWidth(), getHeight());
  }

  public final EraseEditListener getListener() {
    return listener;
  }

  /**
   * The live list the view draws and edits, so changes made through it appear on the next draw.
   */
  public final List<RectF> getRectList() {
    return rects;
  }

  public final void setListener(EraseEditListener eraseEditListener) {
    this.listener = eraseEditListener;
  }
}
