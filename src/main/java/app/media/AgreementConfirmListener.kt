package app.media

import vip.qnjx.v.ui.activity.LoginActivity

/**
 * Buttons of the agreement dialog: agreeing ticks the agreement and runs the waiting login;
 * declining only closes the dialog.
 */
class AgreementConfirmListener(
    private val activity: LoginActivity,
    private val action: () -> Unit
) : DialogActionListener {
    override fun onPositiveClick(dialogInterface: BaseDialog) {
        dialogInterface.dismiss()
        activity.binding.tvAgreement.isSelected = true
        action()
    }

    override fun onNegativeClick(dialogInterface: BaseDialog) {
        dialogInterface.dismiss()
    }
}
