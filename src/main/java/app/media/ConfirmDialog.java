package app.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A confirm dialog: a title, a content text, cancel and confirm (both texts can be changed). Either
 * button closes it; confirm goes to the listener's onPositive, cancel to onNegative.
 */
public final class ConfirmDialog extends BaseDialog {
    public final DialogMessageBinding binding;

    public ConfirmDialog(Context context) {
        super(context);
        this.binding = DialogMessageBinding.inflate(LayoutInflater.from(context));
        this.dialog.setContentView(binding.root);
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegative(ConfirmDialog.this);
                }
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPositive(ConfirmDialog.this);
                }
            }
        });
    }

    public final void setTitle(String title) {
        this.binding.title.setText(title);
    }

    public final void setContent(String content) {
        this.binding.message.setText(content);
        this.binding.message.setVisibility(View.VISIBLE);
    }

    public final void setMessage(String message) {
        setContent(message);
    }

    public final void setCancelText(String text) {
        this.binding.cancelButton.setText(text);
    }

    public final void setNegativeText(String text) {
        setCancelText(text);
    }

    public final void setConfirmText(String text) {
        this.binding.confirmButton.setText(text);
    }

    public final void setPositiveText(String text) {
        setConfirmText(text);
    }

    public final void setNegativeButton(String text) {
        setCancelText(text);
    }

    public final void setPositiveButton(String text) {
        setConfirmText(text);
    }

    public final void setTitleText(String title) {
        setTitle(title);
    }

    public final void setMessageText(String message) {
        setContent(message);
    }

    public final void showDialog() {
        show();
    }
}
