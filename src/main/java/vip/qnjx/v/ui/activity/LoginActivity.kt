/*
 * Drives the login screen, whose layout is data-bound to UserViewModel, and offers phone and
 * SMS-code login or WeChat authorization. Both login paths first check that the agreement text is
 * selected. If it is not, an AgreementDialog is shown carrying the matching pending action
 * instead. A login sets loginType on the view model, shows the loading dialog and then launches
 * its request in viewModelScope. Results come back through the loginState and loginResult
 * observers. WeChat auth replies arrive through WxMessageBus, which this activity joins in
 * onCreate, and the bus handlers are walked again in onDestroy.
 */
package vip.qnjx.v.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import app.media.ActivityTouchListener as ActionTouchListener
import app.media.AgreementConfirmListener
import app.media.AgreementDialog
import app.media.HandlerRemover
import app.media.DialogActionListener as LoadingCancelListener
import app.media.LoginActivityBase
import app.media.LoginBinding
import app.media.LoginResultHandler
import app.media.LoginStateHandler
import app.media.LoginView
import app.media.PhoneLoginAction
import app.media.PrivacyLinkSpan
import app.media.RegisterCall
import app.media.TermsLinkSpan
import app.media.WechatLoginAction
import app.media.WechatLoginCoroutine
import app.media.WxMessageBus
import app.media.WxMessageHandler
import app.media.btnLogin
import app.media.edtLoginPhone
import app.media.edtLoginSmsCode
import app.media.ivWechatLogin
import app.media.setClickHandler
import app.media.tvAgreement
import app.media.tvGetSmsCode
import app.media.BindingAdapters.dismissLoading
import app.media.BindingAdapters.handleBaseResponse
import app.media.ViewSnapshot.hideSoftInput
import app.media.BindingAdapters.showLoadingDialog
import app.media.BindingAdapters.showToast
import kotlinx.coroutines.launch
import vip.qnjx.v.R
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.viewmodel.UserViewModel

class LoginActivity : LoginActivityBase(), View.OnClickListener, LoginView, WxMessageHandler {
    val viewModel: UserViewModel by viewModels()

    lateinit var binding: LoginBinding

    /**
     * Lateinit and read only in loginWithWechat, so it must be assigned before the WeChat icon can
     * be tapped.
     */
    lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LoginBinding.inflate(layoutInflater).apply {
            setViewModel(this@LoginActivity.viewModel)
            setClickHandler(this@LoginActivity)
            lifecycleOwner = this@LoginActivity
        }
        setContentView(binding.root)
        this.binding = binding

        binding.root.setOnTouchListener(ActionTouchListener(this, 4))

        // The spans use fixed character offsets, covering 7 until 13 and 14 until the end, since
        // the end index is exclusive. The agreement text must keep its links at those positions. A
        // text shorter than 14 characters makes setSpan throw IndexOutOfBoundsException. For a
        // 20-character text, the two ranges are [7,13) and [14,20).
        val text = binding.tvAgreement.text
        SpannableString(text).run {
            setSpan(TermsLinkSpan(this@LoginActivity), 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(PrivacyLinkSpan(this@LoginActivity), 14, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(getColor(R.color.primary)), 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(getColor(R.color.primary)), 14, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // LinkMovementMethod lets the link spans receive taps. A transparent highlight stops a
            // tapped range from staying coloured.
            binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            binding.tvAgreement.highlightColor = Color.TRANSPARENT
            binding.tvAgreement.text = this
        }

        val model = viewModel
        // The state observer also gets the view model, while the result observer only needs the
        // activity.
        model.loginState.observe(this, Observer(LoginStateHandler(this, model)))

        viewModel.loginResult.observe(this, Observer(LoginResultHandler(this)))

        WxMessageBus.instance.register(4, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and applies HandlerRemover, bound to this activity, to each
        // value in the bus's handler map.
        WxMessageBus.instance.handlers.values.forEach(HandlerRemover(this, 0))
    }

    /**
     * Hides the keyboard only from the field that has focus. If neither field has focus, nothing
     * happens.
     */
    fun hideKeyboard() {
        if (binding.edtLoginPhone.hasFocus()) {
            hideSoftInput(binding.edtLoginPhone)
        }
        if (binding.edtLoginSmsCode.hasFocus()) {
            hideSoftInput(binding.edtLoginSmsCode)
        }
    }

    override fun onClick(view: View?) {
        with(binding) {
            // Compares the clicked view against the binding's views. A null or unknown view
            // matches no branch and is ignored.
            when (view) {
                tvGetSmsCode -> {
                    hideKeyboard()
                    viewModel.sendSmsCode(this@LoginActivity)
                }
                btnLogin -> {
                    hideKeyboard()
                    // An unselected agreement defers the login: the dialog listener gets the
                    // pending action and runs the login only after confirmation.
                    if (!tvAgreement.isSelected) {
                        val action = PhoneLoginAction(this@LoginActivity)
                        val dialog = AgreementDialog(this@LoginActivity)
                        dialog.listener = AgreementConfirmListener(this@LoginActivity, action)
                        dialog.showDialog()
                    } else {
                        loginWithPhone()
                    }
                }
                ivWechatLogin -> {
                    if (!tvAgreement.isSelected) {
                        val action = WechatLoginAction(this@LoginActivity)
                        val dialog = AgreementDialog(this@LoginActivity)
                        dialog.listener = AgreementConfirmListener(this@LoginActivity, action)
                        dialog.showDialog()
                    } else {
                        loginWithWechat()
                    }
                }
            }
        }
    }

    fun loginWithPhone() {
        val model = viewModel
        // The loading dialog is shown with no cancel listener. loginType is set before the
        // coroutine starts, so code that reads it during or after the request sees "phone".
        showLoading(getString(R.string.login_actioning), null)
        model.loginType = "phone"
        model.viewModelScope.launch(block = RegisterCall(model, null))
    }

    fun loginWithWechat() {
        // Without the WeChat app installed, only a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled) {
            showToast(this, getString(R.string.common_wechat_not_installed))
        } else {
            wxApi.sendReq(SendAuth.Req().apply {
                // snsapi_userinfo is the WeChat OAuth scope for user profile access. The reply
                // comes back asynchronously through onWxMessage.
                scope = "snsapi_userinfo"
                state = "wechat_sdk_demo_test"
            })
        }
    }

    // Message 4 carries the WeChat auth response
    override fun onWxMessage(message: Message) {
        // Any other message code is ignored. errCode 0 is the SDK's success code, and the returned
        // code is handed to WechatLoginCoroutine. Any other result shows the SDK's error string as
        // a toast.
        if (message.what == 4) {
            val resp = message.obj as SendAuth.Resp
            if (resp.errCode == 0) {
                val model = viewModel
                val code = resp.code
                model.loginType = "wechat"
                showLoading(getString(R.string.login_actioning), null)
                model.viewModelScope.launch(block = WechatLoginCoroutine(model, code, null))
            } else {
                showToast(this, resp.errStr)
            }
        }
    }

    /**
     * These LoginView callbacks forward to the BindingAdapters helpers, using this activity as the
     * context.
     */
    override fun handleResponse(baseResponse: BaseResponse<*>) {
        handleBaseResponse(this, baseResponse)
    }

    override fun viewContext(): Context {
        return this
    }

    override fun hideLoading() {
        dismissLoading(this)
    }

    override fun toast(message: String?) {
        showToast(this, message)
    }

    override fun showLoading(message: String?, listener: LoadingCancelListener?) {
        showLoadingDialog(this, message, listener)
    }

    companion object
}
