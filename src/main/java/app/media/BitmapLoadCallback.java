/*
 * Connects a bitmap load to its target and pool. onResult raises a stored loader error, but first
 * passes any bitmap it received to the target. onFailed marks every pool entry as available again.
 */
package app.media;

import android.graphics.Bitmap;

import java.io.IOException;

public final class BitmapLoadCallback implements BitmapCallback {
    public final BitmapPool pool;
    public final BitmapLoader loader;

    public BitmapLoadCallback(BitmapPool pool, BitmapLoader loader) {
        this.pool = pool;
        this.loader = loader;
    }

    @Override
    public final void onResult(Bitmap bitmap, BitmapTarget target) {
        try {
            // A null error means the result is ignored here and nothing is thrown.
            IOException error = loader.error;
            if (error != null) {
                if (bitmap != null) {
                    target.setBitmap(bitmap);
                }
                throw error;
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions without declaring them
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onFailed() {
        BitmapPool pool = this.pool;
        synchronized (pool) {
            // Under the pool's lock, available is set to the full array length, so a four-entry
            // pool reports 4.
            pool.available = pool.bitmaps.length;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
