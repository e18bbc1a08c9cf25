package app.media

import android.os.Message

/**
 * A screen that takes WeChat replies from WxMessageBus: message 3 a pay reply, 4 an auth reply.
 */
interface WxMessageHandler {
    fun onWxMessage(message: Message)
}
