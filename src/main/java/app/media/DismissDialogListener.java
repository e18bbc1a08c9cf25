/*
 * Dialog callbacks that dismiss the dialog on confirm, cancel and close, and do nothing when it is
 * shown.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements DialogActionListener {
    @Override
    public final void onConfirm(BaseDialog dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        dialogInterface.dismiss();
    }

    @Override
    public final void onCancel(BaseDialog dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        dialogInterface.dismiss();
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onClose(SimpleDialog dialog) {
        // Unlike confirm and cancel, no null check runs first, so a null dialog fails at the
        // dismiss call with a NullPointerException.
        dialog.dismiss();
    }
}
