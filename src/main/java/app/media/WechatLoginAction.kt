package app.media

import vip.qnjx.v.ui.activity.LoginActivity

/** The WeChat login, waiting for the agreement to be accepted. */
class WechatLoginAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() = activity.loginWithWechat()
}
