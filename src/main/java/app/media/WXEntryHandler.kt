package app.media

import android.os.Message
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * Replies that WeChat sends to WXEntryActivity: an auth reply goes to the bus as message 4.
 */
class WXEntryHandler : com.tencent.mm.opensdk.openapi.IWXAPIEventHandler {
    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            WxMessageBus.instance.post(Message.obtain(null, 4, resp))
        }
    }
}
