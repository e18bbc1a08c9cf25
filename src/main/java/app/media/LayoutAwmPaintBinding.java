/*
 * Wraps a graffiti card that was inflated elsewhere and finds its controls by id. It sets no
 * listeners or values, so the screen that owns the card wires up the brush size and alpha bars,
 * the eight swatches, the selection frame and the custom colour button itself.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import vip.qnjx.v.R;

/**
 * Binding of layout_awm_paint, the graffiti card: brush size and alpha bars, eight colour swatches with their selection frame, the custom colour button, cancel and done.
 */
public final class LayoutAwmPaintBinding {
    public final CardView root;
    public final ImageView ivPaintCancel;
    public final ImageView ivPaintDone;
    public final SeekBar sbPaintSize;
    public final SeekBar sbPaintAlpha;
    /**
     * A plain View rather than an image. Its look, like the look of the eight swatch Views below,
     * comes from the layout or from the caller.
     */
    public final View vPaintSelectedColor;
    public final View vPaintColor1;
    public final View vPaintColor2;
    public final View vPaintColor3;
    public final View vPaintColor4;
    public final View vPaintColor5;
    public final View vPaintColor6;
    public final View vPaintColor7;
    public final View vPaintColor8;
    public final ImageView ivPaintColorCustom;

    /**
     * Only the controls used as ImageView or SeekBar are cast. The colour views stay plain Views,
     * so any View type in the layout fits them. A missing id leaves that field null, and a view of
     * the wrong type makes its cast throw.
     */
    public LayoutAwmPaintBinding(CardView root) {
        this.root = root;
        this.ivPaintCancel = (ImageView) root.findViewById(R.id.iv_paint_cancel);
        this.ivPaintDone = (ImageView) root.findViewById(R.id.iv_paint_done);
        this.sbPaintSize = (SeekBar) root.findViewById(R.id.sb_paint_size);
        this.sbPaintAlpha = (SeekBar) root.findViewById(R.id.sb_paint_alpha);
        this.vPaintSelectedColor = root.findViewById(R.id.v_paint_selected_color);
        this.vPaintColor1 = root.findViewById(R.id.v_paint_color1);
        this.vPaintColor2 = root.findViewById(R.id.v_paint_color2);
        this.vPaintColor3 = root.findViewById(R.id.v_paint_color3);
        this.vPaintColor4 = root.findViewById(R.id.v_paint_color4);
        this.vPaintColor5 = root.findViewById(R.id.v_paint_color5);
        this.vPaintColor6 = root.findViewById(R.id.v_paint_color6);
        this.vPaintColor7 = root.findViewById(R.id.v_paint_color7);
        this.vPaintColor8 = root.findViewById(R.id.v_paint_color8);
        this.ivPaintColorCustom = (ImageView) root.findViewById(R.id.iv_paint_color_custom);
    }
}
