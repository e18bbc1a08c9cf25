package app.media;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import vip.qnjx.v.ui.activity.ImageWatermarkActivity;

/**
 * Fits the image view of the picture watermark screen to the image's aspect ratio, so that the
 * watermark editor laid over it covers the image exactly. Runs once, on the first layout after the
 * image is loaded.
 */
public final class WatermarkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageWatermarkActivity activity;

    public WatermarkLayoutListener(ImageWatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        Bitmap bitmap = this.activity.bitmap;
        int width = this.activity.getPreviewView().getWidth();
        int height = this.activity.getPreviewView().getHeight();
        if (bitmap == null || width == 0 || height == 0) {
            return;
        }
        this.activity.getPreviewView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Example: a 1080x1920 image (ratio about 1.78) in a 1080x1500 view (about 1.39) narrows
        // the width to 1500 / 1.78, truncated to 843.
        float imageRatio = (float) bitmap.getHeight() / bitmap.getWidth();
        float viewRatio = (float) height / width;
        ViewGroup.LayoutParams layoutParams = this.activity.getPreviewView().getLayoutParams();
        if (imageRatio > viewRatio) {
            layoutParams.width = (int) (height / imageRatio);
        } else if (imageRatio < viewRatio) {
            layoutParams.height = (int) (width * imageRatio);
        }
        this.activity.getPreviewView().setLayoutParams(layoutParams);
    }
}
