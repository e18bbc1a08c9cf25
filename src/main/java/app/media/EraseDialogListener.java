/*
 * Handles the image-erase prompt: confirming dismisses the dialog and saves the image, and
 * declining dismisses it and closes the activity.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import vip.qnjx.v.ui.activity.ImageEraseActivity;

public final class EraseDialogListener implements DialogActionListener {
    public final ImageEraseActivity activity;

    public EraseDialogListener(ImageEraseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void onPositiveClick(BaseDialog dialogInterface) {
        // Throws before any action if the dialog is null, as the Kotlin non-null contract
        // requires.
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        dialogInterface.dismiss();
        ImageEraseActivityCompanion companion = ImageEraseActivity.Companion;
        this.activity.saveImage();
    }

    @Override
    public final void onNegativeClick(BaseDialog dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        dialogInterface.dismiss();
        this.activity.finish();
    }

    @Override
    public final void onDialogDismissed(SimpleDialog simpleDialog) {
        // Unlike the click handlers, this makes no null check, so a null dialog throws
        // NullPointerException here.
        simpleDialog.dismiss();
    }
}
