/*
 * Waits until the erase editor has been laid out, then decodes the picture behind the Uri and
 * hands it to the editor as its source image. After that it asks the editor to load its step
 * image. A failed open, a failed decode or any thrown exception is shown as an error on the
 * activity instead of reaching the editor.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewTreeObserver;

import java.io.InputStream;

import vip.qnjx.v.ui.activity.ImageEraseActivity;
import vip.qnjx.v.widget.ImageEraseEditor;

/**
 * Once the editor is laid out, loads the picture of the Uri as the editor's source image. Runs
 * once.
 */
public final class ImageLoadListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageEraseActivity activity;
    public final Uri uri;

    public ImageLoadListener(ImageEraseActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onGlobalLayout() {
        ImageEraseEditor editor = this.activity.binding.editor;
        // Removed first so that later layout passes, including any caused by the new image, do not
        // decode the picture again.
        editor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        try {
            InputStream in = ViewSnapshot.openStream(this.activity, this.uri);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                // Closed in finally so the stream is released even when decoding throws.
                in.close();
            }
            // decodeStream returns null for data it cannot decode; a fixed error message is shown
            // and the editor is left untouched.
            if (bitmap == null) {
                this.activity.showError("无法读取图片");
                return;
            }
            // Another config, such as RGB_565, is replaced by an immutable ARGB_8888 copy.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            // The bitmap is set on the editor before loadStepImage is called.
            editor.sourceBitmap = bitmap;
            editor.loadStepImage();
        } catch (Exception e) {
            this.activity.showError(e.getMessage());
        }
    }
}
