package app.media

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Hands the WeChat SDK's replies, which arrive in the wxapi entry activities, to the screens that
 * registered for their message number. Replies are delivered on the main thread.
 */
class WxMessageBus {
    val handlers = HashMap<Int, MutableList<WxMessageHandler>>()

    private val mainHandler = Handler(Looper.getMainLooper())

    fun register(what: Int, handler: WxMessageHandler) {
        handlers.getOrPut(what) { ArrayList() }.add(handler)
    }

    fun post(message: Message) {
        mainHandler.post {
            handlers[message.what]?.toList()?.forEach { it.onWxMessage(message) }
        }
    }

    companion object {
        @JvmField
        val instance = WxMessageBus()
    }
}
