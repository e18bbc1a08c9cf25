/*
 * Reports every status that orderStatus emits, together with the given vip token.
 */
package app.media

import vip.qnjx.v.viewmodel.VipViewModel

suspend fun VipViewModel.VipLoadJob(vipToken: String) {
    orderStatus.collect { status ->
        reportOrderStatus(status, vipToken)
    }
}
