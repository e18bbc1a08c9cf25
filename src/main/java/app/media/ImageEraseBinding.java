/*
 * Holds the views of the image erase screen, each looked up once by id from a freshly inflated
 * activity_image_erase layout, so the activity reaches them as fields. The binding only finds
 * views: it sets no listeners, texts or values. The editor field is the one that ImageLoadListener
 * fills with the decoded source picture.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import vip.qnjx.v.R;
import vip.qnjx.v.widget.ImageEraseEditor;

/**
 * View binding of activity_image_erase: the editor, the step and erase mode buttons, the brush
 * size slider, the compare and preview controls and save.
 */
public final class ImageEraseBinding {
    /**
     * The inflated top view of the layout. It has no parent until the caller adds it to a window
     * or container.
     */
    public final View root;
    public final ImageView ivBack;
    public final TextView tvIeSave;
    public final ImageEraseEditor editor;
    public final View vBottomDivide;
    public final ImageView ivPreview;
    public final TextView tvPreview;
    public final ImageView ivPrevStep;
    public final ImageView ivNextStep;
    public final ImageView ivResetStep;
    public final TextView tvPaintSize;
    public final SeekBar sbPaintSize;
    public final TextView tvCircleEraseHint;
    public final ImageView ivTouchErase;
    public final TextView tvTouchErase;
    public final ImageView ivCircleErase;
    public final TextView tvCircleErase;
    public final View touchView;

    /**
     * Private, so instances come only from inflate. findViewById returns null when the layout has
     * no view with that id, and that field then stays null. Each result takes the type of the
     * field it is assigned to.
     */
    private ImageEraseBinding(View root) {
        this.root = root;
        this.ivBack = root.findViewById(R.id.iv_back);
        this.tvIeSave = root.findViewById(R.id.tv_ie_save);
        this.editor = root.findViewById(R.id.editor);
        this.vBottomDivide = root.findViewById(R.id.v_bottom_divide);
        this.ivPreview = root.findViewById(R.id.iv_preview);
        this.tvPreview = root.findViewById(R.id.tv_preview);
        this.ivPrevStep = root.findViewById(R.id.iv_prev_step);
        this.ivNextStep = root.findViewById(R.id.iv_next_step);
        this.ivResetStep = root.findViewById(R.id.iv_reset_step);
        this.tvPaintSize = root.findViewById(R.id.tv_paint_size);
        this.sbPaintSize = root.findViewById(R.id.sb_paint_size);
        this.tvCircleEraseHint = root.findViewById(R.id.tv_circle_erase_hint);
        this.ivTouchErase = root.findViewById(R.id.iv_touch_erase);
        this.tvTouchErase = root.findViewById(R.id.tv_touch_erase);
        this.ivCircleErase = root.findViewById(R.id.iv_circle_erase);
        this.tvCircleErase = root.findViewById(R.id.tv_circle_erase);
        this.touchView = root.findViewById(R.id.touch_view);
    }

    /**
     * Inflates with a null parent and attach set to false, so the root comes back detached and has
     * no parent layout params yet.
     */
    public static ImageEraseBinding inflate(LayoutInflater inflater) {
        return new ImageEraseBinding(inflater.inflate(R.layout.activity_image_erase, null, false));
    }
}
