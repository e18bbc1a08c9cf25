package android.ui.bundle.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import vip.qnjx.v.widget.DimensionCropEditor;

/**
 * The crop frame of the old size-clipping screen over an image that is fitted (centred, whole) in
 * the space given: the program's crop editor, with the frame read back in image pixels. The view
 * takes the image's shown size, so the frame is kept inside the image with its ratio.
 */
public class CropImageView extends DimensionCropEditor {

    public int imageWidth;
    public int imageHeight;
    public boolean autoZoomEnabled = true;
    public boolean overlayShadowReverse;
    public int minCropResultWidth;
    public int minCropResultHeight;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the image's size is used: it sizes the view. The new layout is asked for after this
     * pass, as the size may come in a layout pass, where a view laid out later would drop it.
     */
    public void setImageBitmap(Bitmap bitmap) {
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        post(this::requestLayout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        float scale = imageWidth == 0 ? 0 : Math.min((float) width / imageWidth, (float) height / imageHeight);
        setMeasuredDimension(scale == 0 ? width : Math.round(imageWidth * scale), scale == 0 ? height : Math.round(imageHeight * scale));
    }

    /** The frame keeps this width to height ratio: 1:1, 3:4 or 4:3. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        setMode(aspectRatioX == aspectRatioY ? 1 : aspectRatioX < aspectRatioY ? 2 : 3);
    }

    /** The frame takes any ratio. */
    public void clearAspectRatio() {
        setMode(0);
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setOverlayShadowReverse(boolean overlayShadowReverse) {
        this.overlayShadowReverse = overlayShadowReverse;
    }

    public void setMinCropResultSize(int minCropResultWidth, int minCropResultHeight) {
        this.minCropResultWidth = minCropResultWidth;
        this.minCropResultHeight = minCropResultHeight;
    }

    public Rect getWholeImageRect() {
        return new Rect(0, 0, imageWidth, imageHeight);
    }

    /**
     * The frame's part over the image, in image pixels. Example: a 320x240 image shown 640x480 (the
     * view's size) with a frame at 160,120-480,360 gives 80,60-240,180.
     */
    public Rect getCropRect() {
        RectF view = getEditorRect();
        float scale = Math.min(view.width() / imageWidth, view.height() / imageHeight);
        float left = (view.width() - imageWidth * scale) / 2;
        float top = (view.height() - imageHeight * scale) / 2;
        RectF frame = getDimenRect();
        Rect rect = new Rect(Math.round((frame.left - left) / scale), Math.round((frame.top - top) / scale),
                Math.round((frame.right - left) / scale), Math.round((frame.bottom - top) / scale));
        rect.intersect(getWholeImageRect());
        return rect;
    }
}
