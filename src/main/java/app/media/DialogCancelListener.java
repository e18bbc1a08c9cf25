package app.media;

import kotlin.jvm.internal.Ref;

/**
 * Cancel listener of the extract loading dialog: marks the running request as cancelled, so its
 * result is dropped when it arrives.
 */
public final class DialogCancelListener implements DialogActionListener {
    public final Ref.BooleanRef cancelled;

    public DialogCancelListener(Ref.BooleanRef cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public final void onCancel() {
        this.cancelled.element = true;
    }

    @Override
    public final void onDismissRequested(SimpleDialog simpleDialog) {
        this.cancelled.element = true;
        simpleDialog.dismiss();
    }
}
