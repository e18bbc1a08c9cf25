package app.media

import android.content.Context
import vip.qnjx.v.entity.BaseResponse

/**
 * What the login screen offers its view model: loading, toasts and response errors.
 */
interface LoginView {
    fun handleResponse(baseResponse: BaseResponse<*>)

    fun viewContext(): Context

    fun hideLoading()

    fun toast(message: String?)

    fun showLoading(message: String?, listener: DialogActionListener?)
}
