/*
 * Wraps a watermark card that was inflated elsewhere. The constructor only finds the card's child
 * controls by id and keeps them; it sets no listeners or values.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import vip.qnjx.v.R;

/**
 * Binding of layout_awm_overlay, the picture watermark card: delete, done, the alpha bar, change and reset.
 */
public final class LayoutAwmOverlayBinding {
    public final CardView root;
    public final ImageView ivOverlayDelete;
    public final ImageView ivOverlayDone;
    public final SeekBar sbOverlay;
    public final TextView tvOverlayChange;
    public final TextView tvOverlayReset;

    /**
     * Each cast throws ClassCastException if the view with that id has another type. A missing id
     * leaves that field null.
     */
    public LayoutAwmOverlayBinding(CardView root) {
        this.root = root;
        this.ivOverlayDelete = (ImageView) root.findViewById(R.id.iv_overlay_delete);
        this.ivOverlayDone = (ImageView) root.findViewById(R.id.iv_overlay_done);
        this.sbOverlay = (SeekBar) root.findViewById(R.id.sb_overlay);
        this.tvOverlayChange = (TextView) root.findViewById(R.id.tv_overlay_change);
        this.tvOverlayReset = (TextView) root.findViewById(R.id.tv_overlay_reset);
    }
}
