package app.media;

import vip.qnjx.v.ui.activity.ResourceExtractActivity;

/**
 * Confirm of the clipboard dialog: puts the clipboard text in the input and extracts it.
 */
public final class ConfirmClickListener implements DialogActionListener {
    public final ResourceExtractActivity activity;
    public final String text;

    public ConfirmClickListener(ResourceExtractActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onConfirm(BaseDialog dialogInterface) {
        activity.binding.edtReInput.setText(text);
        activity.binding.btnExtract.performClick();
    }
}
