package app.media

import android.os.Message
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * Replies that WeChat sends to WXPayEntryActivity: a pay reply goes to the bus as message 3.
 */
class WXPayEntryHandler : com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {
    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxMessageBus.instance.post(Message.obtain(null, 3, resp))
        }
    }
}
