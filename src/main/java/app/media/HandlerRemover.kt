package app.media

/**
 * Takes one handler out of a list of WxMessageBus; run over all lists when a screen goes away.
 */
class HandlerRemover(private val handler: WxMessageHandler, private val mode: Int) :
    (MutableList<WxMessageHandler>) -> Unit {
    override fun invoke(list: MutableList<WxMessageHandler>) {
        list.remove(handler)
    }
}
