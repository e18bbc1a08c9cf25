/*
 * Acts as a suspend block on a CoroutineScope that asks the activity's account service to refresh
 * the account and ignores the result.
 */
package app.media

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import vip.qnjx.v.ui.activity.RedeemVipActivity

class RedeemVipCoroutine(
    private val activity: RedeemVipActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * Takes a continuation and drops it, so the block can also be built with a coroutine-style
     * signature.
     */
    constructor(activity: RedeemVipActivity, completion: Continuation<*>?) : this(activity)

    override suspend fun invoke(scope: CoroutineScope) {
        activity.accountService.refreshAccount()
        // 刷新成功无处理
    }
}
