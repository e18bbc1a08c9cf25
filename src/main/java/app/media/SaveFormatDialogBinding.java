/*
 * Looks up the four views of dialog_save_format by id once. SaveFormatDialog then sets the
 * options' selected state from the stored format and gives each view its listener.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vip.qnjx.v.R;

/**
 * Views of the save format dialog (dialog_save_format): the mp4 and webm options, cancel and
 * confirm.
 */
public final class SaveFormatDialogBinding {
    public final View root;
    /**
     * The options show the current choice through their selected state, not through a checked
     * widget.
     */
    public final TextView mp4Option;
    public final TextView webmOption;
    public final TextView cancelButton;
    public final TextView confirmButton;

    public SaveFormatDialogBinding(View root) {
        this.root = root;
        this.mp4Option = root.findViewById(R.id.tv_save_format_mp4);
        this.webmOption = root.findViewById(R.id.tv_save_format_webm);
        this.cancelButton = root.findViewById(R.id.tv_save_format_cancel);
        this.confirmButton = root.findViewById(R.id.tv_save_format_confirm);
    }

    public static SaveFormatDialogBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent; SaveFormatDialog makes root its content view.
        return new SaveFormatDialogBinding(inflater.inflate(R.layout.dialog_save_format, null, false));
    }
}
