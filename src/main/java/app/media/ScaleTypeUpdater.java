/*
 * Sets the image scale of the fragment's current preview page: items with zero width and height
 * are fitted whole, and others are center-cropped. Nothing happens when the adapter has no holder
 * for that position.
 */
package app.media;

import android.widget.ImageView;

public final class ScaleTypeUpdater
implements Runnable {
    public final PreviewFragment owner;

    public ScaleTypeUpdater(PreviewFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        PreviewFragment fragment = this.owner;
        PreviewAdapter adapter = fragment.previewAdapter;
        int position = fragment.currentPosition;
        PreviewHolder holder = adapter.getHolder(position);
        if (holder == null) {
            return;
        }
        MediaItem item = adapter.getItem(position);
        // Both dimensions must be 0 for FIT_CENTER. For example, 0x1080 still gets CENTER_CROP.
        ImageView.ScaleType scaleType = item.width == 0 && item.height == 0 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
        holder.photoView.setScaleType(scaleType);
    }
}
