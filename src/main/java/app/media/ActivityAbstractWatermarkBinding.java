/*
 * Looks up each view of the watermark layout once by id and keeps it in a final field. The toolbar
 * and the three cards are wrapped in their own binding classes. There are no variables or observed
 * fields: setVariable and onFieldChange always return false, executeBindings does nothing, and
 * hasPendingBindings is always false. The class therefore serves only as typed access to the
 * views.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vip.qnjx.v.R;
import vip.qnjx.v.widget.WatermarkEditor;

/**
 * Data binding for activity_abstract_watermark: the title bar, the video surface with the watermark
 * editor over it, the paint/picture/text buttons, the text input row and the three style cards.
 */
public final class ActivityAbstractWatermarkBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final ToolbarBinding titleBar;
    public final TextView tvAwmConfirm;
    public final SurfaceView svAwm;
    public final WatermarkEditor watermarkEditor;
    public final TextView tvAwmPaint;
    public final TextView tvAwmOverlay;
    public final TextView tvAwmAddText;
    public final LayoutAwmPaintBinding layoutAwmPaint;
    public final LayoutAwmOverlayBinding layoutAwmOverlay;
    public final LayoutAwmTextBinding layoutAwmText;
    public final LinearLayout layoutAwmInput;
    public final EditText edtAwmText;
    public final ImageView ivAwmClearText;
    public final TextView tvAwmTextDone;

    public ActivityAbstractWatermarkBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, as nothing in this layout is observed.
        super(bindingComponent, root, 0);
        // The root itself is the content layout, so a layout whose root is not a ConstraintLayout
        // fails here with ClassCastException.
        this.contentLayout = (ConstraintLayout) root;
        // The field is typed as ToolbarBinding but is built as a LayoutCommonToolbarBinding over
        // the included toolbar view.
        this.titleBar = new LayoutCommonToolbarBinding(bindingComponent, root.findViewById(R.id.title_bar));
        this.tvAwmConfirm = (TextView) root.findViewById(R.id.tv_awm_confirm);
        this.svAwm = (SurfaceView) root.findViewById(R.id.sv_awm);
        this.watermarkEditor = (WatermarkEditor) root.findViewById(R.id.watermark_editor);
        this.tvAwmPaint = (TextView) root.findViewById(R.id.tv_awm_paint);
        this.tvAwmOverlay = (TextView) root.findViewById(R.id.tv_awm_overlay);
        this.tvAwmAddText = (TextView) root.findViewById(R.id.tv_awm_add_text);
        // Each card view is cast to CardView before wrapping, so a card with another root type
        // fails here.
        this.layoutAwmPaint = new LayoutAwmPaintBinding((CardView) root.findViewById(R.id.layout_awm_paint));
        this.layoutAwmOverlay = new LayoutAwmOverlayBinding((CardView) root.findViewById(R.id.layout_awm_overlay));
        this.layoutAwmText = new LayoutAwmTextBinding((CardView) root.findViewById(R.id.layout_awm_text));
        this.layoutAwmInput = (LinearLayout) root.findViewById(R.id.layout_awm_input);
        this.edtAwmText = (EditText) root.findViewById(R.id.edt_awm_text);
        this.ivAwmClearText = (ImageView) root.findViewById(R.id.iv_awm_clear_text);
        this.tvAwmTextDone = (TextView) root.findViewById(R.id.tv_awm_text_done);
        // The layout's own tag is cleared before setRootTag stores this binding on the root, where
        // DataBindingUtil can find it from the view later.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityAbstractWatermarkBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must put getRoot() on
        // screen itself, for example with setContentView.
        return new ActivityAbstractWatermarkBinding(null, inflater.inflate(R.layout.activity_abstract_watermark, null, false));
    }

    @Override
    public final void invalidateAll() {
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Always false, since no binding work is ever pending.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
    }
}
