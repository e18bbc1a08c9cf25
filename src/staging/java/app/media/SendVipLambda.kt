package app.media

import vip.qnjx.v.viewmodel.SendVipViewModel

suspend fun sendVip(viewModel: SendVipViewModel) {
    // Sending only refreshes the account here.
    viewModel.accountService.refreshAccount()
}
