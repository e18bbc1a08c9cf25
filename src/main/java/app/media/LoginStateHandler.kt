package app.media

import vip.qnjx.v.R
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.ui.activity.LoginActivity
import vip.qnjx.v.viewmodel.UserViewModel

/**
 * Answer of an SMS code request on the login screen: the loading dialog goes; a sent code is
 * told, a failure shown.
 */
class LoginStateHandler(
    private val activity: LoginActivity,
    private val viewModel: UserViewModel
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val response = value as? BaseResponse<*> ?: return
        activity.hideLoading()
        if (response.isSuccess) {
            activity.toast(activity.getString(R.string.login_sms_sent))
        } else {
            activity.handleResponse(response)
        }
    }
}
