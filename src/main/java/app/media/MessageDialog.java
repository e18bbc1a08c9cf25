package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog with a title, an optional message, cancel and confirm. Either button closes it;
 * confirm goes to the listener's onPositive, cancel to onNegative.
 */
public final class MessageDialog extends BaseDialog {
    public final Object view;

    public MessageDialog(Context context) {
        super(context);
        final DialogMessageBinding binding = DialogMessageBinding.inflate(LayoutInflater.from(context));
        this.view = binding;
        this.dialog.setContentView(binding.root);
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegative(MessageDialog.this);
                }
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPositive(MessageDialog.this);
                }
            }
        });
    }
}
