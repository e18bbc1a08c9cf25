package app.media

import vip.qnjx.v.viewmodel.UserViewModel

suspend fun loadUser(viewModel: UserViewModel) {

    // collect suspends until the stream ends or the coroutine is cancelled.
    viewModel.userLiveData.collect(UserFlowCollector(viewModel))
}
