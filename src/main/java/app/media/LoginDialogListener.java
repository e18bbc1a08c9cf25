/*
 * Dialog callbacks for a fragment's prompt: cancel does nothing, dismiss and negative clicks just
 * close the dialog, and a positive click closes it and opens VipActivity.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import vip.qnjx.v.ui.activity.VipActivity;

public final class LoginDialogListener implements DialogActionListener {

    public final VideoResultFragment fragment;

    public LoginDialogListener(VideoResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.media.DialogActionListener
    public final void onCancel() {
    }

    @Override // app.media.DialogActionListener
    public final void onDismiss(SimpleDialog simpleDialog) {
        simpleDialog.dismiss();
    }

    @Override // app.media.DialogActionListener
    public final void onNegativeClick(BaseDialog dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        dialogInterface.dismiss();
    }

    @Override // app.media.DialogActionListener
    public final void onPositiveClick(BaseDialog dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        dialogInterface.dismiss();
        VipActivity.Companion companion = VipActivity.Companion;
        // requireContext throws IllegalStateException when the fragment is not attached, so the
        // positive click only opens the screen while it is attached.
        Context context = this.fragment.requireContext();
        companion.getClass();
        // The activity is started from the fragment's context with an explicit Intent and no
        // extras.
        context.startActivity(new Intent(context, VipActivity.class));
    }
}
