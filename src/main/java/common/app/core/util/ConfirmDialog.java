/*
 * The dialog inflates its view binding and sets it as the content of the wrapped dialog. The
 * constructor wires both buttons to dismiss and then call the inherited listener's onNegative or
 * onPositive. The two-argument setPositiveButton and setNegativeButton replace that wiring for
 * their button, so that button then dismisses and calls the given View listener instead. Many
 * setters are aliases that write the same views; some return this for chaining and some return
 * nothing.
 */
package common.app.core.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import app.media.BaseDialog;
import app.media.DialogMessageBinding;

/**
 * A confirm dialog: a title, a content text, cancel and confirm (both texts can be changed). Either
 * button closes it; confirm goes to the listener's onPositive, cancel to onNegative. The old
 * screens set it up in a chain, giving each button its own click listener (which may be null).
 */
public class ConfirmDialog extends BaseDialog {
    public final DialogMessageBinding binding;

    public ConfirmDialog(Context context) {
        super(context);
        this.binding = DialogMessageBinding.inflate(LayoutInflater.from(context));
        this.dialog.setContentView(binding.root);
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens first, so the dialog is already closed when the listener runs,
                // and it closes even when no listener is set.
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

    public ConfirmDialog setTitle(String title) {
        this.binding.title.setText(title);
        return this;
    }

    /**
     * The message view is made visible whenever text is set, whatever visibility the layout gave
     * it.
     */
    public final void setContent(String content) {
        this.binding.message.setText(content);
        this.binding.message.setVisibility(View.VISIBLE);
    }

    public ConfirmDialog setMessage(String message) {
        setContent(message);
        return this;
    }

    public ConfirmDialog setIconResId(int iconResId) {
        // The icon is drawn left of the title, and the zeros leave the other sides empty. Passing
        // 0 as iconResId removes the icon.
        this.binding.title.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        return this;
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

    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        setConfirmText(text);
        // This replaces the constructor's click handler, so after this call the confirm button no
        // longer reaches listener.onPositive.
        binding.confirmButton.setOnClickListener(v -> click(listener, v));
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        setCancelText(text);
        binding.cancelButton.setOnClickListener(v -> click(listener, v));
        return this;
    }

    /**
     * With a null listener the click only dismisses the dialog.
     */
    private void click(View.OnClickListener listener, View v) {
        dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /** The message is drawn centred. */
    public ConfirmDialog showMessageCenter() {
        // Only the message is centred; the title keeps its gravity.
        this.binding.message.setGravity(Gravity.CENTER);
        return this;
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

    /** Shows the dialog; cancelable says whether back or a touch outside closes it. */
    public void show(boolean cancelable) {
        // The flag stays on the wrapped dialog and also applies to later shows.
        this.dialog.setCancelable(cancelable);
        show();
    }
}
