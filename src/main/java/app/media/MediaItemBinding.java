package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import vip.qnjx.v.R;

/**
 * Binding of item_re_media: the preview of an extracted media item, its select button and a play
 * mark for videos.
 */
public final class MediaItemBinding {
    public final View root;
    public final ImageView ivMedia;
    public final ImageView selectButton;
    public final ImageView ivReMediaPlay;

    private MediaItemBinding(View root) {
        this.root = root;
        this.ivMedia = root.findViewById(R.id.iv_re_media);
        this.selectButton = root.findViewById(R.id.iv_re_media_select);
        this.ivReMediaPlay = root.findViewById(R.id.iv_re_media_play);
    }

    public static MediaItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new MediaItemBinding(inflater.inflate(R.layout.item_re_media, parent, false));
    }
}
