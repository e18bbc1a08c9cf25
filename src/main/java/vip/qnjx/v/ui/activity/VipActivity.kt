/*
 * Shows the membership purchase screen: a horizontal goods list from the loaded app config, a
 * payment method, and back, option and submit buttons wired through VipClickListener. onCreate
 * preselects the first goods item. It picks Alipay when that is enabled, otherwise WeChat Pay, and
 * leaves the method unset when neither is enabled. WeChat Pay replies come through WxMessageBus,
 * and each one decrements pendingPayCount. A success is reported using curVipOrder, which must be
 * set before the reply arrives. Order and payment-state updates are handled by the observers on
 * orderStatus and updateResult.
 */
package vip.qnjx.v.ui.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import app.media.AccountService
import app.media.AppConfigService
import app.media.AppConfigServiceImpl
import app.media.GoodsSelectHandler
import app.media.HandlerRemover
import app.media.DialogActionListener as LoadingCancelListener
import app.media.PayOrderResult
import androidx.lifecycle.MutableLiveData as ObservableValue
import app.media.OrderResultHandler
import app.media.PayStateHandler
import app.media.PaymentSwitch
import app.media.SpacingItemDecoration
import app.media.VipActivityBase
import app.media.VipBinding
import app.media.VipClickListener
import app.media.VipGoods
import app.media.VipGoodsAdapter
import app.media.VipView
import app.media.WxMessageBus
import app.media.WxMessageHandler
import app.media.BindingAdapters.dismissLoading
import app.media.BindingAdapters.handleBaseResponse
import app.media.BindingAdapters.showLoadingDialog
import app.media.BindingAdapters.showToast
import vip.qnjx.v.R
import vip.qnjx.v.entity.BaseResponse
import vip.qnjx.v.viewmodel.VipViewModel

class VipActivity : VipActivityBase(), VipView, WxMessageHandler {
    val viewModel: VipViewModel by viewModels()

    lateinit var binding: VipBinding

    lateinit var appConfigService: AppConfigService

    lateinit var accountService: AccountService

    lateinit var wxApi: IWXAPI

    var vipItems: List<VipGoods> = emptyList()

    val vipAdapter = VipGoodsAdapter(GoodsSelectHandler(this))

    val payResult = ObservableValue<PaymentSwitch>()

    /**
     * Counts WeChat Pay replies still expected. Cancel and failure feedback is shown only once it
     * falls back to zero.
     */
    var pendingPayCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = VipBinding.inflate(layoutInflater).apply {
            setViewModel(this@VipActivity.viewModel)
            setActivity(this@VipActivity)
            lifecycleOwner = this@VipActivity
        }
        setContentView(binding.root)
        this.binding = binding

        binding.rvGoods.layoutManager = LinearLayoutManager(this@VipActivity, RecyclerView.HORIZONTAL, false)
        this.binding.rvGoods.addItemDecoration(SpacingItemDecoration())
        this.binding.rvGoods.adapter = vipAdapter
        // Assumes the app config was already loaded; a missing value throws NullPointerException
        // through the !! operator.
        val config = (appConfigService as AppConfigServiceImpl).config.getValue()!!
        vipItems = config.productData.goods
        // Marks only the first item selected, so three goods become true, false, false. An empty
        // list selects nothing.
        for ((index, item) in vipItems.withIndex()) {
            item.selected.setValue(index == 0)
        }
        vipAdapter.items = vipItems
        vipAdapter.notifyDataSetChanged()

        payResult.setValue(config.paymentSwitch)
        // Alipay wins when both methods are enabled. If neither is enabled, vipInfo keeps its
        // previous value.
        if (payResult.getValue()!!.alipayEnabled) {
            viewModel.vipInfo.setValue("alipay")
        } else if (payResult.getValue()!!.wxpayEnabled) {
            viewModel.vipInfo.setValue("wxpay")
        }

        viewModel.orderStatus.observe(this@VipActivity, Observer(OrderResultHandler(this@VipActivity)))
        viewModel.updateResult.observe(this@VipActivity, Observer(PayStateHandler(this@VipActivity)))
        this.binding.backButton.setOnClickListener(VipClickListener(this, 0))
        this.binding.optionButton.setOnClickListener(VipClickListener(this, 1))
        this.binding.submitButton.setOnClickListener(VipClickListener(this, 2))

        WxMessageBus.instance.register(3, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        WxMessageBus.instance.handlers.values.forEach(HandlerRemover(this, 0))
    }

    override fun attachBaseContext(newBase: Context?) {
        val configuration = Configuration(newBase?.resources?.configuration)
        configuration.fontScale = 1.0f
        applyOverrideConfiguration(configuration)
        super.attachBaseContext(newBase)
    }

    /**
     * Lateinit, and read when a successful WeChat Pay reply arrives, so it must hold the current
     * order before payment starts.
     */
    lateinit var curVipOrder: PayOrderResult

    // Message 3 carries the WeChat pay response
    override fun onWxMessage(message: Message) {
        when (message.what) {
            3 -> {
                // The counter drops for every reply, whatever its result. For example, with 2
                // pending, a cancel brings it to 1 with no toast, and a later failure brings it to
                // 0, dismisses loading and shows the failure toast.
                pendingPayCount--
                when ((message.obj as BaseResp).errCode) {
                    0 -> {
                        // errCode 0 is the SDK's success code. The order number is reported to the
                        // view model, and -2 is the SDK's user-cancel code.
                        viewModel.reportOrderStatus(0, curVipOrder.orderNo!!)
                    }
                    -2 -> {
                        if (pendingPayCount == 0) {
                            dismissLoading(this)
                            showToast(this, "已取消支付")
                        }
                    }
                    else -> {
                        if (pendingPayCount == 0) {
                            dismissLoading(this)
                            showToast(this, "支付失败")
                        }
                    }
                }
            }
        }
    }

    /**
     * These VipView callbacks forward to the BindingAdapters helpers, using this activity as the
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
