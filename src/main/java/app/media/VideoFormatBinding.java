/*
 * Finds the container and label of one format cell once, so the adapter's binds reuse them instead
 * of searching the view tree.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vip.qnjx.v.R;

/**
 * Views of one format of a video result (item_re_video_format).
 */
public final class VideoFormatBinding {
    public final View root;
    public final View itemContainer;
    public final TextView label;

    public VideoFormatBinding(View root) {
        this.root = root;
        this.itemContainer = root.findViewById(R.id.fl_re_video_format);
        this.label = root.findViewById(R.id.tv_re_video_format);
    }

    public static VideoFormatBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflates against the parent to get its layout params, but leaves attaching to the
        // RecyclerView.
        return new VideoFormatBinding(inflater.inflate(R.layout.item_re_video_format, parent, false));
    }
}
