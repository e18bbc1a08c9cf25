/*
 * Holds the views of the dialog_message layout, found once by id when the layout is inflated.
 * Callers then set texts and click listeners through these fields.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vip.qnjx.v.R;

/**
 * Binding of dialog_message: a title, an optional message and the cancel and confirm buttons.
 */
public final class DialogMessageBinding {
    public final View root;
    public final TextView title;
    public final TextView message;
    public final TextView cancelButton;
    public final TextView confirmButton;

    private DialogMessageBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.tv_dialog_message_title);
        this.message = root.findViewById(R.id.tv_dialog_message_content);
        this.cancelButton = root.findViewById(R.id.tv_dialog_message_cancel);
        this.confirmButton = root.findViewById(R.id.tv_dialog_message_confirm);
    }

    /**
     * Inflates with no parent and without attaching, so the dialog that receives root decides its
     * layout parameters.
     */
    public static DialogMessageBinding inflate(LayoutInflater inflater) {
        return new DialogMessageBinding(inflater.inflate(R.layout.dialog_message, null, false));
    }
}
