/*
 * Inflates its layout binding once in the constructor and makes it the dialog's content; each
 * setter then writes into one view of that binding. Neither button closes the dialog on its own; a
 * click does only what the given listener does.
 */
package ui.widget.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.media.DialogMessageBinding;

/**
 * A dialog with a title, a message and two buttons, each with its own listener.
 */
public class MessageDialog extends Dialog {
    public final DialogMessageBinding binding;

    public MessageDialog(Context context) {
        super(context);
        binding = DialogMessageBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.root);
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.title.setText(title);
    }

    public void setMessage(String message) {
        binding.message.setText(message);
        // A null or empty message hides the view so no blank gap is left under the title.
        binding.message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        binding.cancelButton.setText(text);
        // Replaces any listener set before; a null listener leaves the button doing nothing.
        binding.cancelButton.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        binding.confirmButton.setText(text);
        binding.confirmButton.setOnClickListener(listener);
    }
}
