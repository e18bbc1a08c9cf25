/*
 * Holds the phone-login form state (number, SMS code, resend countdown and enable flags) and
 * publishes login results. The constructor reads LAST_LOGIN_WAY once to fix isPhoneLogin and
 * isWechatLogin. The three SMS methods each show a loading UI and then run loadUser in
 * viewModelScope. handleLoginResult posts every result, and only on success stores the account,
 * reloads app config and saves the login way chosen through loginType. onInputChanged and
 * updateSendEnabled turn the current text into the two button flags.
 */
package vip.qnjx.v.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.Account
import app.media.AccountService
import app.media.AppConfigService
import app.media.AppConfigLoader as ConfigLoader
import app.media.PreferenceStore as KeyValueStore
import app.media.LoadingView
import app.media.LoginView
import app.media.ResultView
import app.media.ShapeConfig
import app.media.loadUser
import app.media.UserApi
import app.media.UserSessionManager
import kotlinx.coroutines.launch
import vip.qnjx.v.R
import vip.qnjx.v.entity.BaseResponse

class UserViewModel(
    val userApi: UserApi,
    private val accountService: AccountService,
    private val appConfigService: AppConfigService,
) : ViewModel() {

    val canSendCode = MutableLiveData<Boolean>(false)
    @JvmField val countdown = MutableLiveData<Int>(0)
    val busy = MutableLiveData<Boolean>(false)
    val phoneNumber = MutableLiveData<String>("")
    @JvmField val smsCode = MutableLiveData<String>("")
    /**
     * startCountdown calls start() on this object, built with this view model.
     */
    private val countdownTimer = ShapeConfig(this)

    val userLiveData = MutableLiveData<Account?>()
    private val countdownSeconds = 60
    val loginResult = MutableLiveData<BaseResponse<Account>?>()

    private var lastLoginWay: String? = null
    val isPhoneLogin: Boolean
    val isWechatLogin: Boolean

    /**
     * This runs only at construction, so later writes of LAST_LOGIN_WAY don't change the two
     * flags. TextUtils.equals handles null, so a missing key leaves both flags false.
     */
    init {
        val loginWay = KeyValueStore.instance().getString("LAST_LOGIN_WAY")
        isPhoneLogin = TextUtils.equals(loginWay, "phone")
        isWechatLogin = TextUtils.equals(loginWay, "wechat")
    }

    suspend fun handleLoginResult(item: Result<BaseResponse<Account>>) {
        // A failed Result becomes a response with code -1 and the exception message, so observers
        // never get the exception itself.
        if (item.isFailure) {
            loginResult.postValue(BaseResponse(-1, item.exceptionOrNull()?.message, null, true))
            return
        }
        item.getOrThrow().apply {
            // The response is posted before the success check, so observers also get responses
            // that failed.
            loginResult.postValue(this)
            if (!isSuccess()) {
                return
            }
            val account = data!!
            (accountService as UserSessionManager).localAccountService.setAccount(account)
            (appConfigService as ConfigLoader).load()
            if (!TextUtils.isEmpty(lastLoginWay)) {
                // The way is saved only after a successful login and then cleared, so a later
                // login saves nothing unless loginType is set again.
                KeyValueStore.instance().putString("LAST_LOGIN_WAY", lastLoginWay!!)
                lastLoginWay = null
            }
        }
    }

    /** The view model as the login binding reads it. */
    @JvmField val sendCodeEnabled = canSendCode
    /**
     * phone and sendCodeEnabled point to the same LiveData objects as phoneNumber and canSendCode,
     * so the binding and the view model share their observers.
     */
    @JvmField val phone = phoneNumber
    @JvmField val loginEnabled = MutableLiveData<Boolean>(false)
    @JvmField val showPhoneClear = false
    @JvmField val showSmsCodeClear = false
    @JvmField val inputShape: ShapeConfig? = null

    /** Result of the last SMS code request. */
    val loginState = MutableLiveData<BaseResponse<Any>?>()

    /** "phone" or "wechat": the login way saved once the login succeeds. */
    var loginType: String?
        get() = lastLoginWay
        set(value) {
            lastLoginWay = value
        }

    /** Called when the phone or code input changes. */
    fun onInputChanged() {
        updateSendEnabled()
        // Login needs exactly 11 characters, a non-empty code and no request in flight. For
        // example, a 10-character number keeps the button disabled.
        loginEnabled.value = phoneNumber.value?.length == 11 && !smsCode.value.isNullOrEmpty() && busy.value != true
    }

    /** Starts the resend countdown after a code was sent. */
    fun startCountdown() {
        // The countdown is set before updateSendEnabled so the send button is disabled right away.
        countdown.value = countdownSeconds
        updateSendEnabled()
        countdownTimer.start()
    }

    /**
     * This follows the same flow as the LoadingView overload and sendSms: show progress, then run
     * loadUser in viewModelScope, which cancels it when the view model is cleared.
     */
    fun sendSmsCode(view: LoginView) {
        view.showLoading(view.viewContext().getString(R.string.login_sending_sms), null)
        viewModelScope.launch {
            loadUser(this@UserViewModel)
        }
    }

    fun sendSmsCode(view: LoadingView) {
        view.showLoading(view.viewContext.getString(R.string.login_sending_sms), null)
        viewModelScope.launch {
            loadUser(this@UserViewModel)
        }
    }

    fun updateSendEnabled() {
        // A null countdown counts as not zero and keeps sending disabled.
        canSendCode.value = phoneNumber.value?.length == 11 && countdown.value == 0
    }

    fun sendSms(uiInterface: ResultView) {
        uiInterface.showDialog(uiInterface.context.getString(R.string.login_sending_sms), null)
        viewModelScope.launch {
            loadUser(this@UserViewModel)
        }
    }

}
