/*
 * Callback receiving a loaded Bitmap with its BitmapTarget, or a failure.
 */
package app.media;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onResult(Bitmap bitmap, BitmapTarget target);
    void onFailed();
}
