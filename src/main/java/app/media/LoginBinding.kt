package app.media

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import vip.qnjx.v.ui.activity.LoginActivity

/** The login screen's binding under the name the screen uses. */
typealias LoginBinding = LoginActivityBinding

/** The login binding's views under the layout's id names. */
val LoginActivityBinding.tvAgreement: TextView get() = agreementCheck
val LoginActivityBinding.edtLoginPhone: EditText get() = phoneInput
val LoginActivityBinding.edtLoginSmsCode: EditText get() = smsCodeInput
val LoginActivityBinding.tvGetSmsCode: TextView get() = sendCodeButton
val LoginActivityBinding.btnLogin: TextView get() = loginButton
val LoginActivityBinding.ivWechatLogin: LinearLayout get() = actionLayout

/** The activity variable, which handles the screen's clicks. */
fun LoginActivityBinding.setClickHandler(activity: LoginActivity) = setActivity(activity)
