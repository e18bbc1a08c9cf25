package app.media

import vip.qnjx.v.ui.activity.LoginActivity

/** The phone login, waiting for the agreement to be accepted. */
class PhoneLoginAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() = activity.loginWithPhone()
}
