package app.media

import vip.qnjx.v.ui.activity.RedeemVipActivity

class RedeemVipCoroutine(
    private val activity: RedeemVipActivity
) {

    suspend fun invokeSuspend() {
        // The result of the refresh is not used here.
        activity.accountService.refreshUserInfo()
        // 刷新成功无处理
    }
}
