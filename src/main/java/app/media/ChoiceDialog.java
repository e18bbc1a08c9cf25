/*
 * Builds a two-button message dialog on the shared message layout, with its title and confirm text
 * set for saving without VIP. Each button first dismisses the dialog, then tells the listener, if
 * one is set, which button was pressed.
 */
package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import vip.qnjx.v.R;

/**
 * The save choice of the image erase screen for users without VIP: join VIP (confirm) or cancel.
 */
public final class ChoiceDialog extends BaseDialog {
    public final DialogMessageBinding binding;

    public ChoiceDialog(Context context) {
        super(context);
        this.binding = DialogMessageBinding.inflate(LayoutInflater.from(context));
        this.binding.title.setText(R.string.ie_save_vip_only);
        this.binding.confirmButton.setText(R.string.ie_join_vip);
        // The inflated layout's root becomes the content of the dialog held by BaseDialog.
        this.dialog.setContentView(binding.root);
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when the listener runs, so a listener that opens
                // another dialog is not covered by this one.
                dismiss();
                // With no listener set, a button only closes the dialog.
                if (listener != null) {
                    listener.onNegative(ChoiceDialog.this);
                }
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPositive(ChoiceDialog.this);
                }
            }
        });
    }
}
