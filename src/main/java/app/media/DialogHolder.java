package app.media;

import android.app.Dialog;
import android.view.View;

import vip.qnjx.v.R;
import vip.qnjx.v.ui.activity.AbstractWatermarkActivity;
import vip.qnjx.v.widget.BaseColorView;
import vip.qnjx.v.widget.ColorPickerView;

/**
 * The custom colour dialog of the watermark screen: a hue bar over a saturation/brightness area.
 * Confirm hands the picked colour to the current listener, which each custom-colour button sets
 * before showing the dialog.
 */
public final class DialogHolder {
    /** Receives the colour picked in the dialog. */
    public interface Listener {
        void onColorPicked(int color);
    }

    public final AbstractWatermarkActivity activity;
    public final Dialog dialogView;
    public final ColorPickerView picker;
    public Listener listener;

    public DialogHolder(AbstractWatermarkActivity activity) {
        this.activity = activity;
        this.dialogView = new Dialog(activity);
        this.dialogView.setContentView(R.layout.dialog_color_picker);
        this.picker = (ColorPickerView) this.dialogView.findViewById(R.id.cpv_color);
        BaseColorView hue = (BaseColorView) this.dialogView.findViewById(R.id.bcv_hue);
        hue.setOnColorChangedListener(new ColorPickerPanel(this.picker));
        this.dialogView.findViewById(R.id.tv_color_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHolder.this.dialogView.dismiss();
            }
        });
        this.dialogView.findViewById(R.id.tv_color_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHolder.this.dialogView.dismiss();
                Listener l = DialogHolder.this.listener;
                if (l != null) {
                    l.onColorPicked(DialogHolder.this.picker.getCurColor());
                }
            }
        });
    }
}
